/*
 * Binds the form_city_phone layout, a label with separate code and phone text boxes and one common
 * error view, to typed fields. inflate adds the layout's views into a required parent and binds
 * against that parent, which getRoot then returns. bind checks code, common_error, name and phone
 * in that order and throws, naming the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;

public final class FormCityPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextboxControl code;

  @NonNull
  public final ErrorTextView commonError;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextboxControl phone;

  private FormCityPhoneBinding(@NonNull View rootView, @NonNull TextboxControl code,
      @NonNull ErrorTextView commonError, @NonNull TextView name, @NonNull TextboxControl phone) {
    this.rootView = rootView;
    this.code = code;
    this.commonError = commonError;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because @NonNull is not enforced at run time, so a null parent fails here with the
    // message parent rather than reaching the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_city_phone, parent);
    // The parent becomes the binding root, so getRoot returns the caller's container, not a view
    // created by this inflate.
    return bind(parent);
  }

  @NonNull
  public static FormCityPhoneBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.code;
      TextboxControl code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.common_error;
      ErrorTextView commonError = ViewBindings.findChildViewById(rootView, id);
      if (commonError == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextboxControl phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new FormCityPhoneBinding(rootView, code, commonError, name, phone);
    }
    // id still holds the id whose lookup failed. For example, with phone absent the message ends
    // with the phone resource name, which getResourceName gives in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

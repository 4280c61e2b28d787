/*
 * Binds the form_mobile_operator layout, which holds a ComboboxControl, a MaskControl and a
 * VipProgressBar. inflate places the layout into a given parent and then looks the three views up
 * under that parent, so the parent serves as the root returned by getRoot. A missing view makes
 * bind throw a NullPointerException naming the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class FormMobileOperatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ComboboxControl operator;

  @NonNull
  public final MaskControl phone;

  @NonNull
  public final VipProgressBar progressInField;

  private FormMobileOperatorBinding(@NonNull View rootView, @NonNull ComboboxControl operator,
      @NonNull MaskControl phone, @NonNull VipProgressBar progressInField) {
    this.rootView = rootView;
    this.operator = operator;
    this.phone = phone;
    this.progressInField = progressInField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormMobileOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, and bind(parent) follows, so the views are searched for among
    // all of parent's children.
    inflater.inflate(R.layout.form_mobile_operator, parent);
    return bind(parent);
  }

  @NonNull
  public static FormMobileOperatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is operator, phone, progress_in_field. Since id holds the last attempted id, if
    // operator is present but phone is not, the message names phone.
    missingId: {
      id = R.id.operator;
      ComboboxControl operator = ViewBindings.findChildViewById(rootView, id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.phone;
      MaskControl phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.progress_in_field;
      VipProgressBar progressInField = ViewBindings.findChildViewById(rootView, id);
      if (progressInField == null) {
        break missingId;
      }

      return new FormMobileOperatorBinding(rootView, operator, phone, progressInField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

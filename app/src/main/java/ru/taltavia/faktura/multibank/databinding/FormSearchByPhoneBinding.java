/*
 * Binds form_search_by_phone, which holds a VipProgressBar and a user-name TextView, after
 * inflating it into a required parent. inflate attaches the layout's views to the parent and
 * passes the parent to bind, so the parent serves as the root. bind resolves both ids or throws,
 * naming the first one missing.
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
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class FormSearchByPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VipProgressBar progressInField;

  @NonNull
  public final TextView userName;

  private FormSearchByPhoneBinding(@NonNull View rootView,
      @NonNull VipProgressBar progressInField, @NonNull TextView userName) {
    this.rootView = rootView;
    this.progressInField = progressInField;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSearchByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This overload has no detached form: the views must land in parent, so a null parent is
    // rejected before inflation with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_search_by_phone, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSearchByPhoneBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.progress_in_field;
      // Assigning to VipProgressBar casts the generic result, so a view with this id of another
      // class throws ClassCastException here rather than the missing-view error.
      VipProgressBar progressInField = ViewBindings.findChildViewById(rootView, id);
      if (progressInField == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new FormSearchByPhoneBinding(rootView, progressInField, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_rbi_checkbox layout's CheckBox and its two TextViews after inflate attaches the
 * layout to a caller-supplied parent, which then serves as the root. bind looks up
 * rbiCheckboxErrorMessage, rbiCheckboxName and rbiCheckboxValue in that order. It throws a
 * NullPointerException naming the first one it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormRbiCheckboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rbiCheckboxErrorMessage;

  @NonNull
  public final TextView rbiCheckboxName;

  @NonNull
  public final CheckBox rbiCheckboxValue;

  private FormRbiCheckboxBinding(@NonNull View rootView,
      @NonNull TextView rbiCheckboxErrorMessage, @NonNull TextView rbiCheckboxName,
      @NonNull CheckBox rbiCheckboxValue) {
    this.rootView = rootView;
    this.rbiCheckboxErrorMessage = rbiCheckboxErrorMessage;
    this.rbiCheckboxName = rbiCheckboxName;
    this.rbiCheckboxValue = rbiCheckboxValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRbiCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, since the @NonNull annotation does not guard against null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent and ignores the returned view. bind then runs on
    // parent, so getRoot hands back the caller's own container.
    inflater.inflate(R.layout.form_rbi_checkbox, parent);
    return bind(parent);
  }

  @NonNull
  public static FormRbiCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // The error-message view is checked first, so if it is absent the message names it even when
    // the checkbox is also missing.
    missingId: {
      id = R.id.rbiCheckboxErrorMessage;
      TextView rbiCheckboxErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (rbiCheckboxErrorMessage == null) {
        break missingId;
      }

      id = R.id.rbiCheckboxName;
      TextView rbiCheckboxName = ViewBindings.findChildViewById(rootView, id);
      if (rbiCheckboxName == null) {
        break missingId;
      }

      id = R.id.rbiCheckboxValue;
      CheckBox rbiCheckboxValue = ViewBindings.findChildViewById(rootView, id);
      if (rbiCheckboxValue == null) {
        break missingId;
      }

      return new FormRbiCheckboxBinding(rootView, rbiCheckboxErrorMessage, rbiCheckboxName,
          rbiCheckboxValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the name and value TextViews of form_rbi_text_box by inflating the layout straight into a
 * required parent and then searching that parent for both ids. The inflated views become children
 * of the parent, so the parent itself is the binding's root, and getRoot returns it rather than a
 * view created from the layout.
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

public final class FormRbiTextBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rbiTextItemName;

  @NonNull
  public final TextView rbiTextItemValue;

  private FormRbiTextBoxBinding(@NonNull View rootView, @NonNull TextView rbiTextItemName,
      @NonNull TextView rbiTextItemValue) {
    this.rootView = rootView;
    this.rbiTextItemName = rbiTextItemName;
    this.rbiTextItemValue = rbiTextItemValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRbiTextBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind is called on parent
    // and the returned view is not needed.
    inflater.inflate(R.layout.form_rbi_text_box, parent);
    return bind(parent);
  }

  @NonNull
  public static FormRbiTextBoxBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Lookups run name first, then value, and only the first missing one is reported; with both
    // absent, the message names rbiTextItemName.
    missingId: {
      id = R.id.rbiTextItemName;
      TextView rbiTextItemName = ViewBindings.findChildViewById(rootView, id);
      if (rbiTextItemName == null) {
        break missingId;
      }

      id = R.id.rbiTextItemValue;
      TextView rbiTextItemValue = ViewBindings.findChildViewById(rootView, id);
      if (rbiTextItemValue == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so unlike the header binding, no cast is applied to it.
      return new FormRbiTextBoxBinding(rootView, rbiTextItemName, rbiTextItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

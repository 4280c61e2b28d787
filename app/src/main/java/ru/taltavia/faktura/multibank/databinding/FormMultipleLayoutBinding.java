/*
 * Binds the two TextViews, add and remove, of the form_multiple_layout layout after inflate places
 * that layout into a caller-supplied parent. The parent becomes the binding's root. bind throws a
 * NullPointerException naming whichever of the two ids it cannot find first.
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

public final class FormMultipleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView remove;

  private FormMultipleLayoutBinding(@NonNull View rootView, @NonNull TextView add,
      @NonNull TextView remove) {
    this.rootView = rootView;
    this.add = add;
    this.remove = remove;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent and the returned view is not used; bind then
    // searches parent.
    inflater.inflate(R.layout.form_multiple_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FormMultipleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If add is missing, binding stops before remove is looked up, so the message names add even
    // when both are absent.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new FormMultipleLayoutBinding(rootView, add, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

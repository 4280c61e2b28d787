/*
 * Wraps form_table, whose root is a LinearLayout, in a binding whose table field is that same root
 * view. The inflate overloads inflate the layout detached, add it to a parent only when asked, and
 * pass the new root to bind. bind does no child lookups; it only checks for null and casts.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FormTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout table;

  private FormTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_table, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up: table is the root itself, so table and getRoot() return the same
    // object, and a root that is not a LinearLayout fails with ClassCastException here.
    LinearLayout tableLinearLayout = (LinearLayout) rootView;

    return new FormTableBinding((LinearLayout) rootView, tableLinearLayout);
  }
}

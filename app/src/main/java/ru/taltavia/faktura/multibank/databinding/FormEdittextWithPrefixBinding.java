/*
 * Gives typed, non-null access to the five required views of the form_edittext_with_prefix layout,
 * whose edit field is a PrefixEditText. inflate adds the layout to a parent and binds that parent,
 * while bind alone wraps an existing tree. The object is built only when all five ids resolve;
 * otherwise bind throws naming the first id that did not.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PrefixEditText;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Only bind constructs it, so no field is null.
 */
public final class FormEdittextWithPrefixBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final PrefixEditText value;

  private FormEdittextWithPrefixBinding(@NonNull View rootView,
      @NonNull ConstraintLayout container, @NonNull ImageButton hintBtn,
      @NonNull TextInputLayout inputLayout, @NonNull SumTextView postfix,
      @NonNull PrefixEditText value) {
    this.rootView = rootView;
    this.container = container;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.postfix = postfix;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEdittextWithPrefixBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The new views become parent's children, and parent is the root that bind searches and
    // getRoot returns.
    inflater.inflate(R.layout.form_edittext_with_prefix, parent);
    return bind(parent);
  }

  @NonNull
  public static FormEdittextWithPrefixBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hint_btn;
      ImageButton hintBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.postfix;
      SumTextView postfix = ViewBindings.findChildViewById(rootView, id);
      if (postfix == null) {
        break missingId;
      }

      id = R.id.value;
      // A view with this id that is not a PrefixEditText throws ClassCastException here, because
      // the generic result is cast on assignment.
      PrefixEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormEdittextWithPrefixBinding(rootView, container, hintBtn, inputLayout, postfix,
          value);
    }
    // For example, if postfix is missing, id is R.id.postfix here and value is never looked up. A
    // root that is not a ViewGroup fails already on container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

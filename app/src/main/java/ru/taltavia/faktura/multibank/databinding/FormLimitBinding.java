/*
 * Binds the views of the form_limit layout, which is inflated directly into a caller-supplied
 * parent rather than producing a root of its own. inflate adds the layout's contents to parent and
 * then calls bind on parent, so parent becomes the binding's root and getRoot returns it. bind
 * resolves eight views in a fixed order, among them the TextInputEditText, its TextInputLayout and
 * two SumTextView labels. The first view not found stops binding with a NullPointerException
 * naming its resource, and the binding keeps only these final references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormLimitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final RobotoTextView hintWithLimit;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final SumTextView maxLimitFormLimit;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final TextInputEditText value;

  private FormLimitBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageButton hintBtn, @NonNull RobotoTextView hintWithLimit,
      @NonNull TextInputLayout inputLayout, @NonNull SumTextView maxLimitFormLimit,
      @NonNull TextView periodTextView, @NonNull SumTextView postfix,
      @NonNull TextInputEditText value) {
    this.rootView = rootView;
    this.container = container;
    this.hintBtn = hintBtn;
    this.hintWithLimit = hintWithLimit;
    this.inputLayout = inputLayout;
    this.maxLimitFormLimit = maxLimitFormLimit;
    this.periodTextView = periodTextView;
    this.postfix = postfix;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLimitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // an explicit message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call attaches the inflated views to parent. The
    // returned view is ignored because bind is run on parent itself.
    inflater.inflate(R.layout.form_limit, parent);
    // Lookups search all of parent's children, so views that parent held before inflation take
    // part too. An earlier child with a matching id would be found first.
    return bind(parent);
  }

  @NonNull
  public static FormLimitBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the failure path below reports the first missing view.
    // For example, if hint_btn is absent, container has already been found and the message names
    // hint_btn.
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

      id = R.id.hintWithLimit;
      RobotoTextView hintWithLimit = ViewBindings.findChildViewById(rootView, id);
      if (hintWithLimit == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.maxLimitFormLimit;
      SumTextView maxLimitFormLimit = ViewBindings.findChildViewById(rootView, id);
      if (maxLimitFormLimit == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.postfix;
      SumTextView postfix = ViewBindings.findChildViewById(rootView, id);
      if (postfix == null) {
        break missingId;
      }

      id = R.id.value;
      TextInputEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormLimitBinding(rootView, container, hintBtn, hintWithLimit, inputLayout,
          maxLimitFormLimit, periodTextView, postfix, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

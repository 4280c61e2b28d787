/*
 * Binds the form_text_view_elevated layout, whose root is a LinearLayout. It exposes a hint
 * button, a Material text input layout with its edit field, a SumTextView postfix and a hint text.
 * inflate always creates a standalone root and adds it to a parent only when asked, and bind casts
 * the view it receives to LinearLayout. The one-argument inflate means no parent and no attaching.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormTextViewElevatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextInputEditText value;

  private FormTextViewElevatedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton hintBtn, @NonNull TextInputLayout inputLayout,
      @NonNull SumTextView postfix, @NonNull TextView textHint,
      @NonNull TextInputEditText value) {
    this.rootView = rootView;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.postfix = postfix;
    this.textHint = textHint;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextViewElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout parameters
    // against. The caller must add the returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTextViewElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout parameters for
    // the root, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.form_text_view_elevated, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTextViewElevatedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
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

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.value;
      TextInputEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Runs only after all five children were found. The cast throws ClassCastException if bind
      // was handed a view that is not a LinearLayout.
      return new FormTextViewElevatedBinding((LinearLayout) rootView, hintBtn, inputLayout,
          postfix, textHint, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

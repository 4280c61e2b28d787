/*
 * Binds the views of the form_mask layout: a MaskedEditText inside a TextInputLayout, an
 * ErrorTextView, two HideEmptyTextViews, two ImageButtons, a RoundedImageView and a SumTextView.
 * inflate adds the layout to the supplied parent and hands parent to bind, so parent becomes the
 * root returned by getRoot. bind resolves ten views in order and constructs the binding only if
 * all are present. Otherwise the first missing id is reported in a NullPointerException. The
 * resulting fields are final and never reassigned.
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

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.MaskedEditText;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormMaskBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ImageButton personBtn;

  @NonNull
  public final RoundedImageView personIcon;

  @NonNull
  public final HideEmptyTextView personName;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final HideEmptyTextView textHint;

  @NonNull
  public final MaskedEditText value;

  private FormMaskBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ErrorTextView error, @NonNull ImageButton hintBtn,
      @NonNull TextInputLayout inputLayout, @NonNull ImageButton personBtn,
      @NonNull RoundedImageView personIcon, @NonNull HideEmptyTextView personName,
      @NonNull SumTextView postfix, @NonNull HideEmptyTextView textHint,
      @NonNull MaskedEditText value) {
    this.rootView = rootView;
    this.container = container;
    this.error = error;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.personBtn = personBtn;
    this.personIcon = personIcon;
    this.personName = personName;
    this.postfix = postfix;
    this.textHint = textHint;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormMaskBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because the annotation is not checked at runtime and bind
    // needs a real container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent; the return value is dropped because bind works on parent.
    inflater.inflate(R.layout.form_mask, parent);
    return bind(parent);
  }

  @NonNull
  public static FormMaskBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in declaration order and stop at the first null. Because id is set just
    // before each search, after a break it holds the id of that missing view, which the failure
    // path turns into its resource name.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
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

      id = R.id.person_btn;
      ImageButton personBtn = ViewBindings.findChildViewById(rootView, id);
      if (personBtn == null) {
        break missingId;
      }

      id = R.id.person_icon;
      RoundedImageView personIcon = ViewBindings.findChildViewById(rootView, id);
      if (personIcon == null) {
        break missingId;
      }

      id = R.id.person_name;
      HideEmptyTextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.postfix;
      SumTextView postfix = ViewBindings.findChildViewById(rootView, id);
      if (postfix == null) {
        break missingId;
      }

      id = R.id.text_hint;
      HideEmptyTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.value;
      MaskedEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all the @NonNull fields receive
      // non-null values.
      return new FormMaskBinding(rootView, container, error, hintBtn, inputLayout, personBtn,
          personIcon, personName, postfix, textHint, value);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

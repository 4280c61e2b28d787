/*
 * Binds the form_transfer_control layout: a container, a bonus image, a hint button, a Spinner,
 * and a Material text input with a SumTextView postfix. inflate merges the layout into the
 * caller's parent and binds that parent, so getRoot returns the container the caller passed. bind
 * looks up seven views in a fixed order. It either returns a fully populated binding or throws,
 * naming the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormTransferControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final Spinner transferSpinner;

  @NonNull
  public final TextInputEditText value;

  private FormTransferControlBinding(@NonNull View rootView, @NonNull ImageView bonusImage,
      @NonNull ConstraintLayout container, @NonNull ImageButton hintBtn,
      @NonNull TextInputLayout inputLayout, @NonNull SumTextView postfix,
      @NonNull Spinner transferSpinner, @NonNull TextInputEditText value) {
    this.rootView = rootView;
    this.bonusImage = bonusImage;
    this.container = container;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.postfix = postfix;
    this.transferSpinner = transferSpinner;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTransferControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not prevent null at run time, so a null parent is rejected here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attachToRoot argument is given, so with a non-null parent the views are added to it. The
    // inflater's return value is dropped, and parent is what gets bound.
    inflater.inflate(R.layout.form_transfer_control, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTransferControlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.id.container;
      // Declared as ConstraintLayout. The generic lookup casts to this variable's type, so the
      // container in this layout's XML must be a ConstraintLayout, or binding throws
      // ClassCastException.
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

      id = R.id.transfer_spinner;
      Spinner transferSpinner = ViewBindings.findChildViewById(rootView, id);
      if (transferSpinner == null) {
        break missingId;
      }

      id = R.id.value;
      TextInputEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // All seven lookups passed, so every public field of the result is non-null.
      return new FormTransferControlBinding(rootView, bonusImage, container, hintBtn, inputLayout,
          postfix, transferSpinner, value);
    }
    // Example: if transfer_spinner is absent but the five earlier ids exist, id was last set to
    // R.id.transfer_spinner, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

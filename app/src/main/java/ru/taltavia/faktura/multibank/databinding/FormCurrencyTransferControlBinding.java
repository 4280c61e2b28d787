/*
 * Gives typed, non-null access to the ten required views of the form_currency_transfer_control
 * layout, among them a Spinner and two text input layouts with their edit fields. bind can be
 * called directly on an existing tree, or through inflate after the layout is added to a parent.
 * It resolves each id below the root and builds the object only if every one is present. A missing
 * view stops the lookup at once and becomes an exception that names its resource.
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

/**
 * Only bind can create an instance, since the constructor is private, so no field is ever left
 * null.
 */
public final class FormCurrencyTransferControlBinding implements ViewBinding {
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
  public final TextInputLayout inputLayoutCurrency;

  @NonNull
  public final SumTextView postfix;

  /**
   * Declared as plain View, so a view of any class with the right_view id satisfies the lookup.
   */
  @NonNull
  public final View rightView;

  @NonNull
  public final Spinner transferSpinner;

  @NonNull
  public final TextInputEditText value;

  @NonNull
  public final TextInputEditText valueCurrencyFake;

  private FormCurrencyTransferControlBinding(@NonNull View rootView,
      @NonNull ImageView bonusImage, @NonNull ConstraintLayout container,
      @NonNull ImageButton hintBtn, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputLayout inputLayoutCurrency, @NonNull SumTextView postfix,
      @NonNull View rightView, @NonNull Spinner transferSpinner, @NonNull TextInputEditText value,
      @NonNull TextInputEditText valueCurrencyFake) {
    this.rootView = rootView;
    this.bonusImage = bonusImage;
    this.container = container;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.inputLayoutCurrency = inputLayoutCurrency;
    this.postfix = postfix;
    this.rightView = rightView;
    this.transferSpinner = transferSpinner;
    this.value = value;
    this.valueCurrencyFake = valueCurrencyFake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCurrencyTransferControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before the inflater touches anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views join parent as children, so bind then treats parent as the root and getRoot
    // returns it.
    inflater.inflate(R.layout.form_currency_transfer_control, parent);
    return bind(parent);
  }

  @NonNull
  public static FormCurrencyTransferControlBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // id always holds the last id tried: breaking out leaves it on the missing one, while a full
    // run returns inside the block and skips the throw.
    missingId: {
      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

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

      id = R.id.input_layout_currency;
      // If input_layout was found but input_layout_currency is absent, the break here leaves id
      // set to R.id.input_layout_currency. The exception message then names that entry rather than
      // any later one such as postfix.
      TextInputLayout inputLayoutCurrency = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCurrency == null) {
        break missingId;
      }

      id = R.id.postfix;
      SumTextView postfix = ViewBindings.findChildViewById(rootView, id);
      if (postfix == null) {
        break missingId;
      }

      id = R.id.right_view;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.transfer_spinner;
      // The result is cast to Spinner at this assignment, so a view with this id of another class
      // throws ClassCastException rather than the missing-view error.
      Spinner transferSpinner = ViewBindings.findChildViewById(rootView, id);
      if (transferSpinner == null) {
        break missingId;
      }

      id = R.id.value;
      TextInputEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_currency_fake;
      TextInputEditText valueCurrencyFake = ViewBindings.findChildViewById(rootView, id);
      if (valueCurrencyFake == null) {
        break missingId;
      }

      return new FormCurrencyTransferControlBinding(rootView, bonusImage, container, hintBtn,
          inputLayout, inputLayoutCurrency, postfix, rightView, transferSpinner, value,
          valueCurrencyFake);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

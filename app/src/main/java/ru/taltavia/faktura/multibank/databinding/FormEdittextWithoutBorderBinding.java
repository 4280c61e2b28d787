/*
 * Gives typed, non-null access to the nine required views of the form_edittext_without_border
 * layout, the same set as form_edittext minus notNecessaryHint. inflate adds the layout's views to
 * a parent and binds that parent, and bind can also wrap an existing tree. The binding is built
 * only when every id resolves; otherwise the first failing id is reported.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * The private constructor makes bind the only source of instances, so every field is set.
 */
public final class FormEdittextWithoutBorderBinding implements ViewBinding {
  /**
   * Through inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardLogo;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final HideEmptyImageView logo;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final HideEmptyTextView textHint;

  @NonNull
  public final TextInputEditText value;

  @NonNull
  public final RecyclerView variantList;

  private FormEdittextWithoutBorderBinding(@NonNull View rootView, @NonNull CardView cardLogo,
      @NonNull ConstraintLayout container, @NonNull ImageButton hintBtn,
      @NonNull TextInputLayout inputLayout, @NonNull HideEmptyImageView logo,
      @NonNull SumTextView postfix, @NonNull HideEmptyTextView textHint,
      @NonNull TextInputEditText value, @NonNull RecyclerView variantList) {
    this.rootView = rootView;
    this.cardLogo = cardLogo;
    this.container = container;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.logo = logo;
    this.postfix = postfix;
    this.textHint = textHint;
    this.value = value;
    this.variantList = variantList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEdittextWithoutBorderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views attach to parent, and bind then searches parent's children in order, so
    // an existing child with a matching id wins over the new one.
    inflater.inflate(R.layout.form_edittext_without_border, parent);
    return bind(parent);
  }

  @NonNull
  public static FormEdittextWithoutBorderBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Every lookup records its id first, so the break leaves id on the missing view and the return
    // inside the block is skipped.
    missingId: {
      id = R.id.card_logo;
      // Only the children of rootView and their subtrees are searched. A view with this id but of
      // another class throws ClassCastException on assignment.
      CardView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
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

      id = R.id.logo;
      // For example, if card_logo, container, hint_btn and input_layout exist but logo does not,
      // the break here leaves id as R.id.logo and postfix onward stays unchecked.
      HideEmptyImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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
      TextInputEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.variant_list;
      RecyclerView variantList = ViewBindings.findChildViewById(rootView, id);
      if (variantList == null) {
        break missingId;
      }

      return new FormEdittextWithoutBorderBinding(rootView, cardLogo, container, hintBtn,
          inputLayout, logo, postfix, textHint, value, variantList);
    }
    // Reached only through a break; the numeric id is expanded to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

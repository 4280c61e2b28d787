/*
 * Gives typed, non-null access to the ten required views of the form_edittext layout, among them a
 * logo card, a hint button, a text input layout with its edit field, a hint text and a
 * RecyclerView. bind can be used directly or through inflate after the layout is added to a
 * parent. It finds each id below the root and returns a binding only when all are present. The
 * first absent id aborts the lookup and is named in the thrown exception, so views later in the
 * sequence are not checked.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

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
 * The private constructor limits creation to bind, so every public field holds a found view.
 */
public final class FormEdittextBinding implements ViewBinding {
  /**
   * Equals the parent given to inflate, or whatever view was passed to bind.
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
  public final TextView notNecessaryHint;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final HideEmptyTextView textHint;

  @NonNull
  public final TextInputEditText value;

  @NonNull
  public final RecyclerView variantList;

  private FormEdittextBinding(@NonNull View rootView, @NonNull CardView cardLogo,
      @NonNull ConstraintLayout container, @NonNull ImageButton hintBtn,
      @NonNull TextInputLayout inputLayout, @NonNull HideEmptyImageView logo,
      @NonNull TextView notNecessaryHint, @NonNull SumTextView postfix,
      @NonNull HideEmptyTextView textHint, @NonNull TextInputEditText value,
      @NonNull RecyclerView variantList) {
    this.rootView = rootView;
    this.cardLogo = cardLogo;
    this.container = container;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.logo = logo;
    this.notNecessaryHint = notNecessaryHint;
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
  public static FormEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent makes the inflater attach the new views to it instead of returning a detached
    // tree.
    inflater.inflate(R.layout.form_edittext, parent);
    return bind(parent);
  }

  @NonNull
  public static FormEdittextBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // The label lets each null check leave the block with id set to the failing lookup, skipping
    // the return.
    missingId: {
      id = R.id.card_logo;
      // The search covers only rootView's children and their subtrees, not rootView itself. If a
      // view of the wrong class carries this id, the assignment throws ClassCastException.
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
      HideEmptyImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.notNecessaryHint;
      TextView notNecessaryHint = ViewBindings.findChildViewById(rootView, id);
      if (notNecessaryHint == null) {
        break missingId;
      }

      id = R.id.postfix;
      SumTextView postfix = ViewBindings.findChildViewById(rootView, id);
      if (postfix == null) {
        break missingId;
      }

      id = R.id.text_hint;
      // For example, with postfix found and text_hint missing, id is R.id.text_hint at this break,
      // so the message names text_hint and value and variant_list are never looked up.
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

      return new FormEdittextBinding(rootView, cardLogo, container, hintBtn, inputLayout, logo,
          notNecessaryHint, postfix, textHint, value, variantList);
    }
    // getResourceName expands the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

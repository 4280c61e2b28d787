/*
 * Gives typed, non-null access to the ten required views of the form_clickable_text layout. A
 * caller either passes an existing view tree to bind, or calls inflate, which adds the layout's
 * views to a parent and then binds that parent. bind looks up each id below the root and builds
 * the object only when all of them are found. Otherwise it throws an exception naming the first id
 * that failed. The object only holds references and changes no view.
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
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * The constructor is private, so instances come only from bind and every field refers to a view
 * found under the root.
 */
public final class FormClickableTextBinding implements ViewBinding {
  /**
   * With inflate this is the caller's parent, not a view made by the inflater.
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
  public final TextView name;

  @NonNull
  public final TextView notNecessaryHint;

  @NonNull
  public final SumTextView postfix;

  @NonNull
  public final TextInputEditText value;

  @NonNull
  public final RecyclerView variantList;

  private FormClickableTextBinding(@NonNull View rootView, @NonNull CardView cardLogo,
      @NonNull ConstraintLayout container, @NonNull ImageButton hintBtn,
      @NonNull TextInputLayout inputLayout, @NonNull HideEmptyImageView logo,
      @NonNull TextView name, @NonNull TextView notNecessaryHint, @NonNull SumTextView postfix,
      @NonNull TextInputEditText value, @NonNull RecyclerView variantList) {
    this.rootView = rootView;
    this.cardLogo = cardLogo;
    this.container = container;
    this.hintBtn = hintBtn;
    this.inputLayout = inputLayout;
    this.logo = logo;
    this.name = name;
    this.notNecessaryHint = notNecessaryHint;
    this.postfix = postfix;
    this.value = value;
    this.variantList = variantList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormClickableTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it, so parent
    // becomes the binding's root.
    inflater.inflate(R.layout.form_clickable_text, parent);
    // Lookups scan parent's children in order, so a view with a matching id that parent already
    // held before this call is found ahead of the new views.
    return bind(parent);
  }

  @NonNull
  public static FormClickableTextBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that was not found,
    // while success returns from inside the block.
    missingId: {
      id = R.id.card_logo;
      // Only the subtrees of rootView's children are searched, so a rootView that is not a
      // ViewGroup fails here. A view with this id but of another class throws ClassCastException
      // at this assignment instead.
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      return new FormClickableTextBinding(rootView, cardLogo, container, hintBtn, inputLayout, logo,
          name, notNecessaryHint, postfix, value, variantList);
    }
    // Reached only by a break; for example, if hint_btn is absent, id equals R.id.hint_btn and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

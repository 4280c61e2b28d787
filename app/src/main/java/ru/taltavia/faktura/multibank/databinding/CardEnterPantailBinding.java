/*
 * Binds the card_enter_pantail layout, whose root is itself a CardPantailView containing a logo,
 * hint and mask texts, the pantail EditText and an underline view. The inflate overloads build the
 * tree and pass it to bind. bind checks each child in order and reuses the root as the cardPantail
 * field. It builds the instance only when every child was found and otherwise throws with the
 * missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CardPantailView;

public final class CardEnterPantailBinding implements ViewBinding {
  @NonNull
  private final CardPantailView rootView;

  @NonNull
  public final ImageView cardEnterLogo;

  /**
   * The same object as rootView, assigned by cast in bind.
   */
  @NonNull
  public final CardPantailView cardPantail;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView mask;

  @NonNull
  public final EditText pantail;

  @NonNull
  public final View underline;

  private CardEnterPantailBinding(@NonNull CardPantailView rootView,
      @NonNull ImageView cardEnterLogo, @NonNull CardPantailView cardPantail,
      @NonNull TextView hint, @NonNull TextView mask, @NonNull EditText pantail,
      @NonNull View underline) {
    this.rootView = rootView;
    this.cardEnterLogo = cardEnterLogo;
    this.cardPantail = cardPantail;
    this.hint = hint;
    this.mask = mask;
    this.pantail = pantail;
    this.underline = underline;
  }

  @Override
  @NonNull
  public CardPantailView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEnterPantailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root with addView only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static CardEnterPantailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_enter_pantail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEnterPantailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the child that was absent.
    missingId: {
      id = R.id.cardEnterLogo;
      ImageView cardEnterLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardEnterLogo == null) {
        break missingId;
      }

      // The cast comes after the logo lookup: a missing cardEnterLogo breaks out first and gives
      // the missing-view exception, while a present logo under a root that is not a
      // CardPantailView gives ClassCastException here.
      CardPantailView cardPantail = (CardPantailView) rootView;

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.mask;
      TextView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pantail;
      EditText pantail = ViewBindings.findChildViewById(rootView, id);
      if (pantail == null) {
        break missingId;
      }

      id = R.id.underline;
      // Plain View, so any class of view with this id is accepted.
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      return new CardEnterPantailBinding((CardPantailView) rootView, cardEnterLogo, cardPantail,
          hint, mask, pantail, underline);
    }
    // Only reached by a break; the message carries the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

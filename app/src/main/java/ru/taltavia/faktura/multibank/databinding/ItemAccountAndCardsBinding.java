/*
 * Inflates or wraps the item_account_and_cards layout and returns its CardView root together with
 * the RecyclerView found under it. The inflate overloads delegate to bind, which either returns
 * the binding or throws naming the missing view. Setting up the RecyclerView, such as its adapter,
 * is left to the caller.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemAccountAndCardsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView cardsInAccountFinance;

  private ItemAccountAndCardsBinding(@NonNull CardView rootView,
      @NonNull RecyclerView cardsInAccountFinance) {
    this.rootView = rootView;
    this.cardsInAccountFinance = cardsInAccountFinance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountAndCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller decides where the CardView goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountAndCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_and_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountAndCardsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The RecyclerView must sit below the root; an id on the root CardView itself would not be
      // found by findChildViewById.
      id = R.id.cardsInAccountFinance;
      RecyclerView cardsInAccountFinance = ViewBindings.findChildViewById(rootView, id);
      if (cardsInAccountFinance == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here instead of the missing-view
      // exception.
      return new ItemAccountAndCardsBinding((CardView) rootView, cardsInAccountFinance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

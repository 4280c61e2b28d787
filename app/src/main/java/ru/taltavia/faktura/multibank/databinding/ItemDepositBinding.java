/*
 * Connects the item_deposit layout to its ConstraintLayout root and four children: a CardView, an
 * ImageView, a nested ConstraintLayout and a TextView. inflate creates the tree and delegates to
 * bind, which finds the children by id in order and either builds the binding or throws naming the
 * first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final ImageView imageViewDeposit;

  /**
   * A nested ConstraintLayout, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemFinanceBackground;

  @NonNull
  public final TextView productName;

  private ItemDepositBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView5,
      @NonNull ImageView imageViewDeposit, @NonNull ConstraintLayout itemFinanceBackground,
      @NonNull TextView productName) {
    this.rootView = rootView;
    this.cardView5 = cardView5;
    this.imageViewDeposit = imageViewDeposit;
    this.itemFinanceBackground = itemFinanceBackground;
    this.productName = productName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back; attaching, if asked for, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepositBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If cardView5 is absent the first check breaks at once, so the message names cardView5 even
    // when other children are missing too.
    missingId: {
      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      // The resource id is image_view_deposit, spelled differently from the field
      // imageViewDeposit.
      id = R.id.image_view_deposit;
      ImageView imageViewDeposit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeposit == null) {
        break missingId;
      }

      id = R.id.itemFinanceBackground;
      ConstraintLayout itemFinanceBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemFinanceBackground == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed.
      return new ItemDepositBinding((ConstraintLayout) rootView, cardView5, imageViewDeposit,
          itemFinanceBackground, productName);
    }
    // id holds the id set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

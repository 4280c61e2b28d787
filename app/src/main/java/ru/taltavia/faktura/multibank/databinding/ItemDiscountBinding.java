/*
 * Connects the item_discount layout to its ConstraintLayout root and three children: the ImageView
 * imageArrow, a PfmImageView and a TextView. inflate builds the tree and passes the root to bind,
 * which finds the children by id in order and either returns the binding or throws naming the
 * first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class ItemDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  /**
   * Typed as PfmImageView; a view of an incompatible class under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final PfmImageView itemDiscountImage;

  @NonNull
  public final TextView itemDiscountText;

  private ItemDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull PfmImageView itemDiscountImage, @NonNull TextView itemDiscountText) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.itemDiscountImage = itemDiscountImage;
    this.itemDiscountText = itemDiscountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is handled next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With imageArrow present but itemDiscountImage missing, the second check breaks and the
    // message names itemDiscountImage; itemDiscountText is not checked.
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.itemDiscountImage;
      PfmImageView itemDiscountImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscountImage == null) {
        break missingId;
      }

      id = R.id.itemDiscountText;
      TextView itemDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscountText == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast still requires rootView to be a ConstraintLayout.
      return new ItemDiscountBinding((ConstraintLayout) rootView, imageArrow, itemDiscountImage,
          itemDiscountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

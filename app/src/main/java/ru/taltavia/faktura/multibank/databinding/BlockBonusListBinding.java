/*
 * Binds the block_bonus_list layout, which uses the same two child ids as block_bonus but under a
 * CardView root. The inflate overloads inflate and call bind. bind resolves bonus_amount then
 * bonus_image and builds the binding only when both are found, throwing with the missing id
 * otherwise.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class BlockBonusListBinding implements ViewBinding {
  /**
   * A CardView, not the LinearLayout of the block_bonus root, so a tree accepted by
   * BlockBonusBinding.bind fails the cast at the end of bind here.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SumTextView bonusAmount;

  @NonNull
  public final ImageView bonusImage;

  private BlockBonusListBinding(@NonNull CardView rootView, @NonNull SumTextView bonusAmount,
      @NonNull ImageView bonusImage) {
    this.rootView = rootView;
    this.bonusAmount = bonusAmount;
    this.bonusImage = bonusImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBonusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation; addView runs only when attachToParent is true and then parent
   * must be non-null.
   */
  @NonNull
  public static BlockBonusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_bonus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBonusListBinding bind(@NonNull View rootView) {
    int id;
    // If bonus_amount is missing the block ends at once and the message names id/bonus_amount,
    // whether or not bonus_image exists.
    missingId: {
      id = R.id.bonus_amount;
      SumTextView bonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      return new BlockBonusListBinding((CardView) rootView, bonusAmount, bonusImage);
    }
    // id is the first id not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

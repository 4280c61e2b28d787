/*
 * Inflates or wraps the item_account layout and returns its FrameLayout root with eleven child
 * views, including a plain View, several RobotoTextViews, ImageViews, a CardView, a
 * HideEmptyImageView, a SumTextView and a ConstraintLayout. inflate builds the tree and delegates
 * to bind. bind looks each id up one after another and stops at the first one missing, so either
 * all eleven fields are set or no binding is created. Adding a view to this binding means adding a
 * field, a constructor parameter, a lookup block in bind and an argument in the constructor call,
 * each in matching order.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so any view type carrying the acc_divider id satisfies the lookup.
   */
  @NonNull
  public final View accDivider;

  @NonNull
  public final RobotoTextView accountNumber;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final RobotoTextView cardDots;

  @NonNull
  public final RobotoTextView cardNumber;

  @NonNull
  public final CardView iconProductCard;

  @NonNull
  public final HideEmptyImageView logo;

  @NonNull
  public final ImageView logoCardType;

  @NonNull
  public final RobotoTextView name;

  @NonNull
  public final SumTextView sum;

  @NonNull
  public final ConstraintLayout swipeableContent;

  /**
   * The parameter order here must match the argument order in the call at the end of bind.
   * Arguments of the same type, such as the four RobotoTextViews, would still compile if swapped,
   * but would then be bound to the wrong fields.
   */
  private ItemAccountBinding(@NonNull FrameLayout rootView, @NonNull View accDivider,
      @NonNull RobotoTextView accountNumber, @NonNull ImageView bonusImage,
      @NonNull RobotoTextView cardDots, @NonNull RobotoTextView cardNumber,
      @NonNull CardView iconProductCard, @NonNull HideEmptyImageView logo,
      @NonNull ImageView logoCardType, @NonNull RobotoTextView name, @NonNull SumTextView sum,
      @NonNull ConstraintLayout swipeableContent) {
    this.rootView = rootView;
    this.accDivider = accDivider;
    this.accountNumber = accountNumber;
    this.bonusImage = bonusImage;
    this.cardDots = cardDots;
    this.cardNumber = cardNumber;
    this.iconProductCard = iconProductCard;
    this.logo = logo;
    this.logoCardType = logoCardType;
    this.name = name;
    this.sum = sum;
    this.swipeableContent = swipeableContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for layout params but not attached, and attaching
    // waits for the explicit addView.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Eleven checks run in this order. The first id that is not found ends the block, and any
      // ids after it are never searched. For example, if cardDots is missing, the exception names
      // cardDots even when logo is also absent.
      id = R.id.acc_divider;
      View accDivider = ViewBindings.findChildViewById(rootView, id);
      if (accDivider == null) {
        break missingId;
      }

      id = R.id.accountNumber;
      RobotoTextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.id.cardDots;
      RobotoTextView cardDots = ViewBindings.findChildViewById(rootView, id);
      if (cardDots == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      RobotoTextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.icon_product_card;
      CardView iconProductCard = ViewBindings.findChildViewById(rootView, id);
      if (iconProductCard == null) {
        break missingId;
      }

      id = R.id.logo;
      HideEmptyImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_card_type;
      ImageView logoCardType = ViewBindings.findChildViewById(rootView, id);
      if (logoCardType == null) {
        break missingId;
      }

      id = R.id.name;
      RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sum;
      SumTextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      // The last check; once it passes, all eleven references are non-null and the binding can be
      // built.
      id = R.id.swipeable_content;
      ConstraintLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeableContent == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, and the arguments follow the constructor's parameter
      // order.
      return new ItemAccountBinding((FrameLayout) rootView, accDivider, accountNumber, bonusImage,
          cardDots, cardNumber, iconProductCard, logo, logoCardType, name, sum, swipeableContent);
    }
    // This is reached only through a break, when id still holds the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

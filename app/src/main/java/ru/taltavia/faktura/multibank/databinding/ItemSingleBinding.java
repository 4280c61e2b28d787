/*
 * Gives typed access to the views of the item_single layout. inflate builds the view tree from
 * R.layout.item_single and hands its root to bind, which looks up each required child by id and
 * passes the results to the private constructor, which stores them in public final fields. The
 * block_bonus child is wrapped in its own BlockBonusBinding, so its children are checked as part
 * of this bind. Lookups run in a fixed order and stop at the first absent id, which is reported by
 * resource name in a NullPointerException.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountMarginTop;

  @NonNull
  public final Barrier barrierCardStatusAndLeftBottom;

  @NonNull
  public final BlockBonusBinding blockBonus;

  @NonNull
  public final ImageView cardStatusImage;

  @NonNull
  public final CardView iconProductCard;

  @NonNull
  public final TextView itemSingleNextDate;

  @NonNull
  public final TextView itemSingleNextPayment;

  @NonNull
  public final TextView itemSingleStatusProductText;

  @NonNull
  public final TextView leftBottom;

  @NonNull
  public final View leftBottomMargin;

  @NonNull
  public final TextView leftTop;

  @NonNull
  public final ImageView limitAccountSign;

  @NonNull
  public final HideEmptyImageView logo;

  @NonNull
  public final ImageView logoCardType;

  @NonNull
  public final View marginLogoBottom;

  @NonNull
  public final View marginLogoTop1;

  @NonNull
  public final View marginLogoTop16;

  @NonNull
  public final View marginLogoTop4;

  @NonNull
  public final SumTextView rightTop;

  @NonNull
  public final ImageView topDivider;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present before calling this.
   */
  private ItemSingleBinding(@NonNull ConstraintLayout rootView, @NonNull View accountMarginTop,
      @NonNull Barrier barrierCardStatusAndLeftBottom, @NonNull BlockBonusBinding blockBonus,
      @NonNull ImageView cardStatusImage, @NonNull CardView iconProductCard,
      @NonNull TextView itemSingleNextDate, @NonNull TextView itemSingleNextPayment,
      @NonNull TextView itemSingleStatusProductText, @NonNull TextView leftBottom,
      @NonNull View leftBottomMargin, @NonNull TextView leftTop, @NonNull ImageView limitAccountSign,
      @NonNull HideEmptyImageView logo, @NonNull ImageView logoCardType,
      @NonNull View marginLogoBottom, @NonNull View marginLogoTop1, @NonNull View marginLogoTop16,
      @NonNull View marginLogoTop4, @NonNull SumTextView rightTop, @NonNull ImageView topDivider) {
    this.rootView = rootView;
    this.accountMarginTop = accountMarginTop;
    this.barrierCardStatusAndLeftBottom = barrierCardStatusAndLeftBottom;
    this.blockBonus = blockBonus;
    this.cardStatusImage = cardStatusImage;
    this.iconProductCard = iconProductCard;
    this.itemSingleNextDate = itemSingleNextDate;
    this.itemSingleNextPayment = itemSingleNextPayment;
    this.itemSingleStatusProductText = itemSingleStatusProductText;
    this.leftBottom = leftBottom;
    this.leftBottomMargin = leftBottomMargin;
    this.leftTop = leftTop;
    this.limitAccountSign = limitAccountSign;
    this.logo = logo;
    this.logoCardType = logoCardType;
    this.marginLogoBottom = marginLogoBottom;
    this.marginLogoTop1 = marginLogoTop1;
    this.marginLogoTop16 = marginLogoTop16;
    this.marginLogoTop4 = marginLogoTop4;
    this.rightTop = rightTop;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, which bind
    // needs; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break out of the labeled block the code
    // below knows which view was absent.
    int id;
    // Every path through this block either returns a binding or breaks out, so the code after it
    // runs only when a lookup failed.
    missingId: {
      id = R.id.account_margin_top;
      // findChildViewById searches the subtrees of the root's children and does not match the root
      // itself; a non-ViewGroup root finds nothing and so fails on the first id.
      View accountMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (accountMarginTop == null) {
        break missingId;
      }

      id = R.id.barrierCardStatusAndLeftBottom;
      Barrier barrierCardStatusAndLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierCardStatusAndLeftBottom == null) {
        break missingId;
      }

      id = R.id.block_bonus;
      View blockBonus = ViewBindings.findChildViewById(rootView, id);
      if (blockBonus == null) {
        break missingId;
      }
      // Binding the nested view here means a missing view inside block_bonus throws from
      // BlockBonusBinding.bind before the lookups below it run.
      BlockBonusBinding binding_blockBonus = BlockBonusBinding.bind(blockBonus);

      id = R.id.card_status_image;
      ImageView cardStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusImage == null) {
        break missingId;
      }

      id = R.id.icon_product_card;
      CardView iconProductCard = ViewBindings.findChildViewById(rootView, id);
      if (iconProductCard == null) {
        break missingId;
      }

      id = R.id.item_single_next_date;
      TextView itemSingleNextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemSingleNextDate == null) {
        break missingId;
      }

      id = R.id.item_single_next_payment;
      TextView itemSingleNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (itemSingleNextPayment == null) {
        break missingId;
      }

      id = R.id.item_single_status_product_text;
      TextView itemSingleStatusProductText = ViewBindings.findChildViewById(rootView, id);
      if (itemSingleStatusProductText == null) {
        break missingId;
      }

      id = R.id.left_bottom;
      TextView leftBottom = ViewBindings.findChildViewById(rootView, id);
      if (leftBottom == null) {
        break missingId;
      }

      id = R.id.left_bottom_margin;
      View leftBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomMargin == null) {
        break missingId;
      }

      id = R.id.left_top;
      TextView leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.limit_account_sign;
      ImageView limitAccountSign = ViewBindings.findChildViewById(rootView, id);
      if (limitAccountSign == null) {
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

      id = R.id.margin_logo_bottom;
      View marginLogoBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginLogoBottom == null) {
        break missingId;
      }

      id = R.id.margin_logo_top_1;
      View marginLogoTop1 = ViewBindings.findChildViewById(rootView, id);
      if (marginLogoTop1 == null) {
        break missingId;
      }

      id = R.id.margin_logo_top_16;
      View marginLogoTop16 = ViewBindings.findChildViewById(rootView, id);
      if (marginLogoTop16 == null) {
        break missingId;
      }

      id = R.id.margin_logo_top_4;
      View marginLogoTop4 = ViewBindings.findChildViewById(rootView, id);
      if (marginLogoTop4 == null) {
        break missingId;
      }

      id = R.id.right_top;
      SumTextView rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.top_divider;
      ImageView topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, so adding a bound view means changing
      // this call, the constructor and the field list together.
      return new ItemSingleBinding((ConstraintLayout) rootView, accountMarginTop,
          barrierCardStatusAndLeftBottom, binding_blockBonus, cardStatusImage, iconProductCard,
          itemSingleNextDate, itemSingleNextPayment, itemSingleStatusProductText, leftBottom,
          leftBottomMargin, leftTop, limitAccountSign, logo, logoCardType, marginLogoBottom,
          marginLogoTop1, marginLogoTop16, marginLogoTop4, rightTop, topDivider);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so an absent left_top
    // gives a message ending in id/left_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

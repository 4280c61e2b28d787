/*
 * Keeps typed references to the views of the item_account_loan_deposit layout, so callers can fill
 * in texts, images and visibility without looking views up again. inflate builds the view tree and
 * hands its root to bind. bind finds each required child by id, turns the block_bonus child into
 * its own BlockBonusBinding, and passes everything to the private constructor. bind throws rather
 * than returning a partial object, so every field of a returned binding is non-null. The root must
 * be a ConstraintLayout, because bind casts it before construction.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ItemAccountLoanDepositBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the view a caller adds to a list or
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierCardStatusAndSingleNextDate;

  /**
   * Holds a nested binding, not a raw view. bind hands the block_bonus child to
   * BlockBonusBinding.bind and stores only the result.
   */
  @NonNull
  public final BlockBonusBinding blockBonus;

  @NonNull
  public final View bottomMarginProductInFinance;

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
  public final TextView leftTop;

  @NonNull
  public final HideEmptyImageView logo;

  @NonNull
  public final ImageView logoCardType;

  @NonNull
  public final View marginLogoBottom;

  @NonNull
  public final LinearLayout nameAndPanLinearLayout;

  @NonNull
  public final TextView panTailCardInFinance;

  @NonNull
  public final SumTextView rightTop;

  /**
   * Private, so instances come only from bind, which has already checked each argument; the
   * constructor itself checks nothing.
   */
  private ItemAccountLoanDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierCardStatusAndSingleNextDate, @NonNull BlockBonusBinding blockBonus,
      @NonNull View bottomMarginProductInFinance, @NonNull ImageView cardStatusImage,
      @NonNull CardView iconProductCard, @NonNull TextView itemSingleNextDate,
      @NonNull TextView itemSingleNextPayment, @NonNull TextView itemSingleStatusProductText,
      @NonNull TextView leftTop, @NonNull HideEmptyImageView logo,
      @NonNull ImageView logoCardType, @NonNull View marginLogoBottom,
      @NonNull LinearLayout nameAndPanLinearLayout, @NonNull TextView panTailCardInFinance,
      @NonNull SumTextView rightTop) {
    this.rootView = rootView;
    this.barrierCardStatusAndSingleNextDate = barrierCardStatusAndSingleNextDate;
    this.blockBonus = blockBonus;
    this.bottomMarginProductInFinance = bottomMarginProductInFinance;
    this.cardStatusImage = cardStatusImage;
    this.iconProductCard = iconProductCard;
    this.itemSingleNextDate = itemSingleNextDate;
    this.itemSingleNextPayment = itemSingleNextPayment;
    this.itemSingleStatusProductText = itemSingleStatusProductText;
    this.leftTop = leftTop;
    this.logo = logo;
    this.logoCardType = logoCardType;
    this.marginLogoBottom = marginLogoBottom;
    this.nameAndPanLinearLayout = nameAndPanLinearLayout;
    this.panTailCardInFinance = panTailCardInFinance;
    this.rightTop = rightTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout_ attributes are not applied.
   */
  @NonNull
  public static ItemAccountLoanDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLoanDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params. The view is
    // added explicitly below, and bind then runs on the same root in both cases.
    View root = inflater.inflate(R.layout.item_account_loan_deposit, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as it is a ConstraintLayout that contains
   * every id checked below.
   */
  @NonNull
  public static ItemAccountLoanDepositBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are absent the exception names
      // only the first one checked.
      id = R.id.barrierCardStatusAndSingleNextDate;
      // findChildViewById is generic, so this assignment casts the result. A view with this id but
      // of another class throws ClassCastException instead of taking the missing-view path.
      Barrier barrierCardStatusAndSingleNextDate = ViewBindings.findChildViewById(rootView, id);
      if (barrierCardStatusAndSingleNextDate == null) {
        break missingId;
      }

      id = R.id.block_bonus;
      View blockBonus = ViewBindings.findChildViewById(rootView, id);
      if (blockBonus == null) {
        break missingId;
      }
      // Runs only after the block_bonus child was found; a failure inside the nested bind
      // propagates out of this method unchanged.
      BlockBonusBinding binding_blockBonus = BlockBonusBinding.bind(blockBonus);

      id = R.id.bottomMarginProductInFinance;
      View bottomMarginProductInFinance = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginProductInFinance == null) {
        break missingId;
      }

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

      id = R.id.left_top;
      TextView leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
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

      id = R.id.nameAndPanLinearLayout;
      LinearLayout nameAndPanLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameAndPanLinearLayout == null) {
        break missingId;
      }

      id = R.id.panTailCardInFinance;
      TextView panTailCardInFinance = ViewBindings.findChildViewById(rootView, id);
      if (panTailCardInFinance == null) {
        break missingId;
      }

      id = R.id.right_top;
      SumTextView rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      // The cast is unchecked until runtime: a root of another type can pass every lookup above
      // and still throw ClassCastException here.
      return new ItemAccountLoanDepositBinding((ConstraintLayout) rootView,
          barrierCardStatusAndSingleNextDate, binding_blockBonus, bottomMarginProductInFinance,
          cardStatusImage, iconProductCard, itemSingleNextDate, itemSingleNextPayment,
          itemSingleStatusProductText, leftTop, logo, logoCardType, marginLogoBottom,
          nameAndPanLinearLayout, panTailCardInFinance, rightTop);
    }
    // getResourceName converts the numeric id back into its full resource name, so a missing
    // left_top child gives a message ending in id/left_top.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown on purpose, naming the required child the layout lacked;
    // nothing here catches or retries it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

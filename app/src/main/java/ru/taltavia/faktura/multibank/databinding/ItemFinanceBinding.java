/*
 * Binds the item_finance layout to typed view references. Both inflate methods create the view
 * tree and pass it to bind. bind looks up thirty required child views one after another, using a
 * single id variable, and leaves the labelled block at the first lookup that returns null. If
 * every lookup succeeds, it passes the root and all thirty views, in a fixed order, to the private
 * constructor; otherwise it throws NullPointerException naming the missing id. The resulting
 * holder has no further state: callers read the public final fields or getRoot.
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

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Holds the root plus thirty child views, all of them required. Nothing in this class accepts a
 * layout variant that lacks any of them.
 */
public final class ItemFinanceBinding implements ViewBinding {
  /**
   * The layout root, obtained in bind by casting rootView. By contrast, itemFinanceBackground is a
   * separate ConstraintLayout found by id lookup within rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, this one is assigned once, from a view that bind has already checked
   * for null, so callers need no null checks.
   */
  @NonNull
  public final SumTextView additionalAmount;

  @NonNull
  public final TextView additionalExtra;

  @NonNull
  public final TextView additionalHint;

  @NonNull
  public final SumTextView bonusAmount;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final CardView cardBonus;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final TextView cardTail;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final TextView commentLoan;

  @NonNull
  public final TextView currencyHideSum;

  @NonNull
  public final CardView iconProductCard;

  @NonNull
  public final ImageView imageCardStub;

  @NonNull
  public final ImageView imageHideProduct;

  @NonNull
  public final ImageView imageHideSum;

  @NonNull
  public final ImageView imageSumStub;

  @NonNull
  public final ConstraintLayout itemFinanceBackground;

  /**
   * Typed as HideEmptyImageView, so the view declared in the layout under id logo must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final HideEmptyImageView logo;

  @NonNull
  public final ImageView logoCardType;

  @NonNull
  public final ImageView multiDepositHideImageThree;

  @NonNull
  public final ImageView multiDepositHideImageTwo;

  @NonNull
  public final TextView multiDepositHideTextThree;

  @NonNull
  public final TextView multiDepositHideTextTwo;

  @NonNull
  public final SumTextView multiDepositSumThree;

  @NonNull
  public final SumTextView multiDepositSumTwo;

  @NonNull
  public final SumTextView productBalance;

  @NonNull
  public final TextView productName;

  /**
   * Typed as ShimmerLayout from the io.supercharge shimmer library. bind only finds and casts it
   * and calls no methods on it.
   */
  @NonNull
  public final ShimmerLayout shimmerText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textCardStatus;

  /**
   * The constructor takes thirty-one positional parameters: nine ImageView, nine TextView, five
   * SumTextView, four CardView, two ConstraintLayout, one HideEmptyImageView and one
   * ShimmerLayout. A transposed pair of the same type compiles and silently binds the wrong views,
   * so the argument list at the end of bind must match this order exactly.
   */
  private ItemFinanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView additionalAmount, @NonNull TextView additionalExtra,
      @NonNull TextView additionalHint, @NonNull SumTextView bonusAmount,
      @NonNull ImageView bonusImage, @NonNull CardView cardBonus, @NonNull CardView cardStatus,
      @NonNull TextView cardTail, @NonNull CardView cardView5, @NonNull TextView commentLoan,
      @NonNull TextView currencyHideSum, @NonNull CardView iconProductCard,
      @NonNull ImageView imageCardStub, @NonNull ImageView imageHideProduct,
      @NonNull ImageView imageHideSum, @NonNull ImageView imageSumStub,
      @NonNull ConstraintLayout itemFinanceBackground, @NonNull HideEmptyImageView logo,
      @NonNull ImageView logoCardType, @NonNull ImageView multiDepositHideImageThree,
      @NonNull ImageView multiDepositHideImageTwo, @NonNull TextView multiDepositHideTextThree,
      @NonNull TextView multiDepositHideTextTwo, @NonNull SumTextView multiDepositSumThree,
      @NonNull SumTextView multiDepositSumTwo, @NonNull SumTextView productBalance,
      @NonNull TextView productName, @NonNull ShimmerLayout shimmerText,
      @NonNull ImageView statusIcon, @NonNull TextView textCardStatus) {
    this.rootView = rootView;
    this.additionalAmount = additionalAmount;
    this.additionalExtra = additionalExtra;
    this.additionalHint = additionalHint;
    this.bonusAmount = bonusAmount;
    this.bonusImage = bonusImage;
    this.cardBonus = cardBonus;
    this.cardStatus = cardStatus;
    this.cardTail = cardTail;
    this.cardView5 = cardView5;
    this.commentLoan = commentLoan;
    this.currencyHideSum = currencyHideSum;
    this.iconProductCard = iconProductCard;
    this.imageCardStub = imageCardStub;
    this.imageHideProduct = imageHideProduct;
    this.imageHideSum = imageHideSum;
    this.imageSumStub = imageSumStub;
    this.itemFinanceBackground = itemFinanceBackground;
    this.logo = logo;
    this.logoCardType = logoCardType;
    this.multiDepositHideImageThree = multiDepositHideImageThree;
    this.multiDepositHideImageTwo = multiDepositHideImageTwo;
    this.multiDepositHideTextThree = multiDepositHideTextThree;
    this.multiDepositHideTextTwo = multiDepositHideTextTwo;
    this.multiDepositSumThree = multiDepositSumThree;
    this.multiDepositSumTwo = multiDepositSumTwo;
    this.productBalance = productBalance;
    this.productName = productName;
    this.shimmerText = shimmerText;
    this.statusIcon = statusIcon;
    this.textCardStatus = textCardStatus;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout, not itemFinanceBackground.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by the addView call below.
    // Passing attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_finance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in a fixed sequence, and the first one that returns null ends the block. For
      // example, if image_hide_sum and logo are both missing, the fifteenth lookup,
      // image_hide_sum, fails first, logo is never checked, and only image_hide_sum appears in the
      // message.
      id = R.id.additional_amount;
      // findChildViewById is generic, so the cast to SumTextView is done at this assignment. A
      // view of another class under additional_amount throws ClassCastException instead of the
      // missing-view NullPointerException. The same holds for every typed lookup below.
      SumTextView additionalAmount = ViewBindings.findChildViewById(rootView, id);
      if (additionalAmount == null) {
        break missingId;
      }

      id = R.id.additional_extra;
      TextView additionalExtra = ViewBindings.findChildViewById(rootView, id);
      if (additionalExtra == null) {
        break missingId;
      }

      id = R.id.additional_hint;
      TextView additionalHint = ViewBindings.findChildViewById(rootView, id);
      if (additionalHint == null) {
        break missingId;
      }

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

      id = R.id.card_bonus;
      CardView cardBonus = ViewBindings.findChildViewById(rootView, id);
      if (cardBonus == null) {
        break missingId;
      }

      id = R.id.card_status;
      CardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.cardTail;
      TextView cardTail = ViewBindings.findChildViewById(rootView, id);
      if (cardTail == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.comment_loan;
      TextView commentLoan = ViewBindings.findChildViewById(rootView, id);
      if (commentLoan == null) {
        break missingId;
      }

      id = R.id.currency_hide_sum;
      TextView currencyHideSum = ViewBindings.findChildViewById(rootView, id);
      if (currencyHideSum == null) {
        break missingId;
      }

      id = R.id.icon_product_card;
      CardView iconProductCard = ViewBindings.findChildViewById(rootView, id);
      if (iconProductCard == null) {
        break missingId;
      }

      id = R.id.image_card_stub;
      ImageView imageCardStub = ViewBindings.findChildViewById(rootView, id);
      if (imageCardStub == null) {
        break missingId;
      }

      id = R.id.image_hide_product;
      ImageView imageHideProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageHideProduct == null) {
        break missingId;
      }

      id = R.id.image_hide_sum;
      ImageView imageHideSum = ViewBindings.findChildViewById(rootView, id);
      if (imageHideSum == null) {
        break missingId;
      }

      id = R.id.image_sum_stub;
      ImageView imageSumStub = ViewBindings.findChildViewById(rootView, id);
      if (imageSumStub == null) {
        break missingId;
      }

      // A lookup within rootView like all the others. Its result is stored separately from the
      // root, which reaches the holder only through the cast on return.
      id = R.id.itemFinanceBackground;
      ConstraintLayout itemFinanceBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemFinanceBackground == null) {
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

      id = R.id.multi_deposit_hide_image_three;
      ImageView multiDepositHideImageThree = ViewBindings.findChildViewById(rootView, id);
      if (multiDepositHideImageThree == null) {
        break missingId;
      }

      id = R.id.multi_deposit_hide_image_two;
      ImageView multiDepositHideImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (multiDepositHideImageTwo == null) {
        break missingId;
      }

      id = R.id.multi_deposit_hide_text_three;
      TextView multiDepositHideTextThree = ViewBindings.findChildViewById(rootView, id);
      if (multiDepositHideTextThree == null) {
        break missingId;
      }

      id = R.id.multi_deposit_hide_text_two;
      TextView multiDepositHideTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (multiDepositHideTextTwo == null) {
        break missingId;
      }

      id = R.id.multi_deposit_sum_three;
      SumTextView multiDepositSumThree = ViewBindings.findChildViewById(rootView, id);
      if (multiDepositSumThree == null) {
        break missingId;
      }

      id = R.id.multi_deposit_sum_two;
      SumTextView multiDepositSumTwo = ViewBindings.findChildViewById(rootView, id);
      if (multiDepositSumTwo == null) {
        break missingId;
      }

      id = R.id.productBalance;
      SumTextView productBalance = ViewBindings.findChildViewById(rootView, id);
      if (productBalance == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // A missing shimmer_text stops binding just as a missing plain TextView does; no view is
      // treated as optional.
      id = R.id.shimmer_text;
      ShimmerLayout shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.text_card_status;
      TextView textCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (textCardStatus == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The cast of rootView to
      // ConstraintLayout is the only check on the root's class, and it throws ClassCastException
      // for any other root type.
      return new ItemFinanceBinding((ConstraintLayout) rootView, additionalAmount, additionalExtra,
          additionalHint, bonusAmount, bonusImage, cardBonus, cardStatus, cardTail, cardView5,
          commentLoan, currencyHideSum, iconProductCard, imageCardStub, imageHideProduct,
          imageHideSum, imageSumStub, itemFinanceBackground, logo, logoCardType,
          multiDepositHideImageThree, multiDepositHideImageTwo, multiDepositHideTextThree,
          multiDepositHideTextTwo, multiDepositSumThree, multiDepositSumTwo, productBalance,
          productName, shimmerText, statusIcon, textCardStatus);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_account_with_android_pay layout, whose root is a FrameLayout holding a
 * swipeable_content ConstraintLayout, two button rows and the texts and images of one account or
 * card. Unlike the loan and deposit item, swipeable_content is kept as a plain ConstraintLayout
 * rather than a nested binding. Every other child is therefore found from the outer root, wherever
 * it sits in the tree. bind resolves thirteen children in a fixed order and throws on the first
 * missing one, so a returned binding never holds null. inflate adds the root to a parent only when
 * asked.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public final class ItemAccountWithAndroidPayBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, matching the cast in bind; getRoot exposes it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View accDivider;

  @NonNull
  public final RobotoTextView accountNumber;

  /**
   * Declared as LinearLayout, so the android_btn view in the layout must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout androidBtn;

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

  /**
   * Has the same type rule as androidBtn: the samsung_btn view must be a LinearLayout or a
   * subclass.
   */
  @NonNull
  public final LinearLayout samsungBtn;

  @NonNull
  public final SumTextView sum;

  /**
   * A plain ConstraintLayout reference. Its children are bound as separate fields of this class,
   * not through a nested binding.
   */
  @NonNull
  public final ConstraintLayout swipeableContent;

  /**
   * Private, so only bind creates instances, after each of the thirteen arguments was found.
   */
  private ItemAccountWithAndroidPayBinding(@NonNull FrameLayout rootView, @NonNull View accDivider,
      @NonNull RobotoTextView accountNumber, @NonNull LinearLayout androidBtn,
      @NonNull ImageView bonusImage, @NonNull RobotoTextView cardDots,
      @NonNull RobotoTextView cardNumber, @NonNull CardView iconProductCard,
      @NonNull HideEmptyImageView logo, @NonNull ImageView logoCardType,
      @NonNull RobotoTextView name, @NonNull LinearLayout samsungBtn, @NonNull SumTextView sum,
      @NonNull ConstraintLayout swipeableContent) {
    this.rootView = rootView;
    this.accDivider = accDivider;
    this.accountNumber = accountNumber;
    this.androidBtn = androidBtn;
    this.bonusImage = bonusImage;
    this.cardDots = cardDots;
    this.cardNumber = cardNumber;
    this.iconProductCard = iconProductCard;
    this.logo = logo;
    this.logoCardType = logoCardType;
    this.name = name;
    this.samsungBtn = samsungBtn;
    this.sum = sum;
    this.swipeableContent = swipeableContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountWithAndroidPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountWithAndroidPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_account_with_android_pay, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shares ids such as logo, logo_card_type and icon_product_card with
   * ItemAccountLoanDepositBinding. Each lookup searches only under this rootView, so the same id
   * in another inflated layout never matches here.
   */
  @NonNull
  public static ItemAccountWithAndroidPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // The fixed order decides which id is reported: with acc_divider and sum both absent, the
      // message names acc_divider.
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

      id = R.id.android_btn;
      LinearLayout androidBtn = ViewBindings.findChildViewById(rootView, id);
      if (androidBtn == null) {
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

      id = R.id.samsung_btn;
      LinearLayout samsungBtn = ViewBindings.findChildViewById(rootView, id);
      if (samsungBtn == null) {
        break missingId;
      }

      id = R.id.sum;
      SumTextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both this and an earlier child reports the earlier
      // one.
      id = R.id.swipeable_content;
      ConstraintLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeableContent == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes all lookups but throws ClassCastException at this
      // cast.
      return new ItemAccountWithAndroidPayBinding((FrameLayout) rootView, accDivider, accountNumber,
          androidBtn, bonusImage, cardDots, cardNumber, iconProductCard, logo, logoCardType, name,
          samsungBtn, sum, swipeableContent);
    }
    // Reached only through a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_charge_subscription layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up nine views by id and passes them, with the root
 * ConstraintLayout, to the private constructor. Every path to an instance goes through bind, and
 * the first missing view makes it throw, so a binding either has all fields set or is never made.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemChargeSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumTextView amountNotice;

  @NonNull
  public final CardView cardExtraCharge;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final ConstraintLayout constraintPlanned;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final FrameLayout noticeImageFrame;

  @NonNull
  public final TextView textCategoryNotice;

  @NonNull
  public final TextView textExtraCharge;

  @NonNull
  public final TextView textNotice;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemChargeSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView amountNotice, @NonNull CardView cardExtraCharge,
      @NonNull ImageView cardPay, @NonNull ConstraintLayout constraintPlanned,
      @NonNull ImageView iconCardPay, @NonNull FrameLayout noticeImageFrame,
      @NonNull TextView textCategoryNotice, @NonNull TextView textExtraCharge,
      @NonNull TextView textNotice) {
    this.rootView = rootView;
    this.amountNotice = amountNotice;
    this.cardExtraCharge = cardExtraCharge;
    this.cardPay = cardPay;
    this.constraintPlanned = constraintPlanned;
    this.iconCardPay = iconCardPay;
    this.noticeImageFrame = noticeImageFrame;
    this.textCategoryNotice = textCategoryNotice;
    this.textExtraCharge = textExtraCharge;
    this.textNotice = textNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot turn the root's layout width and height
    // attributes into layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches, so params come from the parent while
    // attaching stays under this method's control; attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_charge_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block and skips the return, so the lines after the block
    // run only on failure.
    missingId: {
      id = R.id.amount_notice;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when no view has this id.
      SumTextView amountNotice = ViewBindings.findChildViewById(rootView, id);
      if (amountNotice == null) {
        break missingId;
      }

      id = R.id.cardExtraCharge;
      CardView cardExtraCharge = ViewBindings.findChildViewById(rootView, id);
      if (cardExtraCharge == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.constraintPlanned;
      ConstraintLayout constraintPlanned = ViewBindings.findChildViewById(rootView, id);
      if (constraintPlanned == null) {
        break missingId;
      }

      id = R.id.icon_card_pay;
      ImageView iconCardPay = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.notice_image_frame;
      FrameLayout noticeImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (noticeImageFrame == null) {
        break missingId;
      }

      id = R.id.text_category_notice;
      TextView textCategoryNotice = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryNotice == null) {
        break missingId;
      }

      id = R.id.text_extra_charge;
      TextView textExtraCharge = ViewBindings.findChildViewById(rootView, id);
      if (textExtraCharge == null) {
        break missingId;
      }

      id = R.id.text_notice;
      TextView textNotice = ViewBindings.findChildViewById(rootView, id);
      if (textNotice == null) {
        break missingId;
      }

      // All nine views are non-null here; the cast fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemChargeSubscriptionBinding((ConstraintLayout) rootView, amountNotice,
          cardExtraCharge, cardPay, constraintPlanned, iconCardPay, noticeImageFrame,
          textCategoryNotice, textExtraCharge, textNotice);
    }
    // getResourceName gives the full package:type/entry form, so the message names the view, for
    // example ending in id/text_notice, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so no binding is ever built with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

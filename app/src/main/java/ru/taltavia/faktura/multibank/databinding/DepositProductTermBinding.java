/*
 * Holds the eleven child views of the deposit_product_term layout: a RelativeLayout root
 * containing a ConstraintLayout top area, a guideline, an image, rate and sum rows, and a
 * DepositAmountIntervalView. Besides direct use through inflate, it is bound as part of
 * DepositProductOpenTermBinding, which hands it the view found under its currency_layout ID. bind
 * looks up every child in a fixed order. It either returns an instance in which no field is null
 * or throws a NullPointerException naming the first ID it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositProductTermBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView depositIncomeTextView;

  /**
   * A Guideline only positions other views inside its ConstraintLayout and is not drawn, yet bind
   * still requires it. Removing it from the layout would make every bind of this layout fail.
   */
  @NonNull
  public final Guideline guidelineBetweenCurrencyAndDescription;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final DepositAmountIntervalView intervalView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RobotoTextView rate;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final RobotoTextView rateTitle;

  @NonNull
  public final SumTextView sum;

  @NonNull
  public final RobotoTextView sumTitle;

  @NonNull
  public final ConstraintLayout top;

  /**
   * Private; bind calls it only after all eleven lookups have succeeded.
   */
  private DepositProductTermBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView depositIncomeTextView,
      @NonNull Guideline guidelineBetweenCurrencyAndDescription, @NonNull ImageView imageView10,
      @NonNull DepositAmountIntervalView intervalView, @NonNull LinearLayout linearLayout,
      @NonNull RobotoTextView rate, @NonNull LinearLayout rateLayout,
      @NonNull RobotoTextView rateTitle, @NonNull SumTextView sum,
      @NonNull RobotoTextView sumTitle, @NonNull ConstraintLayout top) {
    this.rootView = rootView;
    this.depositIncomeTextView = depositIncomeTextView;
    this.guidelineBetweenCurrencyAndDescription = guidelineBetweenCurrencyAndDescription;
    this.imageView10 = imageView10;
    this.intervalView = intervalView;
    this.linearLayout = linearLayout;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.rateTitle = rateTitle;
    this.sum = sum;
    this.sumTitle = sumTitle;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductTermBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositProductTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that inflate returns the RelativeLayout root and not
    // the parent; bind relies on receiving that root.
    View root = inflater.inflate(R.layout.deposit_product_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositProductTermBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups follow the field order. With both imageView10 and sum missing, the error names
      // imageView10, and the later lookups never run.
      id = R.id.depositIncomeTextView;
      TextView depositIncomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (depositIncomeTextView == null) {
        break missingId;
      }

      id = R.id.guideline_between_currency_and_description;
      // Assigned to Guideline without a check. A different view class under this ID fails with
      // ClassCastException, not with the missing-view message.
      Guideline guidelineBetweenCurrencyAndDescription = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBetweenCurrencyAndDescription == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.interval_view;
      DepositAmountIntervalView intervalView = ViewBindings.findChildViewById(rootView, id);
      if (intervalView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rate;
      RobotoTextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rate_title;
      RobotoTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.sum;
      SumTextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sum_title;
      RobotoTextView sumTitle = ViewBindings.findChildViewById(rootView, id);
      if (sumTitle == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Cast to RelativeLayout. When this class is reached through DepositProductOpenTermBinding,
      // the view under currency_layout must therefore be a RelativeLayout.
      return new DepositProductTermBinding((RelativeLayout) rootView, depositIncomeTextView,
          guidelineBetweenCurrencyAndDescription, imageView10, intervalView, linearLayout, rate,
          rateLayout, rateTitle, sum, sumTitle, top);
    }
    // Resolves the failing integer ID to its resource name for the message. When called from the
    // outer binding, this exception propagates out of that bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

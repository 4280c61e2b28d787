/*
 * Binds the deposit_amount_interval layout, whose views are inflated straight into a caller's
 * container rather than under a root of their own. inflate therefore requires a parent, adds the
 * layout's views to it during inflation and binds that parent, so getRoot returns the container.
 * bind looks up nine views: a centre View, period and rate LinearLayout columns, several TextViews
 * and a HideEmptyTextView. The binding exists only when all nine are found; otherwise a
 * NullPointerException names the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DepositAmountIntervalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View centerView;

  @NonNull
  public final LinearLayout periodColumn;

  @NonNull
  public final TextView periodTitle;

  @NonNull
  public final LinearLayout rateColumn;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final TextView rateTitleOne;

  @NonNull
  public final HideEmptyTextView rateValueOne;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TextView sumTitle;

  private DepositAmountIntervalBinding(@NonNull View rootView, @NonNull View centerView,
      @NonNull LinearLayout periodColumn, @NonNull TextView periodTitle,
      @NonNull LinearLayout rateColumn, @NonNull TextView rateTitle,
      @NonNull TextView rateTitleOne, @NonNull HideEmptyTextView rateValueOne,
      @NonNull TextView sum, @NonNull TextView sumTitle) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.periodColumn = periodColumn;
    this.periodTitle = periodTitle;
    this.rateColumn = rateColumn;
    this.rateTitle = rateTitle;
    this.rateTitleOne = rateTitleOne;
    this.rateValueOne = rateValueOne;
    this.sum = sum;
    this.sumTitle = sumTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositAmountIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", since the inflated views must be
    // added somewhere and bind needs that container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate overload attaches the views to parent
    // and returns parent, so its result is not needed.
    inflater.inflate(R.layout.deposit_amount_interval, parent);
    // The parent, not a view from the layout, becomes the root, so the lookups cover anything else
    // parent already contains.
    return bind(parent);
  }

  @NonNull
  public static DepositAmountIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, from centerView to sumTitle; if rateTitleOne were missing, id
    // would still be R.id.rate_title_one at the break and the message would end with
    // id/rate_title_one.
    missingId: {
      id = R.id.center_view;
      // centerView is typed as plain View, so a view of any class with this id is accepted.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.period_column;
      LinearLayout periodColumn = ViewBindings.findChildViewById(rootView, id);
      if (periodColumn == null) {
        break missingId;
      }

      id = R.id.period_title;
      TextView periodTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodTitle == null) {
        break missingId;
      }

      id = R.id.rate_column;
      LinearLayout rateColumn = ViewBindings.findChildViewById(rootView, id);
      if (rateColumn == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rate_title_one;
      TextView rateTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (rateTitleOne == null) {
        break missingId;
      }

      id = R.id.rate_value_one;
      // Typed as HideEmptyTextView; a view with this id of another class would throw
      // ClassCastException at this assignment instead of reaching the missing-id message.
      HideEmptyTextView rateValueOne = ViewBindings.findChildViewById(rootView, id);
      if (rateValueOne == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sum_title;
      TextView sumTitle = ViewBindings.findChildViewById(rootView, id);
      if (sumTitle == null) {
        break missingId;
      }

      // rootView is passed uncast, which is what lets a container of any type serve as the root.
      return new DepositAmountIntervalBinding(rootView, centerView, periodColumn, periodTitle,
          rateColumn, rateTitle, rateTitleOne, rateValueOne, sum, sumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

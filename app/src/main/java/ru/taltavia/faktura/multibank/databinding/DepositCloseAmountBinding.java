/*
 * Holds typed references to the ten child views of the deposit_close_amount layout, whose root is
 * a RelativeLayout, so callers reach them as fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each child by ID and
 * either returns a fully populated instance or throws when any one is absent. Every field is final
 * and set once in the private constructor, so an instance never holds a null view. The root stays
 * private and is reached only through getRoot.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositCloseAmountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SumTextView amountDeposit;

  @NonNull
  public final TextView amountDepositTitle;

  @NonNull
  public final SumTextView amountInterest;

  @NonNull
  public final TextView amountInterestTitle;

  @NonNull
  public final SumTextView amountTax;

  @NonNull
  public final TextView amountTaxTitle;

  @NonNull
  public final ConstraintLayout depositCloseAmountCurrency;

  @NonNull
  public final View divider;

  @NonNull
  public final SumTextView total;

  @NonNull
  public final TextView totalTitle;

  /**
   * Private, so instances come only from bind, which passes an argument here only after finding
   * it.
   */
  private DepositCloseAmountBinding(@NonNull RelativeLayout rootView,
      @NonNull SumTextView amountDeposit, @NonNull TextView amountDepositTitle,
      @NonNull SumTextView amountInterest, @NonNull TextView amountInterestTitle,
      @NonNull SumTextView amountTax, @NonNull TextView amountTaxTitle,
      @NonNull ConstraintLayout depositCloseAmountCurrency, @NonNull View divider,
      @NonNull SumTextView total, @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.amountDeposit = amountDeposit;
    this.amountDepositTitle = amountDepositTitle;
    this.amountInterest = amountInterest;
    this.amountInterestTitle = amountInterestTitle;
    this.amountTax = amountTax;
    this.amountTaxTitle = amountTaxTitle;
    this.depositCloseAmountCurrency = depositCloseAmountCurrency;
    this.divider = divider;
    this.total = total;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositCloseAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositCloseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, and parent, when given, only supplies
    // layout params for the root. With attachToRoot true, inflate would return the parent instead
    // of the layout's own root, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.deposit_close_amount, parent, false);
    if (attachToParent) {
      // Attachment is done here by hand, after inflation, adding the root as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositCloseAmountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception names
      // only the first of them. For example, with amount_tax and total both absent, id stops at
      // amount_tax.
      id = R.id.amount_deposit;
      // findChildViewById returns null when nothing under rootView has this ID. The result is
      // assigned to the declared subtype without a check, so a view of another class under this ID
      // fails with ClassCastException rather than the missing-view error.
      SumTextView amountDeposit = ViewBindings.findChildViewById(rootView, id);
      if (amountDeposit == null) {
        break missingId;
      }

      id = R.id.amount_deposit_title;
      TextView amountDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountDepositTitle == null) {
        break missingId;
      }

      id = R.id.amount_interest;
      SumTextView amountInterest = ViewBindings.findChildViewById(rootView, id);
      if (amountInterest == null) {
        break missingId;
      }

      id = R.id.amount_interest_title;
      TextView amountInterestTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountInterestTitle == null) {
        break missingId;
      }

      id = R.id.amount_tax;
      SumTextView amountTax = ViewBindings.findChildViewById(rootView, id);
      if (amountTax == null) {
        break missingId;
      }

      id = R.id.amount_tax_title;
      TextView amountTaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTaxTitle == null) {
        break missingId;
      }

      id = R.id.depositCloseAmountCurrency;
      ConstraintLayout depositCloseAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (depositCloseAmountCurrency == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.total;
      SumTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all ten views were found.
      return new DepositCloseAmountBinding((RelativeLayout) rootView, amountDeposit,
          amountDepositTitle, amountInterest, amountInterestTitle, amountTax, amountTaxTitle,
          depositCloseAmountCurrency, divider, total, totalTitle);
    }
    // Reached only through a break. getResourceName turns the integer ID into a package:id/name
    // string, so a missing total yields a message ending in id/total rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

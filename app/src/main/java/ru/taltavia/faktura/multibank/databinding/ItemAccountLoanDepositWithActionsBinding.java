/*
 * Binds the item_account_loan_deposit_with_actions layout, whose root is a ConstraintLayout
 * holding a divider, a frame and two nested blocks. bind binds the actions child as a
 * ProductActionsBinding. It then binds the swipeable_content child with
 * ItemAccountLoanDepositBinding.bind, so one call resolves the whole item, including the loan and
 * deposit views inside it. A missing child at either level aborts with a NullPointerException that
 * names that child's id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemAccountLoanDepositWithActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountDividerFinance;

  @NonNull
  public final ProductActionsBinding actions;

  @NonNull
  public final FrameLayout productFrame;

  /**
   * swipeable_content must itself be a ConstraintLayout holding every child that
   * ItemAccountLoanDepositBinding.bind requires, or binding this outer item fails too.
   */
  @NonNull
  public final ItemAccountLoanDepositBinding swipeableContent;

  private ItemAccountLoanDepositWithActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accountDividerFinance, @NonNull ProductActionsBinding actions,
      @NonNull FrameLayout productFrame, @NonNull ItemAccountLoanDepositBinding swipeableContent) {
    this.rootView = rootView;
    this.accountDividerFinance = accountDividerFinance;
    this.actions = actions;
    this.productFrame = productFrame;
    this.swipeableContent = swipeableContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountLoanDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLoanDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_loan_deposit_with_actions, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountLoanDepositWithActionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.accountDividerFinance;
      View accountDividerFinance = ViewBindings.findChildViewById(rootView, id);
      if (accountDividerFinance == null) {
        break missingId;
      }

      id = R.id.actions;
      // Fetched as a plain View only so it can be handed to ProductActionsBinding.bind; the raw
      // view is not kept.
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      ProductActionsBinding binding_actions = ProductActionsBinding.bind(actions);

      id = R.id.productFrame;
      FrameLayout productFrame = ViewBindings.findChildViewById(rootView, id);
      if (productFrame == null) {
        break missingId;
      }

      id = R.id.swipeable_content;
      View swipeableContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeableContent == null) {
        break missingId;
      }
      // The nested bind searches only under swipeableContent, so ids such as right_top must sit
      // inside that child. If right_top is absent, the message names id/right_top, not
      // swipeable_content.
      ItemAccountLoanDepositBinding binding_swipeableContent = ItemAccountLoanDepositBinding.bind(swipeableContent);

      // Casting the outer root fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ItemAccountLoanDepositWithActionsBinding((ConstraintLayout) rootView,
          accountDividerFinance, binding_actions, productFrame, binding_swipeableContent);
    }
    // Only reached through a break above, when id still holds the first outer child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

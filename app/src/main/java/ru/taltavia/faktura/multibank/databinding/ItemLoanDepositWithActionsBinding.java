/*
 * Gives typed access to the views of the item_loan_deposit_with_actions layout, whose root is a
 * CardView. Both inflate overloads lead into bind. bind finds two child views by id and wraps each
 * in its own nested binding, so callers reach the inner views through actions and
 * swipeableContent. If an id is absent, binding stops with an exception that names the first such
 * id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemLoanDepositWithActionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested binding built from the child view found by R.id.actions; its own views are reached
   * through this object.
   */
  @NonNull
  public final ProductActionsBinding actions;

  @NonNull
  public final ItemAccountLoanDepositBinding swipeableContent;

  private ItemLoanDepositWithActionsBinding(@NonNull CardView rootView,
      @NonNull ProductActionsBinding actions,
      @NonNull ItemAccountLoanDepositBinding swipeableContent) {
    this.rootView = rootView;
    this.actions = actions;
    this.swipeableContent = swipeableContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoanDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoanDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. parent only lets it build layout params, and the
    // view is added below when asked. So attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_loan_deposit_with_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoanDepositWithActionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    missingId: {
      id = R.id.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the second lookup runs.
      ProductActionsBinding binding_actions = ProductActionsBinding.bind(actions);

      id = R.id.swipeable_content;
      View swipeableContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeableContent == null) {
        break missingId;
      }
      ItemAccountLoanDepositBinding binding_swipeableContent = ItemAccountLoanDepositBinding.bind(swipeableContent);

      return new ItemLoanDepositWithActionsBinding((CardView) rootView, binding_actions,
          binding_swipeableContent);
    }
    // This is reached only by a break. id still holds the id whose lookup returned null, and its
    // resource name, of the form package:id/entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

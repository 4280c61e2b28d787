/*
 * Connects the item_data_order layout, rooted at a ConstraintLayout, to ten child views. Four of
 * them use the app's own view classes SumTextView, HideEmptyTextView, PfmImageView and
 * PaymentImageView instead of platform widgets. The inflate overloads create the tree and route
 * through bind, which resolves each child by id in order and either constructs the binding or
 * throws with the name of the first missing id. The child dataOrderItemSelectableBlock is a
 * ConstraintLayout nested in the root and is a separate object from the one getRoot returns.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PaymentImageView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemDataOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the SumTextView type with dataOrderItemSum but is bound to its own id.
   */
  @NonNull
  public final SumTextView dataOrderItemCommission;

  @NonNull
  public final HideEmptyTextView dataOrderItemDescription;

  @NonNull
  public final ImageView dataOrderItemHideBlock;

  @NonNull
  public final ImageView dataOrderItemSelect;

  /**
   * Nested layout found by id under the root; it has the same class as rootView but is a different
   * view.
   */
  @NonNull
  public final ConstraintLayout dataOrderItemSelectableBlock;

  @NonNull
  public final TextView dataOrderItemServiceCommissionTitle;

  @NonNull
  public final PfmImageView dataOrderItemServiceIcon;

  @NonNull
  public final TextView dataOrderItemServiceName;

  @NonNull
  public final SumTextView dataOrderItemSum;

  @NonNull
  public final PaymentImageView dataOrderItemTemplateIcon;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemDataOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView dataOrderItemCommission,
      @NonNull HideEmptyTextView dataOrderItemDescription, @NonNull ImageView dataOrderItemHideBlock,
      @NonNull ImageView dataOrderItemSelect,
      @NonNull ConstraintLayout dataOrderItemSelectableBlock,
      @NonNull TextView dataOrderItemServiceCommissionTitle,
      @NonNull PfmImageView dataOrderItemServiceIcon, @NonNull TextView dataOrderItemServiceName,
      @NonNull SumTextView dataOrderItemSum, @NonNull PaymentImageView dataOrderItemTemplateIcon) {
    this.rootView = rootView;
    this.dataOrderItemCommission = dataOrderItemCommission;
    this.dataOrderItemDescription = dataOrderItemDescription;
    this.dataOrderItemHideBlock = dataOrderItemHideBlock;
    this.dataOrderItemSelect = dataOrderItemSelect;
    this.dataOrderItemSelectableBlock = dataOrderItemSelectableBlock;
    this.dataOrderItemServiceCommissionTitle = dataOrderItemServiceCommissionTitle;
    this.dataOrderItemServiceIcon = dataOrderItemServiceIcon;
    this.dataOrderItemServiceName = dataOrderItemServiceName;
    this.dataOrderItemSum = dataOrderItemSum;
    this.dataOrderItemTemplateIcon = dataOrderItemTemplateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_data_order, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent to call addView on.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The class of each lookup comes from the local variable it is assigned to, so a view of an
   * incompatible class under one of these ids throws ClassCastException at that assignment instead
   * of reaching the missing-view exception.
   */
  @NonNull
  public static ItemDataOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If only dataOrderItemTemplateIcon is absent, all nine earlier lookups succeed and the last
    // check breaks with id equal to R.id.dataOrderItemTemplateIcon, which the message then names.
    missingId: {
      id = R.id.dataOrderItemCommission;
      SumTextView dataOrderItemCommission = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemCommission == null) {
        break missingId;
      }

      id = R.id.dataOrderItemDescription;
      HideEmptyTextView dataOrderItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemDescription == null) {
        break missingId;
      }

      id = R.id.dataOrderItemHideBlock;
      ImageView dataOrderItemHideBlock = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemHideBlock == null) {
        break missingId;
      }

      id = R.id.dataOrderItemSelect;
      ImageView dataOrderItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemSelect == null) {
        break missingId;
      }

      id = R.id.dataOrderItemSelectableBlock;
      // ViewBindings.findChildViewById skips rootView itself, so this id must belong to a
      // descendant, not to the root.
      ConstraintLayout dataOrderItemSelectableBlock = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemSelectableBlock == null) {
        break missingId;
      }

      id = R.id.dataOrderItemServiceCommissionTitle;
      TextView dataOrderItemServiceCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemServiceCommissionTitle == null) {
        break missingId;
      }

      id = R.id.dataOrderItemServiceIcon;
      PfmImageView dataOrderItemServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemServiceIcon == null) {
        break missingId;
      }

      id = R.id.dataOrderItemServiceName;
      TextView dataOrderItemServiceName = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemServiceName == null) {
        break missingId;
      }

      id = R.id.dataOrderItemSum;
      SumTextView dataOrderItemSum = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemSum == null) {
        break missingId;
      }

      id = R.id.dataOrderItemTemplateIcon;
      PaymentImageView dataOrderItemTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataOrderItemTemplateIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and several share a type (two
      // SumTextView, two TextView, two ImageView), so a swapped pair would still compile but point
      // the fields at the wrong views.
      return new ItemDataOrderBinding((ConstraintLayout) rootView, dataOrderItemCommission,
          dataOrderItemDescription, dataOrderItemHideBlock, dataOrderItemSelect,
          dataOrderItemSelectableBlock, dataOrderItemServiceCommissionTitle, dataOrderItemServiceIcon,
          dataOrderItemServiceName, dataOrderItemSum, dataOrderItemTemplateIcon);
    }
    // Reached only by a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the deposit_currency layout: a RelativeLayout root holding a divider, a RobotoTextView at
 * left_bottom and two SumTextView fields at right_top and right_bottom. inflate builds the tree
 * and passes its root to bind. bind resolves the four children by ID and returns an instance only
 * when all are present; otherwise it throws a NullPointerException that names the first missing
 * one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositCurrencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RobotoTextView leftBottom;

  @NonNull
  public final SumTextView rightBottom;

  @NonNull
  public final SumTextView rightTop;

  private DepositCurrencyBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RobotoTextView leftBottom, @NonNull SumTextView rightBottom,
      @NonNull SumTextView rightTop) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftBottom = leftBottom;
    this.rightBottom = rightBottom;
    this.rightTop = rightTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attachment is done by hand below, so inflate
    // returns the layout root, which is what bind must receive.
    View root = inflater.inflate(R.layout.deposit_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositCurrencyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked in the order divider, left_bottom, right_bottom, right_top. If only right_top is
      // missing, the first three lookups succeed and the message ends in id/right_top.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_bottom;
      RobotoTextView leftBottom = ViewBindings.findChildViewById(rootView, id);
      if (leftBottom == null) {
        break missingId;
      }

      id = R.id.right_bottom;
      SumTextView rightBottom = ViewBindings.findChildViewById(rootView, id);
      if (rightBottom == null) {
        break missingId;
      }

      id = R.id.right_top;
      SumTextView rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout root is a RelativeLayout.
      return new DepositCurrencyBinding((RelativeLayout) rootView, divider, leftBottom, rightBottom,
          rightTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

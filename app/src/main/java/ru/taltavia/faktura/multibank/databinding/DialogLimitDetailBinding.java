/*
 * Wraps the dialog_limit_detail layout, a LinearLayout root, in typed references to a title, a
 * HideEmptyTextView hint, four RelativeLayout views named left, max, set and spent, and four
 * SumTextView views whose names add Sum. inflate creates the tree, and bind resolves all ten
 * children by id. bind hands back a binding only when every child is present, and otherwise throws
 * with the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DialogLimitDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the bound root to be a LinearLayout, or it
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HideEmptyTextView hint;

  @NonNull
  public final RelativeLayout left;

  @NonNull
  public final SumTextView leftSum;

  @NonNull
  public final RelativeLayout max;

  @NonNull
  public final SumTextView maxSum;

  @NonNull
  public final RelativeLayout set;

  @NonNull
  public final SumTextView setSum;

  @NonNull
  public final RelativeLayout spent;

  @NonNull
  public final SumTextView spentSum;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding can only come from bind, which has already checked all ten children for
   * null.
   */
  private DialogLimitDetailBinding(@NonNull LinearLayout rootView, @NonNull HideEmptyTextView hint,
      @NonNull RelativeLayout left, @NonNull SumTextView leftSum, @NonNull RelativeLayout max,
      @NonNull SumTextView maxSum, @NonNull RelativeLayout set, @NonNull SumTextView setSum,
      @NonNull RelativeLayout spent, @NonNull SumTextView spentSum, @NonNull TextView title) {
    this.rootView = rootView;
    this.hint = hint;
    this.left = left;
    this.leftSum = leftSum;
    this.max = max;
    this.maxSum = maxSum;
    this.set = set;
    this.setSum = setSum;
    this.spent = spent;
    this.spentSum = spentSum;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater whatever attachToParent is, and the flag is applied by hand
    // below. When it is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_limit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order: hint, left, left_sum, max, max_sum, set, set_sum, spent,
    // spent_sum, title. A null result breaks out here at once, so later ids are never searched.
    missingId: {
      id = R.id.hint;
      HideEmptyTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.left;
      RelativeLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left_sum;
      SumTextView leftSum = ViewBindings.findChildViewById(rootView, id);
      if (leftSum == null) {
        break missingId;
      }

      id = R.id.max;
      RelativeLayout max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max_sum;
      SumTextView maxSum = ViewBindings.findChildViewById(rootView, id);
      if (maxSum == null) {
        break missingId;
      }

      id = R.id.set;
      RelativeLayout set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.set_sum;
      SumTextView setSum = ViewBindings.findChildViewById(rootView, id);
      if (setSum == null) {
        break missingId;
      }

      id = R.id.spent;
      RelativeLayout spent = ViewBindings.findChildViewById(rootView, id);
      if (spent == null) {
        break missingId;
      }

      id = R.id.spent_sum;
      SumTextView spentSum = ViewBindings.findChildViewById(rootView, id);
      if (spentSum == null) {
        break missingId;
      }

      // This is the last lookup. If only title is absent, all nine earlier views were found, yet
      // no binding is built and the message names id/title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogLimitDetailBinding((LinearLayout) rootView, hint, left, leftSum, max, maxSum,
          set, setSum, spent, spentSum, title);
    }
    // Turns the remembered id into its full resource name for the NullPointerException message.
    // This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the header_for_courses layout: a LinearLayout root whose children include three TextViews,
 * an ImageView, a nested LinearLayout and a plain View under top_padding. bind looks up all six
 * ids in order and throws a NullPointerException naming the first one missing. inflate only
 * inflates the layout and then delegates to bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class HeaderForCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageView flag;

  /**
   * A LinearLayout separate from the root, found under the item id; the root itself is available
   * only through getRoot.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView sale;

  /**
   * Typed as plain View, so any view class under top_padding satisfies the lookup.
   */
  @NonNull
  public final View topPadding;

  private HeaderForCoursesBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull TextView currency, @NonNull ImageView flag, @NonNull LinearLayout item,
      @NonNull TextView sale, @NonNull View topPadding) {
    this.rootView = rootView;
    this.buy = buy;
    this.currency = currency;
    this.flag = flag;
    this.item = item;
    this.sale = sale;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.header_for_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForCoursesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.sale;
      TextView sale = ViewBindings.findChildViewById(rootView, id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.top_padding;
      // The target type is View, so this lookup can fail only through absence, never through a
      // class mismatch.
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new HeaderForCoursesBinding((LinearLayout) rootView, buy, currency, flag, item, sale,
          topPadding);
    }
    // For example, with buy, currency and flag present but item missing, id is R.id.item and the
    // sale and top_padding lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

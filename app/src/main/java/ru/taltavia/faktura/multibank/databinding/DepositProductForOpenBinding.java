/*
 * Exposes the twelve child views of the deposit_product_for_open layout, rooted at a FrameLayout,
 * as final public fields. Callers get an instance either from inflate, which inflates the layout
 * and, if asked, adds it to a parent, or from bind on an existing tree; both end in the same
 * sequence of ID lookups. bind returns an instance with every field non-null or throws a
 * NullPointerException naming the first absent ID. Code holding an instance can therefore use any
 * field without null checks. The bound views are three CardViews, two ConstraintLayouts, two
 * ImageViews, a LinearLayout, two TextViews and two HideEmptyTextViews.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DepositProductForOpenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView allDeposits;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final ConstraintLayout constrFilter;

  @NonNull
  public final ConstraintLayout constrOpenNewProduct;

  /**
   * Bound as a plain LinearLayout; this class adds no children to it.
   */
  @NonNull
  public final LinearLayout currenciesList;

  @NonNull
  public final CardView depositFrame;

  @NonNull
  public final HideEmptyTextView depositProductTarget;

  @NonNull
  public final CardView filter;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageNewProduct;

  @NonNull
  public final TextView name;

  @NonNull
  public final HideEmptyTextView period;

  /**
   * Private, so bind is the only path to an instance and the no-null guarantee holds for every
   * field.
   */
  private DepositProductForOpenBinding(@NonNull FrameLayout rootView,
      @NonNull CardView allDeposits, @NonNull TextView bankName,
      @NonNull ConstraintLayout constrFilter, @NonNull ConstraintLayout constrOpenNewProduct,
      @NonNull LinearLayout currenciesList, @NonNull CardView depositFrame,
      @NonNull HideEmptyTextView depositProductTarget, @NonNull CardView filter,
      @NonNull ImageView imageFilter, @NonNull ImageView imageNewProduct, @NonNull TextView name,
      @NonNull HideEmptyTextView period) {
    this.rootView = rootView;
    this.allDeposits = allDeposits;
    this.bankName = bankName;
    this.constrFilter = constrFilter;
    this.constrOpenNewProduct = constrOpenNewProduct;
    this.currenciesList = currenciesList;
    this.depositFrame = depositFrame;
    this.depositProductTarget = depositProductTarget;
    this.filter = filter;
    this.imageFilter = imageFilter;
    this.imageNewProduct = imageNewProduct;
    this.name = name;
    this.period = period;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductForOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositProductForOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns the layout's own FrameLayout root;
    // parent, if any, only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.deposit_product_for_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositProductForOpenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Twelve lookups run in declaration order, and the first null ends the block. A layout
      // missing both filter and period therefore reports filter, and period is never looked up.
      id = R.id.all_deposits;
      CardView allDeposits = ViewBindings.findChildViewById(rootView, id);
      if (allDeposits == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.constr_filter;
      ConstraintLayout constrFilter = ViewBindings.findChildViewById(rootView, id);
      if (constrFilter == null) {
        break missingId;
      }

      id = R.id.constr_open_new_product;
      ConstraintLayout constrOpenNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (constrOpenNewProduct == null) {
        break missingId;
      }

      id = R.id.currencies_list;
      LinearLayout currenciesList = ViewBindings.findChildViewById(rootView, id);
      if (currenciesList == null) {
        break missingId;
      }

      id = R.id.deposit_frame;
      CardView depositFrame = ViewBindings.findChildViewById(rootView, id);
      if (depositFrame == null) {
        break missingId;
      }

      id = R.id.depositProductTarget;
      // Only presence is checked here. What depositProductTarget and period show is left to the
      // caller.
      HideEmptyTextView depositProductTarget = ViewBindings.findChildViewById(rootView, id);
      if (depositProductTarget == null) {
        break missingId;
      }

      id = R.id.filter;
      CardView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.image_new_product;
      ImageView imageNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageNewProduct == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.period;
      HideEmptyTextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching getRoot's return type; otherwise this cast throws
      // ClassCastException after all twelve lookups have passed.
      return new DepositProductForOpenBinding((FrameLayout) rootView, allDeposits, bankName,
          constrFilter, constrOpenNewProduct, currenciesList, depositFrame, depositProductTarget,
          filter, imageFilter, imageNewProduct, name, period);
    }
    // Reached only by a break, with id set to the lookup that failed. The message uses the
    // resource name, for example one ending in id/image_filter, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

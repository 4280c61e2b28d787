/*
 * Binds the deposit_product_open_term layout, whose ConstraintLayout root holds an error text, a
 * sum field and an included sub-layout bound through DepositProductTermBinding. bind finds the
 * included view by ID and binds it at once with the nested class, so the currencyLayout field
 * exposes that sub-layout's own views. A missing view at either level ends binding with a
 * NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositProductOpenTermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: its root and children come from
   * DepositProductTermBinding.bind.
   */
  @NonNull
  public final DepositProductTermBinding currencyLayout;

  @NonNull
  public final HideEmptyTextView errorText;

  @NonNull
  public final SumTextView sumForOpen;

  private DepositProductOpenTermBinding(@NonNull ConstraintLayout rootView,
      @NonNull DepositProductTermBinding currencyLayout, @NonNull HideEmptyTextView errorText,
      @NonNull SumTextView sumForOpen) {
    this.rootView = rootView;
    this.currencyLayout = currencyLayout;
    this.errorText = errorText;
    this.sumForOpen = sumForOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductOpenTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositProductOpenTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deposit_product_open_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositProductOpenTermBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.currency_layout;
      // Looked up as a plain View because its concrete type is checked by the nested bind, whose
      // cast requires a RelativeLayout.
      View currencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (currencyLayout == null) {
        break missingId;
      }
      // Runs before error_text is looked up. A missing view inside the sub-layout therefore makes
      // the nested bind throw with its own ID, such as id/rate, even when error_text is absent
      // too.
      DepositProductTermBinding binding_currencyLayout = DepositProductTermBinding.bind(currencyLayout);

      id = R.id.error_text;
      HideEmptyTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.sum_for_open;
      SumTextView sumForOpen = ViewBindings.findChildViewById(rootView, id);
      if (sumForOpen == null) {
        break missingId;
      }

      // Only reached once all three lookups and the nested bind have succeeded; the root must be a
      // ConstraintLayout or the cast throws.
      return new DepositProductOpenTermBinding((ConstraintLayout) rootView, binding_currencyLayout,
          errorText, sumForOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

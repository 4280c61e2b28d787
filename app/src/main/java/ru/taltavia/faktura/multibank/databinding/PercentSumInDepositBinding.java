/*
 * Binds percent_sum_in_deposit, whose whole layout is one SumTextView. The root is the only
 * reference held and there are no child lookups, so bind never reports a missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class PercentSumInDepositBinding implements ViewBinding {
  @NonNull
  private final SumTextView rootView;

  private PercentSumInDepositBinding(@NonNull SumTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SumTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PercentSumInDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PercentSumInDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.percent_sum_in_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PercentSumInDepositBinding bind(@NonNull View rootView) {
    // With no ids to check, only two failures are possible. A null root raises
    // NullPointerException with the message rootView, and a root that is not a SumTextView fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PercentSumInDepositBinding((SumTextView) rootView);
  }
}

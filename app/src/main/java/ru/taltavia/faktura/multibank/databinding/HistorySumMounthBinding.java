/*
 * Inflates or wraps the history_sum_mounth layout and returns its ConstraintLayout root with two
 * SumTextView and two TextView children, the minus pair and the plus pair. inflate builds the tree
 * and passes it to bind. bind looks up all four ids in a fixed order and builds the binding only
 * when every one resolves. The fields are final and set once in the private constructor, so a
 * binding always refers to the views it was created with.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class HistorySumMounthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumTextView minusSum;

  @NonNull
  public final TextView minusText;

  @NonNull
  public final SumTextView plusSum;

  @NonNull
  public final TextView plusText;

  private HistorySumMounthBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView minusSum, @NonNull TextView minusText, @NonNull SumTextView plusSum,
      @NonNull TextView plusText) {
    this.rootView = rootView;
    this.minusSum = minusSum;
    this.minusText = minusText;
    this.plusSum = plusSum;
    this.plusText = plusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorySumMounthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorySumMounthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_sum_mounth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorySumMounthBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Order of checks: minusSum, minus_text, plusSum, plus_text. With minusSum and minus_text
      // present and plusSum missing, the break leaves id at R.id.plusSum, and plus_text is never
      // searched.
      id = R.id.minusSum;
      SumTextView minusSum = ViewBindings.findChildViewById(rootView, id);
      if (minusSum == null) {
        break missingId;
      }

      id = R.id.minus_text;
      TextView minusText = ViewBindings.findChildViewById(rootView, id);
      if (minusText == null) {
        break missingId;
      }

      id = R.id.plusSum;
      SumTextView plusSum = ViewBindings.findChildViewById(rootView, id);
      if (plusSum == null) {
        break missingId;
      }

      id = R.id.plus_text;
      TextView plusText = ViewBindings.findChildViewById(rootView, id);
      if (plusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new HistorySumMounthBinding((ConstraintLayout) rootView, minusSum, minusText, plusSum,
          plusText);
    }
    // This point is reached only through a break, when id holds the first id that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

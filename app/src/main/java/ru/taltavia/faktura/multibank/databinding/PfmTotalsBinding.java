/*
 * Binds pfm_totals, a RelativeLayout with two label-and-amount pairs: expenses with expenses_name,
 * and incoming with incoming_name. The amounts are SumTextView instances and the labels are plain
 * TextViews. inflate builds the tree and defers to bind. bind must find all four children before a
 * binding exists, so a partly filled binding is never returned.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class PfmTotalsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SumTextView expenses;

  @NonNull
  public final TextView expensesName;

  @NonNull
  public final SumTextView incoming;

  @NonNull
  public final TextView incomingName;

  private PfmTotalsBinding(@NonNull RelativeLayout rootView, @NonNull SumTextView expenses,
      @NonNull TextView expensesName, @NonNull SumTextView incoming,
      @NonNull TextView incomingName) {
    this.rootView = rootView;
    this.expenses = expenses;
    this.expensesName = expensesName;
    this.incoming = incoming;
    this.incomingName = incomingName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfmTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfmTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing true for attachToParent with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.pfm_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfmTotalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expenses;
      // The SumTextView type comes from this variable because findChildViewById is generic. A view
      // of another class under expenses would fail here with ClassCastException, not the
      // missing-id message.
      SumTextView expenses = ViewBindings.findChildViewById(rootView, id);
      if (expenses == null) {
        break missingId;
      }

      id = R.id.expenses_name;
      TextView expensesName = ViewBindings.findChildViewById(rootView, id);
      if (expensesName == null) {
        break missingId;
      }

      id = R.id.incoming;
      SumTextView incoming = ViewBindings.findChildViewById(rootView, id);
      if (incoming == null) {
        break missingId;
      }

      id = R.id.incoming_name;
      TextView incomingName = ViewBindings.findChildViewById(rootView, id);
      if (incomingName == null) {
        break missingId;
      }

      // All four children were found. The root cast is the last step that can fail, with
      // ClassCastException if the root is not a RelativeLayout.
      return new PfmTotalsBinding((RelativeLayout) rootView, expenses, expensesName, incoming,
          incomingName);
    }
    // id still holds the lookup that broke the block, so with both incoming and incoming_name
    // missing, only incoming is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_loan_info layout, a ConstraintLayout holding two TextViews and a SumTextView, to
 * final fields that callers can fill in. inflate builds the view tree from the layout resource and
 * passes the root to bind. bind looks up the three children by id in a fixed order and creates the
 * binding only once all of them are found.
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

/**
 * A view binding class for the layout {@code res/layout/item_loan_info.xml}.
 */
public final class ItemLoanInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loanInfoCode;

  /**
   * Typed as the app's SumTextView, so the child with id loanInfoSum must be of that class.
   */
  @NonNull
  public final SumTextView loanInfoSum;

  @NonNull
  public final TextView loanInfoTextName;

  private ItemLoanInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loanInfoCode,
      @NonNull SumTextView loanInfoSum, @NonNull TextView loanInfoTextName) {
    this.rootView = rootView;
    this.loanInfoCode = loanInfoCode;
    this.loanInfoSum = loanInfoSum;
    this.loanInfoTextName = loanInfoTextName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemLoanInfoBinding} for {@code res/layout/item_loan_info.xml}.
   */
  @NonNull
  public static ItemLoanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemLoanInfoBinding} for {@code res/layout/item_loan_info.xml}.
   */
  @NonNull
  public static ItemLoanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the item's own root rather than the
    // parent, which is what bind needs. Attaching is done by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_loan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemLoanInfoBinding} to {@code res/layout/item_loan_info.xml}.
   */
  @NonNull
  public static ItemLoanInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // Labelled block. Any break jumps past the constructor call to the exception code, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.loanInfoCode;
      TextView loanInfoCode = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoCode == null) {
        break missingId;
      }

      id = R.id.loanInfoSum;
      // The view's type comes from the assignment. A view with this id that is not a SumTextView
      // fails with a ClassCastException, not the missing-view exception.
      SumTextView loanInfoSum = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoSum == null) {
        break missingId;
      }

      id = R.id.loanInfoTextName;
      TextView loanInfoTextName = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoTextName == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemLoanInfoBinding((ConstraintLayout) rootView, loanInfoCode, loanInfoSum,
          loanInfoTextName);
    }
    // For example, if loanInfoSum is absent, the first lookup succeeds and the second breaks out.
    // The message then names loanInfoSum's id, and loanInfoTextName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

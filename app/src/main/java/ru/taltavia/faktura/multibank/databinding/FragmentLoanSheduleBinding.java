/*
 * Binds the loan schedule layout, fragment_loan_shedule, to typed references for its root and
 * eighteen required children, among them a RecyclerView and three SumTextView amounts. Both
 * inflate methods inflate without attaching, add the root to the parent only on request, and pass
 * it to bind, the only place instances are made. bind looks up each child in a fixed order. It
 * either returns a binding holding all of them or throws, naming the first id it could not
 * resolve. Unlike the detail and info bindings, no child field here aliases the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Класс для автоматического байндинга разметки фрагмента
 */
public final class FragmentLoanSheduleBinding implements ViewBinding {
  /**
   * Root of the hierarchy; unlike every other field, it is not found by id but is the view given
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardCompleted;

  @NonNull
  public final CardView cardPlanned;

  @NonNull
  public final ConstraintLayout constraintAmounts;

  @NonNull
  public final ConstraintLayout constraintCompleted;

  @NonNull
  public final ConstraintLayout constraintPlanned;

  /**
   * Shares its name with the content field of the info binding, but here it is a RecyclerView
   * found by id below the root, not the root itself.
   */
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final SumTextView interestAmount;

  @NonNull
  public final TextView interestAmountTitle;

  @NonNull
  public final ImageButton loanScheduleBackButton;

  @NonNull
  public final SumTextView principalAmount;

  @NonNull
  public final TextView principalAmountTitle;

  @NonNull
  public final TextView textCompleted;

  @NonNull
  public final TextView textPlanned;

  @NonNull
  public final TextView textTitleLoanShedule;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SumTextView totalAmount;

  @NonNull
  public final TextView totalAmountTitle;

  /**
   * Private, so only bind creates instances, after it has checked each view for null; the fields
   * are final and are set once here.
   */
  private FragmentLoanSheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardCompleted, @NonNull CardView cardPlanned,
      @NonNull ConstraintLayout constraintAmounts, @NonNull ConstraintLayout constraintCompleted,
      @NonNull ConstraintLayout constraintPlanned, @NonNull RecyclerView content,
      @NonNull SumTextView interestAmount, @NonNull TextView interestAmountTitle,
      @NonNull ImageButton loanScheduleBackButton, @NonNull SumTextView principalAmount,
      @NonNull TextView principalAmountTitle, @NonNull TextView textCompleted,
      @NonNull TextView textPlanned, @NonNull TextView textTitleLoanShedule,
      @NonNull Toolbar toolbar, @NonNull SumTextView totalAmount,
      @NonNull TextView totalAmountTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardCompleted = cardCompleted;
    this.cardPlanned = cardPlanned;
    this.constraintAmounts = constraintAmounts;
    this.constraintCompleted = constraintCompleted;
    this.constraintPlanned = constraintPlanned;
    this.content = content;
    this.interestAmount = interestAmount;
    this.interestAmountTitle = interestAmountTitle;
    this.loanScheduleBackButton = loanScheduleBackButton;
    this.principalAmount = principalAmount;
    this.principalAmountTitle = principalAmountTitle;
    this.textCompleted = textCompleted;
    this.textPlanned = textPlanned;
    this.textTitleLoanShedule = textTitleLoanShedule;
    this.toolbar = toolbar;
    this.totalAmount = totalAmount;
    this.totalAmountTitle = totalAmountTitle;
  }

  /**
   * Returns the top of the inflated layout, the view a caller attaches or returns as the
   * fragment's view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentLoanSheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanSheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for that parent while
    // still returning the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_loan_shedule, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the cast in the return, and each child below must be
   * of its declared class; a child of another class fails with ClassCastException at its
   * assignment rather than returning null.
   */
  @NonNull
  public static FragmentLoanSheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Each failed lookup leaves the block by break, skipping the return, so control reaches the
    // throw with id set to that lookup's id.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardCompleted;
      CardView cardCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cardCompleted == null) {
        break missingId;
      }

      id = R.id.cardPlanned;
      CardView cardPlanned = ViewBindings.findChildViewById(rootView, id);
      if (cardPlanned == null) {
        break missingId;
      }

      id = R.id.constraintAmounts;
      ConstraintLayout constraintAmounts = ViewBindings.findChildViewById(rootView, id);
      if (constraintAmounts == null) {
        break missingId;
      }

      id = R.id.constraintCompleted;
      ConstraintLayout constraintCompleted = ViewBindings.findChildViewById(rootView, id);
      if (constraintCompleted == null) {
        break missingId;
      }

      id = R.id.constraintPlanned;
      ConstraintLayout constraintPlanned = ViewBindings.findChildViewById(rootView, id);
      if (constraintPlanned == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.interestAmount;
      SumTextView interestAmount = ViewBindings.findChildViewById(rootView, id);
      if (interestAmount == null) {
        break missingId;
      }

      id = R.id.interestAmountTitle;
      TextView interestAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestAmountTitle == null) {
        break missingId;
      }

      id = R.id.loanScheduleBackButton;
      ImageButton loanScheduleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loanScheduleBackButton == null) {
        break missingId;
      }

      id = R.id.principalAmount;
      SumTextView principalAmount = ViewBindings.findChildViewById(rootView, id);
      if (principalAmount == null) {
        break missingId;
      }

      id = R.id.principalAmountTitle;
      TextView principalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (principalAmountTitle == null) {
        break missingId;
      }

      id = R.id.textCompleted;
      TextView textCompleted = ViewBindings.findChildViewById(rootView, id);
      if (textCompleted == null) {
        break missingId;
      }

      id = R.id.textPlanned;
      TextView textPlanned = ViewBindings.findChildViewById(rootView, id);
      if (textPlanned == null) {
        break missingId;
      }

      id = R.id.textTitleLoanShedule;
      TextView textTitleLoanShedule = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLoanShedule == null) {
        break missingId;
      }

      // Example of the ordering: a layout that lacks only toolbar passes the 15 lookups above,
      // sets id to R.id.toolbar, breaks out, and the message names toolbar; totalAmount and
      // totalAmountTitle are then never looked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      SumTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalAmountTitle;
      TextView totalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eighteen lookups, so a root of the wrong type shows
      // up as a ClassCastException only once every child was found.
      return new FragmentLoanSheduleBinding((ConstraintLayout) rootView, appBar, cardCompleted,
          cardPlanned, constraintAmounts, constraintCompleted, constraintPlanned, content,
          interestAmount, interestAmountTitle, loanScheduleBackButton, principalAmount,
          principalAmountTitle, textCompleted, textPlanned, textTitleLoanShedule, toolbar,
          totalAmount, totalAmountTitle);
    }
    // The failed id becomes its full resource name, for example ending in id/toolbar in the case
    // traced above, and the NullPointerException carrying it goes straight to the caller of bind
    // or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

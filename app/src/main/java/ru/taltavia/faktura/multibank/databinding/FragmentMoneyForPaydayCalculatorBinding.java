/*
 * Inflates the fragment_money_for_payday_calculator layout and keeps typed final references to its
 * ConstraintLayout root and nineteen child views, among them a Material Slider, an
 * AppCompatButton, a CardView and many TextViews. Both inflate overloads end in bind. bind looks
 * up every child by id and calls the private constructor only after all nineteen are found, so an
 * instance never holds a missing view. If the layout lacks any listed id, bind throws instead of
 * returning a partial object. The instance holds no other state: callers read the public fields
 * and getRoot once it exists.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMoneyForPaydayCalculatorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView content;

  @NonNull
  public final AppCompatButton goToStranaExpressBtn;

  @NonNull
  public final TextView gracePeriod;

  @NonNull
  public final TextView gracePeriodTitle;

  @NonNull
  public final TextView moneyAgreementLink;

  @NonNull
  public final LinearLayout moneyAppBar;

  @NonNull
  public final ImageButton moneyArrowBack;

  @NonNull
  public final TextView moneyCalculatorTitle;

  @NonNull
  public final TextView moneyLoanTermTitle;

  @NonNull
  public final TextView moneyReturnSum;

  @NonNull
  public final TextView moneyReturnTitle;

  @NonNull
  public final TextView moneyScreenTitle;

  /**
   * Holds the Material Slider widget found under R.id.moneySlider. This class sets no range, value
   * or listener on it, so all of that is left to the caller.
   */
  @NonNull
  public final Slider moneySlider;

  @NonNull
  public final TextView moneySum;

  @NonNull
  public final TextView moneySumMax;

  @NonNull
  public final TextView moneySumMin;

  @NonNull
  public final TextView moneySumTitle;

  @NonNull
  public final TextView moneyTerm;

  @NonNull
  public final ImageView moneyZeroPercent;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already been checked
   * non-null there, and the constructor stores each one without further checks.
   */
  private FragmentMoneyForPaydayCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView content, @NonNull AppCompatButton goToStranaExpressBtn,
      @NonNull TextView gracePeriod, @NonNull TextView gracePeriodTitle,
      @NonNull TextView moneyAgreementLink, @NonNull LinearLayout moneyAppBar,
      @NonNull ImageButton moneyArrowBack, @NonNull TextView moneyCalculatorTitle,
      @NonNull TextView moneyLoanTermTitle, @NonNull TextView moneyReturnSum,
      @NonNull TextView moneyReturnTitle, @NonNull TextView moneyScreenTitle,
      @NonNull Slider moneySlider, @NonNull TextView moneySum, @NonNull TextView moneySumMax,
      @NonNull TextView moneySumMin, @NonNull TextView moneySumTitle, @NonNull TextView moneyTerm,
      @NonNull ImageView moneyZeroPercent) {
    this.rootView = rootView;
    this.content = content;
    this.goToStranaExpressBtn = goToStranaExpressBtn;
    this.gracePeriod = gracePeriod;
    this.gracePeriodTitle = gracePeriodTitle;
    this.moneyAgreementLink = moneyAgreementLink;
    this.moneyAppBar = moneyAppBar;
    this.moneyArrowBack = moneyArrowBack;
    this.moneyCalculatorTitle = moneyCalculatorTitle;
    this.moneyLoanTermTitle = moneyLoanTermTitle;
    this.moneyReturnSum = moneyReturnSum;
    this.moneyReturnTitle = moneyReturnTitle;
    this.moneyScreenTitle = moneyScreenTitle;
    this.moneySlider = moneySlider;
    this.moneySum = moneySum;
    this.moneySumMax = moneySumMax;
    this.moneySumMin = moneySumMin;
    this.moneySumTitle = moneySumTitle;
    this.moneyTerm = moneyTerm;
    this.moneyZeroPercent = moneyZeroPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind. After the one-argument inflate, that
    // view is not attached to anything yet, and the caller must place it in a hierarchy to show
    // it.
    return rootView;
  }

  @NonNull
  public static FragmentMoneyForPaydayCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyForPaydayCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params that match
    // the parent's type, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_money_for_payday_calculator, parent, false);
    // attachToParent true requires a non-null parent. The view is added before bind runs, so it is
    // already in parent when the lookups start.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view, either from inflate or from a hierarchy that already exists. Ids
   * are checked in the order written. For example, if both moneySum and moneyTerm are absent, the
   * error names moneySum, because its check comes first.
   */
  @NonNull
  public static FragmentMoneyForPaydayCalculatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. Setting id before each lookup is what lets the error after the block
      // name the view that failed.
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.goToStranaExpressBtn;
      AppCompatButton goToStranaExpressBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToStranaExpressBtn == null) {
        break missingId;
      }

      id = R.id.gracePeriod;
      TextView gracePeriod = ViewBindings.findChildViewById(rootView, id);
      if (gracePeriod == null) {
        break missingId;
      }

      id = R.id.gracePeriodTitle;
      TextView gracePeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (gracePeriodTitle == null) {
        break missingId;
      }

      id = R.id.moneyAgreementLink;
      TextView moneyAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (moneyAgreementLink == null) {
        break missingId;
      }

      id = R.id.moneyAppBar;
      LinearLayout moneyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (moneyAppBar == null) {
        break missingId;
      }

      id = R.id.moneyArrowBack;
      ImageButton moneyArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (moneyArrowBack == null) {
        break missingId;
      }

      id = R.id.moneyCalculatorTitle;
      TextView moneyCalculatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyCalculatorTitle == null) {
        break missingId;
      }

      id = R.id.moneyLoanTermTitle;
      TextView moneyLoanTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyLoanTermTitle == null) {
        break missingId;
      }

      id = R.id.moneyReturnSum;
      TextView moneyReturnSum = ViewBindings.findChildViewById(rootView, id);
      if (moneyReturnSum == null) {
        break missingId;
      }

      id = R.id.moneyReturnTitle;
      TextView moneyReturnTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyReturnTitle == null) {
        break missingId;
      }

      id = R.id.moneyScreenTitle;
      TextView moneyScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyScreenTitle == null) {
        break missingId;
      }

      id = R.id.moneySlider;
      Slider moneySlider = ViewBindings.findChildViewById(rootView, id);
      if (moneySlider == null) {
        break missingId;
      }

      id = R.id.moneySum;
      TextView moneySum = ViewBindings.findChildViewById(rootView, id);
      if (moneySum == null) {
        break missingId;
      }

      id = R.id.moneySumMax;
      TextView moneySumMax = ViewBindings.findChildViewById(rootView, id);
      if (moneySumMax == null) {
        break missingId;
      }

      id = R.id.moneySumMin;
      TextView moneySumMin = ViewBindings.findChildViewById(rootView, id);
      if (moneySumMin == null) {
        break missingId;
      }

      id = R.id.moneySumTitle;
      TextView moneySumTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneySumTitle == null) {
        break missingId;
      }

      id = R.id.moneyTerm;
      TextView moneyTerm = ViewBindings.findChildViewById(rootView, id);
      if (moneyTerm == null) {
        break missingId;
      }

      id = R.id.moneyZeroPercent;
      ImageView moneyZeroPercent = ViewBindings.findChildViewById(rootView, id);
      if (moneyZeroPercent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException even
      // though every child was found.
      return new FragmentMoneyForPaydayCalculatorBinding((ConstraintLayout) rootView, content,
          goToStranaExpressBtn, gracePeriod, gracePeriodTitle, moneyAgreementLink, moneyAppBar,
          moneyArrowBack, moneyCalculatorTitle, moneyLoanTermTitle, moneyReturnSum, moneyReturnTitle,
          moneyScreenTitle, moneySlider, moneySum, moneySumMax, moneySumMin, moneySumTitle,
          moneyTerm, moneyZeroPercent);
    }
    // Reached only through a break. getResourceName turns the int id into readable package:id/name
    // text, such as ru.taltavia.faktura.multibank:id/moneySlider.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with NullPointerException surfaces a layout mismatch at bind time, instead of
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_credit_options layout. bind finds twenty-six views, one of them a Guideline,
 * under the ConstraintLayout root and hands them to the private constructor in a fixed order. The
 * inflate overloads build the tree and then call bind. Lookups run in sequence and stop at the
 * first missing view, which is named in a NullPointerException, so a returned instance has no null
 * field. Fields are final and set once, in the constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemCreditOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonTakeCredit;

  @NonNull
  public final TextView cancelRequest;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final TextView creditDataName;

  @NonNull
  public final TextView creditName;

  @NonNull
  public final TextView dataRequestName;

  @NonNull
  public final TextView dataRequestValue;

  @NonNull
  public final TextView decisionRequest;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SumTextView initialCreditAmount;

  @NonNull
  public final TextView initialCreditText;

  @NonNull
  public final TextView insuranceValue;

  @NonNull
  public final SumTextView loanAmount;

  @NonNull
  public final TextView loanAmountName;

  @NonNull
  public final TextView loanApplicationDecisionName;

  @NonNull
  public final TextView loanRateName;

  @NonNull
  public final TextView loanRateValue;

  @NonNull
  public final TextView loantermValue;

  @NonNull
  public final TextView monthlyPaymentName;

  @NonNull
  public final SumTextView monthlyPaymentValue;

  @NonNull
  public final TextView moreDetails;

  @NonNull
  public final TextView numberRequestName;

  @NonNull
  public final TextView numberRequestValue;

  @NonNull
  public final TextView options;

  @NonNull
  public final TextView panTailText;

  /**
   * Many parameters share the type TextView, so two swapped arguments in the call from bind would
   * still compile and wire fields to the wrong views; the order here and in that call must match.
   */
  private ItemCreditOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonTakeCredit, @NonNull TextView cancelRequest,
      @NonNull CardView cardBottom, @NonNull CardView cardTop, @NonNull TextView creditDataName,
      @NonNull TextView creditName, @NonNull TextView dataRequestName,
      @NonNull TextView dataRequestValue, @NonNull TextView decisionRequest,
      @NonNull Guideline guideline, @NonNull SumTextView initialCreditAmount,
      @NonNull TextView initialCreditText, @NonNull TextView insuranceValue,
      @NonNull SumTextView loanAmount, @NonNull TextView loanAmountName,
      @NonNull TextView loanApplicationDecisionName, @NonNull TextView loanRateName,
      @NonNull TextView loanRateValue, @NonNull TextView loantermValue,
      @NonNull TextView monthlyPaymentName, @NonNull SumTextView monthlyPaymentValue,
      @NonNull TextView moreDetails, @NonNull TextView numberRequestName,
      @NonNull TextView numberRequestValue, @NonNull TextView options,
      @NonNull TextView panTailText) {
    // Each argument is stored as passed; nothing is checked again here, because bind has already
    // rejected nulls.
    this.rootView = rootView;
    this.buttonTakeCredit = buttonTakeCredit;
    this.cancelRequest = cancelRequest;
    this.cardBottom = cardBottom;
    this.cardTop = cardTop;
    this.creditDataName = creditDataName;
    this.creditName = creditName;
    this.dataRequestName = dataRequestName;
    this.dataRequestValue = dataRequestValue;
    this.decisionRequest = decisionRequest;
    this.guideline = guideline;
    this.initialCreditAmount = initialCreditAmount;
    this.initialCreditText = initialCreditText;
    this.insuranceValue = insuranceValue;
    this.loanAmount = loanAmount;
    this.loanAmountName = loanAmountName;
    this.loanApplicationDecisionName = loanApplicationDecisionName;
    this.loanRateName = loanRateName;
    this.loanRateValue = loanRateValue;
    this.loantermValue = loantermValue;
    this.monthlyPaymentName = monthlyPaymentName;
    this.monthlyPaymentValue = monthlyPaymentValue;
    this.moreDetails = moreDetails;
    this.numberRequestName = numberRequestName;
    this.numberRequestValue = numberRequestValue;
    this.options = options;
    this.panTailText = panTailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root from a container, so
    // the root's layout width and height attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attaching stays off, so params come from the parent;
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_credit_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemCreditOptionsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup breaks out with id set, so the code after this block runs only when a view
    // is missing.
    missingId: {
      // Lookups run in this order and stop at the first gap; if both cancelRequest and options
      // were missing, only cancelRequest would be reported.
      id = R.id.buttonTakeCredit;
      // findChildViewById searches below the root, not the root itself, and its result is cast to
      // the declared type; a view with this id but another class throws ClassCastException rather
      // than reaching the missing-view message.
      AppCompatButton buttonTakeCredit = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakeCredit == null) {
        break missingId;
      }

      id = R.id.cancelRequest;
      TextView cancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequest == null) {
        break missingId;
      }

      id = R.id.cardBottom;
      CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.cardTop;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.creditDataName;
      TextView creditDataName = ViewBindings.findChildViewById(rootView, id);
      if (creditDataName == null) {
        break missingId;
      }

      id = R.id.creditName;
      TextView creditName = ViewBindings.findChildViewById(rootView, id);
      if (creditName == null) {
        break missingId;
      }

      id = R.id.dataRequestName;
      TextView dataRequestName = ViewBindings.findChildViewById(rootView, id);
      if (dataRequestName == null) {
        break missingId;
      }

      id = R.id.dataRequestValue;
      TextView dataRequestValue = ViewBindings.findChildViewById(rootView, id);
      if (dataRequestValue == null) {
        break missingId;
      }

      id = R.id.decisionRequest;
      TextView decisionRequest = ViewBindings.findChildViewById(rootView, id);
      if (decisionRequest == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The R.id names follow the layout, so this one uses underscores while the field name is
      // camelCase; the same holds for initial_credit_text and pan_tail_text.
      id = R.id.initial_credit_amount;
      SumTextView initialCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (initialCreditAmount == null) {
        break missingId;
      }

      id = R.id.initial_credit_text;
      TextView initialCreditText = ViewBindings.findChildViewById(rootView, id);
      if (initialCreditText == null) {
        break missingId;
      }

      id = R.id.insuranceValue;
      TextView insuranceValue = ViewBindings.findChildViewById(rootView, id);
      if (insuranceValue == null) {
        break missingId;
      }

      id = R.id.loanAmount;
      // The second of three SumTextView lookups; each one needs the view with its id to be of that
      // class.
      SumTextView loanAmount = ViewBindings.findChildViewById(rootView, id);
      if (loanAmount == null) {
        break missingId;
      }

      id = R.id.loanAmountName;
      TextView loanAmountName = ViewBindings.findChildViewById(rootView, id);
      if (loanAmountName == null) {
        break missingId;
      }

      id = R.id.loanApplicationDecisionName;
      TextView loanApplicationDecisionName = ViewBindings.findChildViewById(rootView, id);
      if (loanApplicationDecisionName == null) {
        break missingId;
      }

      id = R.id.loanRateName;
      TextView loanRateName = ViewBindings.findChildViewById(rootView, id);
      if (loanRateName == null) {
        break missingId;
      }

      id = R.id.loanRateValue;
      TextView loanRateValue = ViewBindings.findChildViewById(rootView, id);
      if (loanRateValue == null) {
        break missingId;
      }

      id = R.id.loantermValue;
      TextView loantermValue = ViewBindings.findChildViewById(rootView, id);
      if (loantermValue == null) {
        break missingId;
      }

      id = R.id.monthlyPaymentName;
      TextView monthlyPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaymentName == null) {
        break missingId;
      }

      id = R.id.monthlyPaymentValue;
      SumTextView monthlyPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaymentValue == null) {
        break missingId;
      }

      id = R.id.moreDetails;
      TextView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.numberRequestName;
      TextView numberRequestName = ViewBindings.findChildViewById(rootView, id);
      if (numberRequestName == null) {
        break missingId;
      }

      id = R.id.numberRequestValue;
      TextView numberRequestValue = ViewBindings.findChildViewById(rootView, id);
      if (numberRequestValue == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-six views were found.
      id = R.id.pan_tail_text;
      TextView panTailText = ViewBindings.findChildViewById(rootView, id);
      if (panTailText == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters; the cast needs the root to be a
      // ConstraintLayout.
      return new ItemCreditOptionsBinding((ConstraintLayout) rootView, buttonTakeCredit,
          cancelRequest, cardBottom, cardTop, creditDataName, creditName, dataRequestName,
          dataRequestValue, decisionRequest, guideline, initialCreditAmount, initialCreditText,
          insuranceValue, loanAmount, loanAmountName, loanApplicationDecisionName, loanRateName,
          loanRateValue, loantermValue, monthlyPaymentName, monthlyPaymentValue, moreDetails,
          numberRequestName, numberRequestValue, options, panTailText);
    }
    // getResourceName turns the recorded id into a package:type/entry name, for example ending in
    // id/pan_tail_text when that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before any binding exists, so callers never receive a partly
    // filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

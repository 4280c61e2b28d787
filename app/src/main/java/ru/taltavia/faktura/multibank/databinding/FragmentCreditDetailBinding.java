/*
 * Binds the views of the fragment_credit_detail layout to typed final fields, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated view straight to bind.
 * bind finds each required child by id in a fixed order. Only when all of them are present does it
 * call the private constructor, which stores every reference. The first absent id instead ends the
 * process with a NullPointerException naming that id. The root must be a ConstraintLayout, and it
 * is exposed both through getRoot and through the content field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentCreditDetailBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot. bind fills it by casting the view it was
   * given, so it is that very object, not a child of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLoanTitle;

  /**
   * The view found under buttonOk must be an AppCompatButton instance; otherwise the typed
   * assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final AppCompatButton buttonOk;

  @NonNull
  public final CardView cardCashNot;

  @NonNull
  public final CardView cardCashOperations;

  @NonNull
  public final CardView cardRate;

  @NonNull
  public final ConstraintLayout constrRate;

  /**
   * Refers to the same object as rootView. bind does not search for a child here but reuses the
   * cast root, so padding, visibility or children changed through content also change the view
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView creditCashOperationsName;

  @NonNull
  public final TextView creditCashOperationsValue;

  @NonNull
  public final TextView creditDataName;

  @NonNull
  public final TextView creditDataValue;

  /**
   * Typed as SumTextView, so the generic lookup in bind is assigned to that class. If the layout
   * put a view of another class under this id, the assignment would throw ClassCastException
   * rather than report a missing view.
   */
  @NonNull
  public final SumTextView creditLimit;

  @NonNull
  public final TextView creditMaxSumInsuranceName;

  /**
   * One of four SumTextView fields, with creditLimit, creditMounthSumInsuranceValue and
   * creditSumInsurance; the same typed-assignment rule applies to each of them.
   */
  @NonNull
  public final SumTextView creditMaxSumInsuranceValue;

  @NonNull
  public final TextView creditMounthSumInsuranceName;

  @NonNull
  public final SumTextView creditMounthSumInsuranceValue;

  @NonNull
  public final TextView creditName;

  @NonNull
  public final TextView creditNameValue;

  @NonNull
  public final TextView creditNotCashName;

  @NonNull
  public final TextView creditNotCashValue;

  @NonNull
  public final TextView creditNumberName;

  @NonNull
  public final TextView creditNumberValue;

  @NonNull
  public final TextView creditPercentInsuranceName;

  @NonNull
  public final TextView creditPercentInsuranceValue;

  @NonNull
  public final TextView creditPeriodInsurance;

  @NonNull
  public final TextView creditProgramInsurance;

  @NonNull
  public final TextView creditRate;

  @NonNull
  public final TextView creditScheduleInsurance;

  @NonNull
  public final SumTextView creditSumInsurance;

  @NonNull
  public final TextView creditTermName;

  @NonNull
  public final TextView creditTermValue;

  @NonNull
  public final ImageView imageQuestionCardRate;

  @NonNull
  public final ImageView imageQuestionCashNot;

  @NonNull
  public final ImageView imageQuestionOperation;

  @NonNull
  public final ImageView imageShevron;

  @NonNull
  public final ImageView imageViewEmptyError;

  @NonNull
  public final TextView loanTakeTitle;

  @NonNull
  public final TextView lookDocuments;

  @NonNull
  public final TextView lookDocumentsHint;

  @NonNull
  public final TextView monthlyPaymentName;

  /**
   * Found by searching below the root, so bind accepts this view at any depth in the hierarchy,
   * not only as a direct child.
   */
  @NonNull
  public final ScrollView scrollDetali;

  @NonNull
  public final TextView stateName;

  @NonNull
  public final TextView stateValue;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final TextView textTop;

  /**
   * textView16 through textView19 are bound exactly like the named fields and are just as
   * required: a layout without any one of them makes bind fail.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  private FragmentCreditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountLoanTitle, @NonNull AppCompatButton buttonOk,
      @NonNull CardView cardCashNot, @NonNull CardView cardCashOperations,
      @NonNull CardView cardRate, @NonNull ConstraintLayout constrRate,
      @NonNull ConstraintLayout content, @NonNull TextView creditCashOperationsName,
      @NonNull TextView creditCashOperationsValue, @NonNull TextView creditDataName,
      @NonNull TextView creditDataValue, @NonNull SumTextView creditLimit,
      @NonNull TextView creditMaxSumInsuranceName, @NonNull SumTextView creditMaxSumInsuranceValue,
      @NonNull TextView creditMounthSumInsuranceName,
      @NonNull SumTextView creditMounthSumInsuranceValue, @NonNull TextView creditName,
      @NonNull TextView creditNameValue, @NonNull TextView creditNotCashName,
      @NonNull TextView creditNotCashValue, @NonNull TextView creditNumberName,
      @NonNull TextView creditNumberValue, @NonNull TextView creditPercentInsuranceName,
      @NonNull TextView creditPercentInsuranceValue, @NonNull TextView creditPeriodInsurance,
      @NonNull TextView creditProgramInsurance, @NonNull TextView creditRate,
      @NonNull TextView creditScheduleInsurance, @NonNull SumTextView creditSumInsurance,
      @NonNull TextView creditTermName, @NonNull TextView creditTermValue,
      @NonNull ImageView imageQuestionCardRate, @NonNull ImageView imageQuestionCashNot,
      @NonNull ImageView imageQuestionOperation, @NonNull ImageView imageShevron,
      @NonNull ImageView imageViewEmptyError, @NonNull TextView loanTakeTitle,
      @NonNull TextView lookDocuments, @NonNull TextView lookDocumentsHint,
      @NonNull TextView monthlyPaymentName, @NonNull ScrollView scrollDetali,
      @NonNull TextView stateName, @NonNull TextView stateValue, @NonNull TextView termsLink,
      @NonNull TextView textTop, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.amountLoanTitle = amountLoanTitle;
    this.buttonOk = buttonOk;
    this.cardCashNot = cardCashNot;
    this.cardCashOperations = cardCashOperations;
    this.cardRate = cardRate;
    this.constrRate = constrRate;
    this.content = content;
    this.creditCashOperationsName = creditCashOperationsName;
    this.creditCashOperationsValue = creditCashOperationsValue;
    this.creditDataName = creditDataName;
    this.creditDataValue = creditDataValue;
    this.creditLimit = creditLimit;
    this.creditMaxSumInsuranceName = creditMaxSumInsuranceName;
    this.creditMaxSumInsuranceValue = creditMaxSumInsuranceValue;
    this.creditMounthSumInsuranceName = creditMounthSumInsuranceName;
    this.creditMounthSumInsuranceValue = creditMounthSumInsuranceValue;
    this.creditName = creditName;
    this.creditNameValue = creditNameValue;
    this.creditNotCashName = creditNotCashName;
    this.creditNotCashValue = creditNotCashValue;
    this.creditNumberName = creditNumberName;
    this.creditNumberValue = creditNumberValue;
    this.creditPercentInsuranceName = creditPercentInsuranceName;
    this.creditPercentInsuranceValue = creditPercentInsuranceValue;
    this.creditPeriodInsurance = creditPeriodInsurance;
    this.creditProgramInsurance = creditProgramInsurance;
    this.creditRate = creditRate;
    this.creditScheduleInsurance = creditScheduleInsurance;
    this.creditSumInsurance = creditSumInsurance;
    this.creditTermName = creditTermName;
    this.creditTermValue = creditTermValue;
    this.imageQuestionCardRate = imageQuestionCardRate;
    this.imageQuestionCashNot = imageQuestionCashNot;
    this.imageQuestionOperation = imageQuestionOperation;
    this.imageShevron = imageShevron;
    this.imageViewEmptyError = imageViewEmptyError;
    this.loanTakeTitle = loanTakeTitle;
    this.lookDocuments = lookDocuments;
    this.lookDocumentsHint = lookDocumentsHint;
    this.monthlyPaymentName = monthlyPaymentName;
    this.scrollDetali = scrollDetali;
    this.stateName = stateName;
    this.stateValue = stateValue;
    this.termsLink = termsLink;
    this.textTop = textTop;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and attachToParent false. The root then
   * gets no layout params from a parent and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentCreditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only supplies layout params
    // for the root. Attaching is done separately below so that bind always receives the layout's
    // own root; if inflate attached, it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_credit_detail, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly; for example, inflate(inflater, null, true) fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works for a view inflated anywhere, not only through inflate. The view must still be a
   * ConstraintLayout holding every id listed below, because it is cast and each child is required.
   */
  @NonNull
  public static FragmentCreditDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Labelled block used as a single exit: every failed lookup breaks out to the code after it,
    // and the only normal way out is the return at its end. Reaching the lines after the block
    // therefore means id names a missing view.
    missingId: {
      // id is set before each lookup, not after, so at a break it still holds the id that failed.
      // For example, if buttonOk is absent, the block exits with id equal to R.id.buttonOk and
      // amountLoanTitle already found.
      id = R.id.amountLoanTitle;
      TextView amountLoanTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountLoanTitle == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      AppCompatButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.cardCashNot;
      CardView cardCashNot = ViewBindings.findChildViewById(rootView, id);
      if (cardCashNot == null) {
        break missingId;
      }

      // Resource ids written with underscores, such as card_cash_operations here, are bound to
      // camel-case fields such as cardCashOperations, while the message on failure uses the id as
      // written.
      id = R.id.card_cash_operations;
      CardView cardCashOperations = ViewBindings.findChildViewById(rootView, id);
      if (cardCashOperations == null) {
        break missingId;
      }

      id = R.id.card_rate;
      CardView cardRate = ViewBindings.findChildViewById(rootView, id);
      if (cardRate == null) {
        break missingId;
      }

      id = R.id.constrRate;
      ConstraintLayout constrRate = ViewBindings.findChildViewById(rootView, id);
      if (constrRate == null) {
        break missingId;
      }

      // No lookup here: content is the root view itself, cast to ConstraintLayout. The cast runs
      // after the first six lookups. A root of another type that does contain those six children
      // therefore fails here with ClassCastException, while a missing earlier child is still
      // reported first as a missing id.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.creditCashOperationsName;
      TextView creditCashOperationsName = ViewBindings.findChildViewById(rootView, id);
      if (creditCashOperationsName == null) {
        break missingId;
      }

      id = R.id.creditCashOperationsValue;
      TextView creditCashOperationsValue = ViewBindings.findChildViewById(rootView, id);
      if (creditCashOperationsValue == null) {
        break missingId;
      }

      id = R.id.creditDataName;
      TextView creditDataName = ViewBindings.findChildViewById(rootView, id);
      if (creditDataName == null) {
        break missingId;
      }

      id = R.id.creditDataValue;
      TextView creditDataValue = ViewBindings.findChildViewById(rootView, id);
      if (creditDataValue == null) {
        break missingId;
      }

      id = R.id.creditLimit;
      SumTextView creditLimit = ViewBindings.findChildViewById(rootView, id);
      if (creditLimit == null) {
        break missingId;
      }

      id = R.id.creditMaxSumInsuranceName;
      TextView creditMaxSumInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (creditMaxSumInsuranceName == null) {
        break missingId;
      }

      id = R.id.creditMaxSumInsuranceValue;
      SumTextView creditMaxSumInsuranceValue = ViewBindings.findChildViewById(rootView, id);
      if (creditMaxSumInsuranceValue == null) {
        break missingId;
      }

      id = R.id.creditMounthSumInsuranceName;
      TextView creditMounthSumInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (creditMounthSumInsuranceName == null) {
        break missingId;
      }

      id = R.id.creditMounthSumInsuranceValue;
      SumTextView creditMounthSumInsuranceValue = ViewBindings.findChildViewById(rootView, id);
      if (creditMounthSumInsuranceValue == null) {
        break missingId;
      }

      id = R.id.creditName;
      TextView creditName = ViewBindings.findChildViewById(rootView, id);
      if (creditName == null) {
        break missingId;
      }

      id = R.id.creditNameValue;
      TextView creditNameValue = ViewBindings.findChildViewById(rootView, id);
      if (creditNameValue == null) {
        break missingId;
      }

      id = R.id.creditNotCashName;
      TextView creditNotCashName = ViewBindings.findChildViewById(rootView, id);
      if (creditNotCashName == null) {
        break missingId;
      }

      id = R.id.creditNotCashValue;
      TextView creditNotCashValue = ViewBindings.findChildViewById(rootView, id);
      if (creditNotCashValue == null) {
        break missingId;
      }

      id = R.id.creditNumberName;
      TextView creditNumberName = ViewBindings.findChildViewById(rootView, id);
      if (creditNumberName == null) {
        break missingId;
      }

      id = R.id.creditNumberValue;
      TextView creditNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (creditNumberValue == null) {
        break missingId;
      }

      id = R.id.creditPercentInsuranceName;
      TextView creditPercentInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (creditPercentInsuranceName == null) {
        break missingId;
      }

      id = R.id.creditPercentInsuranceValue;
      TextView creditPercentInsuranceValue = ViewBindings.findChildViewById(rootView, id);
      if (creditPercentInsuranceValue == null) {
        break missingId;
      }

      id = R.id.creditPeriodInsurance;
      TextView creditPeriodInsurance = ViewBindings.findChildViewById(rootView, id);
      if (creditPeriodInsurance == null) {
        break missingId;
      }

      id = R.id.creditProgramInsurance;
      TextView creditProgramInsurance = ViewBindings.findChildViewById(rootView, id);
      if (creditProgramInsurance == null) {
        break missingId;
      }

      id = R.id.creditRate;
      TextView creditRate = ViewBindings.findChildViewById(rootView, id);
      if (creditRate == null) {
        break missingId;
      }

      id = R.id.creditScheduleInsurance;
      TextView creditScheduleInsurance = ViewBindings.findChildViewById(rootView, id);
      if (creditScheduleInsurance == null) {
        break missingId;
      }

      id = R.id.creditSumInsurance;
      SumTextView creditSumInsurance = ViewBindings.findChildViewById(rootView, id);
      if (creditSumInsurance == null) {
        break missingId;
      }

      id = R.id.creditTermName;
      TextView creditTermName = ViewBindings.findChildViewById(rootView, id);
      if (creditTermName == null) {
        break missingId;
      }

      id = R.id.creditTermValue;
      TextView creditTermValue = ViewBindings.findChildViewById(rootView, id);
      if (creditTermValue == null) {
        break missingId;
      }

      id = R.id.imageQuestionCardRate;
      ImageView imageQuestionCardRate = ViewBindings.findChildViewById(rootView, id);
      if (imageQuestionCardRate == null) {
        break missingId;
      }

      id = R.id.image_question_cash_not;
      ImageView imageQuestionCashNot = ViewBindings.findChildViewById(rootView, id);
      if (imageQuestionCashNot == null) {
        break missingId;
      }

      id = R.id.image_question_operation;
      ImageView imageQuestionOperation = ViewBindings.findChildViewById(rootView, id);
      if (imageQuestionOperation == null) {
        break missingId;
      }

      id = R.id.image_shevron;
      ImageView imageShevron = ViewBindings.findChildViewById(rootView, id);
      if (imageShevron == null) {
        break missingId;
      }

      id = R.id.imageViewEmptyError;
      ImageView imageViewEmptyError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyError == null) {
        break missingId;
      }

      id = R.id.loanTakeTitle;
      TextView loanTakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanTakeTitle == null) {
        break missingId;
      }

      id = R.id.lookDocuments;
      TextView lookDocuments = ViewBindings.findChildViewById(rootView, id);
      if (lookDocuments == null) {
        break missingId;
      }

      id = R.id.lookDocumentsHint;
      TextView lookDocumentsHint = ViewBindings.findChildViewById(rootView, id);
      if (lookDocumentsHint == null) {
        break missingId;
      }

      id = R.id.monthlyPaymentName;
      TextView monthlyPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaymentName == null) {
        break missingId;
      }

      id = R.id.scrollDetali;
      ScrollView scrollDetali = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetali == null) {
        break missingId;
      }

      id = R.id.stateName;
      TextView stateName = ViewBindings.findChildViewById(rootView, id);
      if (stateName == null) {
        break missingId;
      }

      id = R.id.stateValue;
      TextView stateValue = ViewBindings.findChildViewById(rootView, id);
      if (stateValue == null) {
        break missingId;
      }

      id = R.id.termsLink;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.textTop;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, and content is passed as that same object, so both fields refer to one view.
      return new FragmentCreditDetailBinding((ConstraintLayout) rootView, amountLoanTitle, buttonOk,
          cardCashNot, cardCashOperations, cardRate, constrRate, content, creditCashOperationsName,
          creditCashOperationsValue, creditDataName, creditDataValue, creditLimit,
          creditMaxSumInsuranceName, creditMaxSumInsuranceValue, creditMounthSumInsuranceName,
          creditMounthSumInsuranceValue, creditName, creditNameValue, creditNotCashName,
          creditNotCashValue, creditNumberName, creditNumberValue, creditPercentInsuranceName,
          creditPercentInsuranceValue, creditPeriodInsurance, creditProgramInsurance, creditRate,
          creditScheduleInsurance, creditSumInsurance, creditTermName, creditTermValue,
          imageQuestionCardRate, imageQuestionCashNot, imageQuestionOperation, imageShevron,
          imageViewEmptyError, loanTakeTitle, lookDocuments, lookDocumentsHint, monthlyPaymentName,
          scrollDetali, stateName, stateValue, termsLink, textTop, textView16, textView17,
          textView18, textView19);
    }
    // getResourceName turns the numeric id into its package-qualified name, ending in id/ plus the
    // entry. The message therefore names the view, for example one ending in id/buttonOk, instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends bind with this exception and no binding object. Only the first
    // missing id in lookup order is named, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

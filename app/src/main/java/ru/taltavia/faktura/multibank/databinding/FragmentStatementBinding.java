/*
 * Binds the fragment_statement layout under a LinearLayout root: a toolbar with title, back and
 * export buttons, a SelectPeriod control, two SumTextViews, a content container, and download and
 * email buttons. It also exposes two included layouts as nested bindings. inflate creates the tree
 * and passes its root to bind. bind finds thirteen required children by ID in order. For two of
 * them it builds a nested binding from the found view and stores that binding instead of the view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SelectPeriod;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentStatementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton downloadPdfButton;

  @NonNull
  public final SumTextView expensesSumTextView;

  /**
   * The name incomeSunTextView matches its ID R.id.incomeSunTextView. Renaming one without the
   * other breaks the lookup in bind.
   */
  @NonNull
  public final SumTextView incomeSunTextView;

  @NonNull
  public final ImageButton pdfDocumentBackButton;

  @NonNull
  public final AppCompatButton sendByEmailButton;

  @NonNull
  public final ConstraintLayout statementContent;

  /**
   * This field holds a nested binding, not a View. bind creates it by passing the child view with
   * ID statementEmptyState to EmptyViewStateBinding.bind.
   */
  @NonNull
  public final EmptyViewStateBinding statementEmptyState;

  @NonNull
  public final ImageButton statementExport;

  /**
   * Like statementEmptyState, this holds a nested ProgressViewStateBinding built from the child
   * with ID statementProgressState.
   */
  @NonNull
  public final ProgressViewStateBinding statementProgressState;

  @NonNull
  public final SelectPeriod statementSelectPeriodView;

  @NonNull
  public final TextView statementTitle;

  @NonNull
  public final ConstraintLayout statementToolbar;

  @NonNull
  public final LinearLayout statementsExpensesContainer;

  /**
   * The constructor is private. It takes the two nested bindings already built in bind, alongside
   * the plain views.
   */
  private FragmentStatementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton downloadPdfButton, @NonNull SumTextView expensesSumTextView,
      @NonNull SumTextView incomeSunTextView, @NonNull ImageButton pdfDocumentBackButton,
      @NonNull AppCompatButton sendByEmailButton, @NonNull ConstraintLayout statementContent,
      @NonNull EmptyViewStateBinding statementEmptyState, @NonNull ImageButton statementExport,
      @NonNull ProgressViewStateBinding statementProgressState,
      @NonNull SelectPeriod statementSelectPeriodView, @NonNull TextView statementTitle,
      @NonNull ConstraintLayout statementToolbar, @NonNull LinearLayout statementsExpensesContainer) {
    this.rootView = rootView;
    this.downloadPdfButton = downloadPdfButton;
    this.expensesSumTextView = expensesSumTextView;
    this.incomeSunTextView = incomeSunTextView;
    this.pdfDocumentBackButton = pdfDocumentBackButton;
    this.sendByEmailButton = sendByEmailButton;
    this.statementContent = statementContent;
    this.statementEmptyState = statementEmptyState;
    this.statementExport = statementExport;
    this.statementProgressState = statementProgressState;
    this.statementSelectPeriodView = statementSelectPeriodView;
    this.statementTitle = statementTitle;
    this.statementToolbar = statementToolbar;
    this.statementsExpensesContainer = statementsExpensesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached manually. attachToParent true requires a parent
    // to call addView on.
    View root = inflater.inflate(R.layout.fragment_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break reports the failing ID. For example, if
    // statementExport is missing, seven lookups succeed, including the nested empty-state binding.
    // id becomes R.id.statementExport, and everything built so far is discarded before the error
    // is thrown.
    missingId: {
      id = R.id.downloadPdfButton;
      AppCompatButton downloadPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfButton == null) {
        break missingId;
      }

      id = R.id.expensesSumTextView;
      SumTextView expensesSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (expensesSumTextView == null) {
        break missingId;
      }

      id = R.id.incomeSunTextView;
      SumTextView incomeSunTextView = ViewBindings.findChildViewById(rootView, id);
      if (incomeSunTextView == null) {
        break missingId;
      }

      id = R.id.pdfDocumentBackButton;
      ImageButton pdfDocumentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocumentBackButton == null) {
        break missingId;
      }

      id = R.id.sendByEmailButton;
      AppCompatButton sendByEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendByEmailButton == null) {
        break missingId;
      }

      id = R.id.statementContent;
      ConstraintLayout statementContent = ViewBindings.findChildViewById(rootView, id);
      if (statementContent == null) {
        break missingId;
      }

      id = R.id.statementEmptyState;
      // The included layout is found as a plain View because only its nested binding is kept. The
      // null check still applies before the nested bind runs.
      View statementEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (statementEmptyState == null) {
        break missingId;
      }
      // The nested binding is built right away, in the middle of the lookup sequence. It is
      // therefore created even if a later lookup fails and the whole bind throws.
      EmptyViewStateBinding binding_statementEmptyState = EmptyViewStateBinding.bind(statementEmptyState);

      id = R.id.statementExport;
      ImageButton statementExport = ViewBindings.findChildViewById(rootView, id);
      if (statementExport == null) {
        break missingId;
      }

      id = R.id.statementProgressState;
      View statementProgressState = ViewBindings.findChildViewById(rootView, id);
      if (statementProgressState == null) {
        break missingId;
      }
      // This follows the same pattern as the empty state: the nested progress binding is built as
      // soon as its view is found.
      ProgressViewStateBinding binding_statementProgressState = ProgressViewStateBinding.bind(statementProgressState);

      id = R.id.statementSelectPeriodView;
      SelectPeriod statementSelectPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (statementSelectPeriodView == null) {
        break missingId;
      }

      id = R.id.statementTitle;
      TextView statementTitle = ViewBindings.findChildViewById(rootView, id);
      if (statementTitle == null) {
        break missingId;
      }

      id = R.id.statementToolbar;
      ConstraintLayout statementToolbar = ViewBindings.findChildViewById(rootView, id);
      if (statementToolbar == null) {
        break missingId;
      }

      id = R.id.statementsExpensesContainer;
      LinearLayout statementsExpensesContainer = ViewBindings.findChildViewById(rootView, id);
      if (statementsExpensesContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The unchecked cast throws ClassCastException otherwise,
      // even after all thirteen lookups succeed.
      return new FragmentStatementBinding((LinearLayout) rootView, downloadPdfButton,
          expensesSumTextView, incomeSunTextView, pdfDocumentBackButton, sendByEmailButton,
          statementContent, binding_statementEmptyState, statementExport,
          binding_statementProgressState, statementSelectPeriodView, statementTitle,
          statementToolbar, statementsExpensesContainer);
    }
    // This is reached only through a break. The message names the first missing resource in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the statement_select_period layout, whose root is a ConstraintLayout, into typed fields
 * for its buttons, containers and text views. The inflate overloads create the layout and hand the
 * root to bind. bind checks thirteen required ids in a fixed order and stops at the first one
 * missing with a NullPointerException that names it. The card_actions view is wrapped in its own
 * HistorySumMounthBinding, and selectPeriod is filled from the root itself with no lookup.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class StatementSelectPeriodBinding implements ViewBinding {
  /**
   * The same object as selectPeriod, since both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView calendarBtn;

  @NonNull
  public final LinearLayout calendarContainer;

  /**
   * The binding made by HistorySumMounthBinding.bind over the view with id card_actions, not the
   * raw view.
   */
  @NonNull
  public final HistorySumMounthBinding cardActions;

  @NonNull
  public final HideEmptyTextView helperText;

  @NonNull
  public final ImageView next;

  @NonNull
  public final View periodDivider;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView searchButtonText;

  /**
   * Not a child: this is the root layout itself, so it needs no id check and exists whenever the
   * cast succeeds.
   */
  @NonNull
  public final ConstraintLayout selectPeriod;

  @NonNull
  public final TextView selectedPeriod;

  @NonNull
  public final ImageView statementBtn;

  @NonNull
  public final LinearLayout statementContainer;

  @NonNull
  public final FlexboxLayout totalContainer;

  /**
   * Private, so a binding comes only from bind. Every field is final and is set only here.
   */
  private StatementSelectPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView calendarBtn,
      @NonNull LinearLayout calendarContainer, @NonNull HistorySumMounthBinding cardActions,
      @NonNull HideEmptyTextView helperText, @NonNull ImageView next, @NonNull View periodDivider,
      @NonNull ImageView searchButton, @NonNull TextView searchButtonText,
      @NonNull ConstraintLayout selectPeriod, @NonNull TextView selectedPeriod,
      @NonNull ImageView statementBtn, @NonNull LinearLayout statementContainer,
      @NonNull FlexboxLayout totalContainer) {
    this.rootView = rootView;
    this.back = back;
    this.calendarBtn = calendarBtn;
    this.calendarContainer = calendarContainer;
    this.cardActions = cardActions;
    this.helperText = helperText;
    this.next = next;
    this.periodDivider = periodDivider;
    this.searchButton = searchButton;
    this.searchButtonText = searchButtonText;
    this.selectPeriod = selectPeriod;
    this.selectedPeriod = selectedPeriod;
    this.statementBtn = statementBtn;
    this.statementContainer = statementContainer;
    this.totalContainer = totalContainer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementSelectPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatementSelectPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params. When attachToParent is true, the addView below attaches
    // the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.statement_select_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementSelectPeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calendar_btn;
      ImageView calendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.calendar_container;
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.card_actions;
      // Held as a plain View because it only feeds HistorySumMounthBinding.bind. Exceptions from
      // that call propagate as they are, not through the missing-id message.
      View cardActions = ViewBindings.findChildViewById(rootView, id);
      if (cardActions == null) {
        break missingId;
      }
      HistorySumMounthBinding binding_cardActions = HistorySumMounthBinding.bind(cardActions);

      id = R.id.helper_text;
      HideEmptyTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.period_divider;
      View periodDivider = ViewBindings.findChildViewById(rootView, id);
      if (periodDivider == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_button_text;
      TextView searchButtonText = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, before
      // selected_period and the later ids are checked.
      ConstraintLayout selectPeriod = (ConstraintLayout) rootView;

      id = R.id.selected_period;
      TextView selectedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (selectedPeriod == null) {
        break missingId;
      }

      id = R.id.statement_btn;
      ImageView statementBtn = ViewBindings.findChildViewById(rootView, id);
      if (statementBtn == null) {
        break missingId;
      }

      id = R.id.statement_container;
      LinearLayout statementContainer = ViewBindings.findChildViewById(rootView, id);
      if (statementContainer == null) {
        break missingId;
      }

      id = R.id.total_container;
      FlexboxLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field, and both casts yield the same object.
      return new StatementSelectPeriodBinding((ConstraintLayout) rootView, back, calendarBtn,
          calendarContainer, binding_cardActions, helperText, next, periodDivider, searchButton,
          searchButtonText, selectPeriod, selectedPeriod, statementBtn, statementContainer,
          totalContainer);
    }
    // id holds the first missing id in lookup order. For example, if helper_text and
    // total_container are both absent, the message names helper_text, in the form
    // package:id/helper_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

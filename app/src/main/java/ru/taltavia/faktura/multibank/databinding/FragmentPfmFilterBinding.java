/*
 * Holds typed references to the thirteen views that bind requires in the fragment_pfm_filter
 * layout, whose root must be a RelativeLayout. The inflate methods inflate that layout, may attach
 * it to a parent, and hand the root to bind; bind can also be called alone on a root that is
 * already inflated. bind checks the ids in a fixed order. It either returns an instance with every
 * field non-null or throws, naming the first id it did not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.PfmCategoriesSpinner;
import ru.taltavia.faktura.multibank.model.forms.StringItemChooser;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;

public final class FragmentPfmFilterBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the cast in bind makes any non-RelativeLayout root fail with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner account;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final View centerView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final StringItemChooser expensesType;

  @NonNull
  public final FormLayout formLayout;

  @NonNull
  public final StringItemChooser operationType;

  @NonNull
  public final TextView period;

  @NonNull
  public final PfmCategoriesSpinner pfmCategory;

  @NonNull
  public final ErrorTextView rangeError;

  /**
   * sumFrom and sumTo share the TextboxControl type, so only their ids tell them apart; bind
   * checks that each is present and has the right type, not which is which.
   */
  @NonNull
  public final TextboxControl sumFrom;

  @NonNull
  public final TextView sumTitle;

  @NonNull
  public final TextboxControl sumTo;

  /**
   * Private, so instances come only from bind, which passes values already checked for null.
   */
  private FragmentPfmFilterBinding(@NonNull RelativeLayout rootView, @NonNull Spinner account,
      @NonNull AppCompatButton btn, @NonNull View centerView, @NonNull RelativeLayout content,
      @NonNull StringItemChooser expensesType, @NonNull FormLayout formLayout,
      @NonNull StringItemChooser operationType, @NonNull TextView period,
      @NonNull PfmCategoriesSpinner pfmCategory, @NonNull ErrorTextView rangeError,
      @NonNull TextboxControl sumFrom, @NonNull TextView sumTitle, @NonNull TextboxControl sumTo) {
    this.rootView = rootView;
    this.account = account;
    this.btn = btn;
    this.centerView = centerView;
    this.content = content;
    this.expensesType = expensesType;
    this.formLayout = formLayout;
    this.operationType = operationType;
    this.period = period;
    this.pfmCategory = pfmCategory;
    this.rangeError = rangeError;
    this.sumFrom = sumFrom;
    this.sumTitle = sumTitle;
    this.sumTo = sumTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfmFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a parent and stays detached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the layout root instead of the parent, which
    // bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pfm_filter, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among rootView's descendants in field order and stops at the first null.
   * Example: if period and sumTo are both absent, the block is left while id is R.id.period, so
   * the message names period, not sum_to.
   */
  @NonNull
  public static FragmentPfmFilterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.account;
      // The generic lookup is assigned to the declared type, so a view with this id but another
      // class fails with ClassCastException instead of the missing-view message.
      Spinner account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.expenses_type;
      StringItemChooser expensesType = ViewBindings.findChildViewById(rootView, id);
      if (expensesType == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.operation_type;
      StringItemChooser operationType = ViewBindings.findChildViewById(rootView, id);
      if (operationType == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.pfm_category;
      PfmCategoriesSpinner pfmCategory = ViewBindings.findChildViewById(rootView, id);
      if (pfmCategory == null) {
        break missingId;
      }

      id = R.id.range_error;
      ErrorTextView rangeError = ViewBindings.findChildViewById(rootView, id);
      if (rangeError == null) {
        break missingId;
      }

      id = R.id.sum_from;
      TextboxControl sumFrom = ViewBindings.findChildViewById(rootView, id);
      if (sumFrom == null) {
        break missingId;
      }

      id = R.id.sum_title;
      TextView sumTitle = ViewBindings.findChildViewById(rootView, id);
      if (sumTitle == null) {
        break missingId;
      }

      id = R.id.sum_to;
      TextboxControl sumTo = ViewBindings.findChildViewById(rootView, id);
      if (sumTo == null) {
        break missingId;
      }

      // All thirteen values are non-null here; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentPfmFilterBinding((RelativeLayout) rootView, account, btn, centerView,
          content, expensesType, formLayout, operationType, period, pfmCategory, rangeError,
          sumFrom, sumTitle, sumTo);
    }
    // Converts the numeric id into its package:type/entry name for the message. An id unknown to
    // rootView's resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

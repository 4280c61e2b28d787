/*
 * Holds typed references to the views of R.layout.fragment_early_repayment_form, whose root is a
 * RelativeLayout, so callers can reach them without repeated lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up eighteen child views by id in a fixed
 * order and creates the binding only when every one is found; otherwise it throws. The fields are
 * final and set once in the private constructor, so a binding stays tied to the one view tree it
 * was bound to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public final class FragmentEarlyRepaymentFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextboxControl amount;

  @NonNull
  public final HideEmptyTextView bottomInfoBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final HideEmptyTextView closeDate;

  @NonNull
  public final HideEmptyTextView comment;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final HideEmptyTextView contract;

  @NonNull
  public final DateControl dateFull;

  @NonNull
  public final DateControl datePartial;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final RadioButton full;

  @NonNull
  public final LinearLayout loanCodes;

  /**
   * mode and reduce use the app's own RadioGroup from ui.view, not android.widget.RadioGroup, so
   * the layout must declare that class at these ids.
   */
  @NonNull
  public final RadioGroup mode;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton partial;

  @NonNull
  public final RadioGroup reduce;

  @NonNull
  public final RadioButton reduceAmount;

  @NonNull
  public final RadioButton reduceTime;

  /**
   * Private, so bind is the only way to create a binding, and every argument has already passed
   * its null check by the time this runs.
   */
  private FragmentEarlyRepaymentFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextboxControl amount, @NonNull HideEmptyTextView bottomInfoBlock,
      @NonNull AppCompatButton btn, @NonNull HideEmptyTextView closeDate,
      @NonNull HideEmptyTextView comment, @NonNull RelativeLayout content,
      @NonNull HideEmptyTextView contract, @NonNull DateControl dateFull,
      @NonNull DateControl datePartial, @NonNull FreeDocFormLayout formLayout,
      @NonNull RadioButton full, @NonNull LinearLayout loanCodes, @NonNull RadioGroup mode,
      @NonNull TextView name, @NonNull RadioButton partial, @NonNull RadioGroup reduce,
      @NonNull RadioButton reduceAmount, @NonNull RadioButton reduceTime) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottomInfoBlock = bottomInfoBlock;
    this.btn = btn;
    this.closeDate = closeDate;
    this.comment = comment;
    this.content = content;
    this.contract = contract;
    this.dateFull = dateFull;
    this.datePartial = datePartial;
    this.formLayout = formLayout;
    this.full = full;
    this.loanCodes = loanCodes;
    this.mode = mode;
    this.name = name;
    this.partial = partial;
    this.reduce = reduce;
    this.reduceAmount = reduceAmount;
    this.reduceTime = reduceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller has to add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentEarlyRepaymentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarlyRepaymentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true inflate would
    // return the parent instead of the layout root, and bind would then search and cast the wrong
    // view. Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_early_repayment_form, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarlyRepaymentFormBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // On success the method returns from inside the labeled block, and every break jumps past it,
    // so the code after the block runs only for a missing view. Lookups run in this order, so only
    // the first missing view is reported: if both btn and comment are absent, the message names
    // btn.
    missingId: {
      id = R.id.amount;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast to the declared type at the assignment, so an id that belongs to a view of
      // another class fails with ClassCastException, not with the missing-view error.
      TextboxControl amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottomInfoBlock;
      HideEmptyTextView bottomInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBlock == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_date;
      HideEmptyTextView closeDate = ViewBindings.findChildViewById(rootView, id);
      if (closeDate == null) {
        break missingId;
      }

      id = R.id.comment;
      HideEmptyTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contract;
      HideEmptyTextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.date_full;
      DateControl dateFull = ViewBindings.findChildViewById(rootView, id);
      if (dateFull == null) {
        break missingId;
      }

      id = R.id.date_partial;
      DateControl datePartial = ViewBindings.findChildViewById(rootView, id);
      if (datePartial == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.full;
      RadioButton full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }

      id = R.id.loan_codes;
      LinearLayout loanCodes = ViewBindings.findChildViewById(rootView, id);
      if (loanCodes == null) {
        break missingId;
      }

      id = R.id.mode;
      RadioGroup mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.partial;
      RadioButton partial = ViewBindings.findChildViewById(rootView, id);
      if (partial == null) {
        break missingId;
      }

      id = R.id.reduce;
      RadioGroup reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.reduce_amount;
      RadioButton reduceAmount = ViewBindings.findChildViewById(rootView, id);
      if (reduceAmount == null) {
        break missingId;
      }

      id = R.id.reduce_time;
      RadioButton reduceTime = ViewBindings.findChildViewById(rootView, id);
      if (reduceTime == null) {
        break missingId;
      }

      // The cast requires the root of the bound view tree to be a RelativeLayout; passing any
      // other view class to bind throws ClassCastException here.
      return new FragmentEarlyRepaymentFormBinding((RelativeLayout) rootView, amount,
          bottomInfoBlock, btn, closeDate, comment, content, contract, dateFull, datePartial,
          formLayout, full, loanCodes, mode, name, partial, reduce, reduceAmount, reduceTime);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns that number into
    // its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at once instead of leaving a null in a field declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

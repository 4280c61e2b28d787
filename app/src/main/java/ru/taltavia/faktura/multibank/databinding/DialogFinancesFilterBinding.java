/*
 * Wraps the dialog_finances_filter layout in typed references. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id and returns a binding that
 * holds all of them, or throws with the name of the first id it cannot find. Callers then reach
 * the six CheckboxControl views and the two TextView views through the public final fields, and
 * the container through getRoot, with no further lookups.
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
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;

public final class DialogFinancesFilterBinding implements ViewBinding {
  /**
   * Container of the bound tree, exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckboxControl accountCheckbox;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final CheckboxControl cardCheckbox;

  @NonNull
  public final CheckboxControl cardCheckboxInvis;

  @NonNull
  public final CheckboxControl depositCheckbox;

  @NonNull
  public final CheckboxControl loanCheckbox;

  @NonNull
  public final CheckboxControl paymentCheckbox;

  @NonNull
  public final TextView textTitle;

  /**
   * Called only from bind, after every lookup returned a view, so each argument is non-null and
   * comes from the same tree as rootView.
   */
  private DialogFinancesFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckboxControl accountCheckbox, @NonNull TextView buttonOk,
      @NonNull CheckboxControl cardCheckbox, @NonNull CheckboxControl cardCheckboxInvis,
      @NonNull CheckboxControl depositCheckbox, @NonNull CheckboxControl loanCheckbox,
      @NonNull CheckboxControl paymentCheckbox, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.accountCheckbox = accountCheckbox;
    this.buttonOk = buttonOk;
    this.cardCheckbox = cardCheckbox;
    this.cardCheckboxInvis = cardCheckboxInvis;
    this.depositCheckbox = depositCheckbox;
    this.loanCheckbox = loanCheckbox;
    this.paymentCheckbox = paymentCheckbox;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinancesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is built without a container's layout params
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinancesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. When
    // attaching is requested, addView below does it before bind runs. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_finances_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinancesFilterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the message below.
    int id;
    missingId: {
      id = R.id.account_checkbox;
      // Lookups run in field order and return null when no child below rootView has the id. The
      // first null breaks out of the block and skips every later lookup.
      CheckboxControl accountCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (accountCheckbox == null) {
        break missingId;
      }

      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.card_checkbox;
      CheckboxControl cardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckbox == null) {
        break missingId;
      }

      id = R.id.card_checkbox_invis;
      CheckboxControl cardCheckboxInvis = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckboxInvis == null) {
        break missingId;
      }

      id = R.id.deposit_checkbox;
      CheckboxControl depositCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (depositCheckbox == null) {
        break missingId;
      }

      id = R.id.loan_checkbox;
      CheckboxControl loanCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (loanCheckbox == null) {
        break missingId;
      }

      id = R.id.payment_checkbox;
      CheckboxControl paymentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (paymentCheckbox == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogFinancesFilterBinding((ConstraintLayout) rootView, accountCheckbox,
          buttonOk, cardCheckbox, cardCheckboxInvis, depositCheckbox, loanCheckbox,
          paymentCheckbox, textTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a layout lacking card_checkbox gives a message ending in
    // id/card_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

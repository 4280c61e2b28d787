/*
 * Binds the twelve views of the form_progress_line_limit layout, among them a VipProgressBar, an
 * AppCompatEditText, five SumTextView labels and an ImageButton. inflate attaches the layout to a
 * caller-supplied parent and calls bind(parent), so parent is the root that getRoot returns. bind
 * looks the views up one by one in the order of its fields and creates the binding only when all
 * twelve exist. The first missing id ends binding with a NullPointerException that names it. The
 * fields are final, so the binding is fixed once built.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormProgressLineLimitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton changeLimitIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final SumTextView maxLimit;

  @NonNull
  public final TextView name;

  @NonNull
  public final VipProgressBar progressBar;

  @NonNull
  public final TextView residue;

  @NonNull
  public final SumTextView residueAmount;

  @NonNull
  public final AppCompatEditText selectedLimit;

  @NonNull
  public final SumTextView selectedLimitCurrency;

  @NonNull
  public final TextView usedUp;

  @NonNull
  public final SumTextView usedUpAmount;

  private FormProgressLineLimitBinding(@NonNull View rootView,
      @NonNull ImageButton changeLimitIcon, @NonNull ConstraintLayout container,
      @NonNull TextView hintTextView, @NonNull SumTextView maxLimit, @NonNull TextView name,
      @NonNull VipProgressBar progressBar, @NonNull TextView residue,
      @NonNull SumTextView residueAmount, @NonNull AppCompatEditText selectedLimit,
      @NonNull SumTextView selectedLimitCurrency, @NonNull TextView usedUp,
      @NonNull SumTextView usedUpAmount) {
    this.rootView = rootView;
    this.changeLimitIcon = changeLimitIcon;
    this.container = container;
    this.hintTextView = hintTextView;
    this.maxLimit = maxLimit;
    this.name = name;
    this.progressBar = progressBar;
    this.residue = residue;
    this.residueAmount = residueAmount;
    this.selectedLimit = selectedLimit;
    this.selectedLimitCurrency = selectedLimitCurrency;
    this.usedUp = usedUp;
    this.usedUpAmount = usedUpAmount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormProgressLineLimitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with a message here, since @NonNull is only an annotation and bind
    // must have a container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent and the result is discarded. Calling inflate twice on one
    // parent therefore adds a second copy, and bind would find the first copy's views, because
    // lookups walk parent's children in order.
    inflater.inflate(R.layout.form_progress_line_limit, parent);
    return bind(parent);
  }

  @NonNull
  public static FormProgressLineLimitBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each findChildViewById call so that, after a break, it still
    // identifies the view that was not found. For example, if only usedUpAmount is absent, eleven
    // lookups succeed and the message names usedUpAmount.
    missingId: {
      id = R.id.changeLimitIcon;
      ImageButton changeLimitIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeLimitIcon == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.maxLimit;
      SumTextView maxLimit = ViewBindings.findChildViewById(rootView, id);
      if (maxLimit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.residue;
      TextView residue = ViewBindings.findChildViewById(rootView, id);
      if (residue == null) {
        break missingId;
      }

      id = R.id.residueAmount;
      SumTextView residueAmount = ViewBindings.findChildViewById(rootView, id);
      if (residueAmount == null) {
        break missingId;
      }

      id = R.id.selectedLimit;
      AppCompatEditText selectedLimit = ViewBindings.findChildViewById(rootView, id);
      if (selectedLimit == null) {
        break missingId;
      }

      id = R.id.selectedLimitCurrency;
      SumTextView selectedLimitCurrency = ViewBindings.findChildViewById(rootView, id);
      if (selectedLimitCurrency == null) {
        break missingId;
      }

      id = R.id.usedUp;
      TextView usedUp = ViewBindings.findChildViewById(rootView, id);
      if (usedUp == null) {
        break missingId;
      }

      id = R.id.usedUpAmount;
      SumTextView usedUpAmount = ViewBindings.findChildViewById(rootView, id);
      if (usedUpAmount == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, matching the order of the lookups above.
      return new FormProgressLineLimitBinding(rootView, changeLimitIcon, container, hintTextView,
          maxLimit, name, progressBar, residue, residueAmount, selectedLimit, selectedLimitCurrency,
          usedUp, usedUpAmount);
    }
    // The message carries the resource name rather than the raw integer id, so the failing layout
    // entry can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

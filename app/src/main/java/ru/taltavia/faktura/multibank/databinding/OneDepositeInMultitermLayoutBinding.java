/*
 * Gives typed access to the views of the one_deposite_in_multiterm_layout layout, so callers do
 * not have to look each view up again. Either inflate method builds the view tree and passes its
 * root to bind. bind finds each required child by ID, fails fast with the resource name of the
 * first one it cannot find, and stores the results in final fields. The root ConstraintLayout also
 * serves as the content field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class OneDepositeInMultitermLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout additionalTerms;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Same object as rootView and getRoot(): bind assigns the root itself here instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView detailTerms;

  @NonNull
  public final TextView detailTermsTitle;

  @NonNull
  public final LinearLayout termTable;

  private OneDepositeInMultitermLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalTerms, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout content, @NonNull TextView detailTerms,
      @NonNull TextView detailTermsTitle, @NonNull LinearLayout termTable) {
    this.rootView = rootView;
    this.additionalTerms = additionalTerms;
    this.btn = btn;
    this.content = content;
    this.detailTerms = detailTerms;
    this.detailTermsTitle = detailTermsTitle;
    this.termTable = termTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneDepositeInMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneDepositeInMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the root gets parent's layout params without being
    // added to it. A true attachToParent then adds it through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.one_deposite_in_multiterm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneDepositeInMultitermLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID whose lookup returned null.
    int id;
    missingId: {
      id = R.id.additional_terms;
      // findChildViewById searches the root's children and their subtrees, never the root itself,
      // and returns null when nothing carries the ID.
      LinearLayout additionalTerms = ViewBindings.findChildViewById(rootView, id);
      if (additionalTerms == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Taken from the root without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.detail_terms;
      TextView detailTerms = ViewBindings.findChildViewById(rootView, id);
      if (detailTerms == null) {
        break missingId;
      }

      id = R.id.detail_terms_title;
      TextView detailTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTermsTitle == null) {
        break missingId;
      }

      id = R.id.term_table;
      LinearLayout termTable = ViewBindings.findChildViewById(rootView, id);
      if (termTable == null) {
        break missingId;
      }

      return new OneDepositeInMultitermLayoutBinding((ConstraintLayout) rootView, additionalTerms,
          btn, content, detailTerms, detailTermsTitle, termTable);
    }
    // Reached only through a break. Lookups run in a fixed order, so if both additional_terms and
    // btn are missing, only additional_terms is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

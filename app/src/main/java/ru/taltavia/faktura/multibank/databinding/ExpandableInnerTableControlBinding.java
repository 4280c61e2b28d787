/*
 * Gives typed access to the views of the expandable inner table control layout: a title bar with
 * its text and arrow, a FormLayout and an ErrorTextView, all under a LinearLayout root. The
 * inflate overloads load the layout and hand its root to bind. bind looks up all five children by
 * ID in a fixed order and constructs the holder only if every one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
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

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;

public final class ExpandableInnerTableControlBinding implements ViewBinding {
  /**
   * Unlike the other views here, the root has no public field of its own and is reached through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView innerTableArrow;

  @NonNull
  public final ErrorTextView innerTableError;

  @NonNull
  public final FormLayout innerTableForm;

  @NonNull
  public final ConstraintLayout innerTableTitle;

  @NonNull
  public final TextView innerTableTitleText;

  private ExpandableInnerTableControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView innerTableArrow, @NonNull ErrorTextView innerTableError,
      @NonNull FormLayout innerTableForm, @NonNull ConstraintLayout innerTableTitle,
      @NonNull TextView innerTableTitleText) {
    this.rootView = rootView;
    this.innerTableArrow = innerTableArrow;
    this.innerTableError = innerTableError;
    this.innerTableForm = innerTableForm;
    this.innerTableTitle = innerTableTitle;
    this.innerTableTitleText = innerTableTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableInnerTableControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableInnerTableControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the layout's root, not parent.
    View root = inflater.inflate(R.layout.expandable_inner_table_control, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableInnerTableControlBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Five lookups run in field order; the first null exits here with id naming it.
    missingId: {
      id = R.id.innerTableArrow;
      ImageView innerTableArrow = ViewBindings.findChildViewById(rootView, id);
      if (innerTableArrow == null) {
        break missingId;
      }

      id = R.id.innerTableError;
      ErrorTextView innerTableError = ViewBindings.findChildViewById(rootView, id);
      if (innerTableError == null) {
        break missingId;
      }

      id = R.id.innerTableForm;
      FormLayout innerTableForm = ViewBindings.findChildViewById(rootView, id);
      if (innerTableForm == null) {
        break missingId;
      }

      id = R.id.innerTableTitle;
      ConstraintLayout innerTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (innerTableTitle == null) {
        break missingId;
      }

      id = R.id.innerTableTitleText;
      TextView innerTableTitleText = ViewBindings.findChildViewById(rootView, id);
      if (innerTableTitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must be one or a
      // ClassCastException follows.
      return new ExpandableInnerTableControlBinding((LinearLayout) rootView, innerTableArrow,
          innerTableError, innerTableForm, innerTableTitle, innerTableTitleText);
    }
    // Converts id to a readable name, for example ru.taltavia.faktura.multibank:id/innerTableForm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

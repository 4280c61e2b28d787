/*
 * Binds form_table_row, a table row whose root is a RelativeLayout, to nine of its views. These
 * are a name label, a sum value, an error text, two icons and a sub-service block with its own sum
 * and text. The layout is inflated detached, added to the parent only when asked, and its new root
 * goes to bind. bind resolves each id in turn and then casts the root to RelativeLayout, so the
 * root type and every listed id must match or binding fails.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormTableRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * container is a separate RelativeLayout found by searching the root's children, distinct from
   * rootView itself.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final HideEmptyTextView firstRowName;

  /**
   * firstRowValue and subServiceSumField are both SumTextView and are told apart only by id.
   */
  @NonNull
  public final SumTextView firstRowValue;

  @NonNull
  public final SumTextView subServiceSumField;

  @NonNull
  public final ConstraintLayout subServiceSumFieldBlock;

  @NonNull
  public final TextView subServiceText;

  @NonNull
  public final ImageView tableRowIcon;

  private FormTableRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout container, @NonNull ErrorTextView error,
      @NonNull HideEmptyTextView firstRowName, @NonNull SumTextView firstRowValue,
      @NonNull SumTextView subServiceSumField,
      @NonNull ConstraintLayout subServiceSumFieldBlock, @NonNull TextView subServiceText,
      @NonNull ImageView tableRowIcon) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.container = container;
    this.error = error;
    this.firstRowName = firstRowName;
    this.firstRowValue = firstRowValue;
    this.subServiceSumField = subServiceSumField;
    this.subServiceSumFieldBlock = subServiceSumFieldBlock;
    this.subServiceText = subServiceText;
    this.tableRowIcon = tableRowIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the root's
   * layout_ attributes are not applied at this step.
   */
  @NonNull
  public static FormTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type while the addView is left to the check below.
    View root = inflater.inflate(R.layout.form_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Nine lookups run in constructor order; with subServiceText and tableRowIcon both missing, id
    // is R.id.subServiceText when the block is left, and the message names only that view.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.first_row_name;
      HideEmptyTextView firstRowName = ViewBindings.findChildViewById(rootView, id);
      if (firstRowName == null) {
        break missingId;
      }

      id = R.id.first_row_value;
      SumTextView firstRowValue = ViewBindings.findChildViewById(rootView, id);
      if (firstRowValue == null) {
        break missingId;
      }

      id = R.id.subServiceSumField;
      SumTextView subServiceSumField = ViewBindings.findChildViewById(rootView, id);
      if (subServiceSumField == null) {
        break missingId;
      }

      id = R.id.subServiceSumFieldBlock;
      // A wrong widget type under any of these ids throws ClassCastException at its assignment
      // rather than the missing-view NullPointerException.
      ConstraintLayout subServiceSumFieldBlock = ViewBindings.findChildViewById(rootView, id);
      if (subServiceSumFieldBlock == null) {
        break missingId;
      }

      id = R.id.subServiceText;
      TextView subServiceText = ViewBindings.findChildViewById(rootView, id);
      if (subServiceText == null) {
        break missingId;
      }

      id = R.id.tableRowIcon;
      ImageView tableRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (tableRowIcon == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new FormTableRowBinding((RelativeLayout) rootView, arrow, container, error,
          firstRowName, firstRowValue, subServiceSumField, subServiceSumFieldBlock, subServiceText,
          tableRowIcon);
    }
    // getResourceName turns the stored int id into the resource's name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

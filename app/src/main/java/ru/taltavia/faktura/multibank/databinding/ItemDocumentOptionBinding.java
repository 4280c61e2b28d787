/*
 * Connects the item_document_option layout to its ConstraintLayout root, a CheckBox and a
 * TextView. inflate builds the tree and hands the root to bind, which finds both children by id,
 * checkbox first, and either returns the binding or throws naming the first id missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemDocumentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox optionCheckBox;

  @NonNull
  public final TextView optionDescription;

  private ItemDocumentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox optionCheckBox, @NonNull TextView optionDescription) {
    this.rootView = rootView;
    this.optionCheckBox = optionCheckBox;
    this.optionDescription = optionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; a non-null parent only sets its
    // layout params.
    View root = inflater.inflate(R.layout.item_document_option, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If both children are missing, the checkbox check breaks first, so the message names
    // optionCheckBox only.
    missingId: {
      id = R.id.optionCheckBox;
      CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (optionCheckBox == null) {
        break missingId;
      }

      id = R.id.optionDescription;
      TextView optionDescription = ViewBindings.findChildViewById(rootView, id);
      if (optionDescription == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ItemDocumentOptionBinding((ConstraintLayout) rootView, optionCheckBox,
          optionDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

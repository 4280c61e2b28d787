/*
 * Binds the item_action layout, a ConstraintLayout with a single required TextView,
 * actionItemTitle. bind checks that one child and casts the root, so callers set the title through
 * one typed field.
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

public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionItemTitle;

  /**
   * Private, so only bind creates instances, after actionItemTitle was found.
   */
  private ItemActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionItemTitle) {
    this.rootView = rootView;
    this.actionItemTitle = actionItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_action, parent, false);
    // If attachToParent is true, parent must be non-null; the inflate call above only borrows it
    // for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Holds the id under check so the message after the block can name it. With one child, only
    // actionItemTitle can be reported.
    int id;
    missingId: {
      id = R.id.actionItemTitle;
      TextView actionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though the child was
      // found.
      return new ItemActionBinding((ConstraintLayout) rootView, actionItemTitle);
    }
    // Builds the message from the id of the child not found, for example one ending in
    // id/actionItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

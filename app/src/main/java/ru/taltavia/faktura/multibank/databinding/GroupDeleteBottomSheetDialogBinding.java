/*
 * Binds the group_delete_bottom_sheet_dialog layout: a ConstraintLayout root plus three TextViews
 * found by id, deleteAction, moveAction and title. inflate hands the inflated root to bind. bind
 * resolves the three ids in that order and throws a NullPointerException naming the first missing
 * one.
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

public final class GroupDeleteBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView under a second name; both point to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerBottomSheet;

  @NonNull
  public final TextView deleteAction;

  @NonNull
  public final TextView moveAction;

  @NonNull
  public final TextView title;

  private GroupDeleteBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerBottomSheet, @NonNull TextView deleteAction,
      @NonNull TextView moveAction, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerBottomSheet = containerBottomSheet;
    this.deleteAction = deleteAction;
    this.moveAction = moveAction;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDeleteBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDeleteBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.group_delete_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDeleteBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The root view itself is the bottom sheet container.
    ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root of the wrong type throws ClassCastException
    // before any missing id can be reported.
    int id;
    missingId: {
      // Lookups run as deleteAction, moveAction, title; if several are absent, only the first in
      // this order is named.
      id = R.id.deleteAction;
      TextView deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.moveAction;
      TextView moveAction = ViewBindings.findChildViewById(rootView, id);
      if (moveAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here, and the result is the same object already held in
      // containerBottomSheet.
      return new GroupDeleteBottomSheetDialogBinding((ConstraintLayout) rootView,
          containerBottomSheet, deleteAction, moveAction, title);
    }
    // For example, if deleteAction and moveAction are found but title is not, id is R.id.title
    // here and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

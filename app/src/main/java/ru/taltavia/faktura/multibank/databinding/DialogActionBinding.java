/*
 * Binds the dialog_action layout: a ConstraintLayout root with a RecyclerView, an ImageView and a
 * TextView. inflate produces the tree and passes the root to bind. bind resolves the three
 * children by ID and stores them as final fields, or throws a NullPointerException carrying the
 * first missing ID's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is bound here; no adapter or layout manager is set, so the caller must set both
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView actionDialogActionsList;

  @NonNull
  public final ImageView actionDialogImage;

  @NonNull
  public final TextView actionDialogTitle;

  private DialogActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionDialogActionsList, @NonNull ImageView actionDialogImage,
      @NonNull TextView actionDialogTitle) {
    this.rootView = rootView;
    this.actionDialogActionsList = actionDialogActionsList;
    this.actionDialogImage = actionDialogImage;
    this.actionDialogTitle = actionDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root; when requested, the root is
    // then added to parent by hand.
    View root = inflater.inflate(R.layout.dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked in the order list, image, title. If only the title is missing, the message ends in
      // id/actionDialogTitle.
      id = R.id.actionDialogActionsList;
      RecyclerView actionDialogActionsList = ViewBindings.findChildViewById(rootView, id);
      if (actionDialogActionsList == null) {
        break missingId;
      }

      id = R.id.actionDialogImage;
      ImageView actionDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (actionDialogImage == null) {
        break missingId;
      }

      id = R.id.actionDialogTitle;
      TextView actionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionDialogTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, matching getRoot, or this cast throws
      // ClassCastException.
      return new DialogActionBinding((ConstraintLayout) rootView, actionDialogActionsList,
          actionDialogImage, actionDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

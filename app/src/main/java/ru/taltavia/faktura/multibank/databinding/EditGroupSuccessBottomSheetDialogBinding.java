/*
 * Gives typed access to the edit-group success bottom sheet layout. inflate builds the tree from
 * R.layout.edit_group_success_bottom_sheet_dialog and hands it to bind, which resolves the close
 * button, success image and title. The root itself fills containerBottomSheet, so that field and
 * getRoot refer to the same ConstraintLayout. Only bind calls the private constructor, so each
 * binding it returns has every view non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class EditGroupSuccessBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final ConstraintLayout containerBottomSheet;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView title;

  /**
   * Receives the root twice, once as rootView and once as containerBottomSheet, because the
   * layout's root is also the container view.
   */
  private EditGroupSuccessBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull ConstraintLayout containerBottomSheet,
      @NonNull ImageView successImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerBottomSheet = containerBottomSheet;
    this.successImage = successImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupSuccessBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupSuccessBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that a null parent is allowed; with attachToParent true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.edit_group_success_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupSuccessBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root. The cast runs after closeButton is
      // found, so a root of another type throws ClassCastException, not the missing-view message.
      ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

      id = R.id.successImage;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EditGroupSuccessBottomSheetDialogBinding((ConstraintLayout) rootView, closeButton,
          containerBottomSheet, successImage, title);
    }
    // id holds the last lookup before the break. If closeButton is absent, the message names
    // closeButton, and the image and title ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the delete_group_success_bottom_sheet_dialog layout: a close button, an image and a title
 * inside a ConstraintLayout root. inflate builds the tree, attaches it to a parent on request and
 * passes it to bind, which also serves trees inflated elsewhere. Three views are looked up by id,
 * while containerBottomSheet is the root itself, so getRoot and that field return the same object.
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

public final class DeleteGroupSuccessBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  /**
   * Refers to the same view as rootView; it needs no lookup and can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout containerBottomSheet;

  @NonNull
  public final ImageView forgotImage;

  @NonNull
  public final TextView title;

  private DeleteGroupSuccessBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull ConstraintLayout containerBottomSheet,
      @NonNull ImageView forgotImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerBottomSheet = containerBottomSheet;
    this.forgotImage = forgotImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteGroupSuccessBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteGroupSuccessBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root, which bind casts; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.delete_group_success_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteGroupSuccessBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root serves as the container directly, with no id search; this cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

      id = R.id.forgotImage;
      ImageView forgotImage = ViewBindings.findChildViewById(rootView, id);
      if (forgotImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DeleteGroupSuccessBottomSheetDialogBinding((ConstraintLayout) rootView, closeButton,
          containerBottomSheet, forgotImage, title);
    }
    // Only closeButton, forgotImage or title can reach this point, since the container step never
    // breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the forgot_bottom_sheet_dialog layout: a close button, an
 * image, a title and a subtitle inside a ConstraintLayout root. inflate creates the tree and
 * passes the root to bind. bind checks each required child in turn and either returns a filled
 * binding or throws, naming the first absent id.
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

public final class ForgotBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final ConstraintLayout containerBottomSheet;

  @NonNull
  public final ImageView forgotImage;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ForgotBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull ConstraintLayout containerBottomSheet,
      @NonNull ImageView forgotImage, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerBottomSheet = containerBottomSheet;
    this.forgotImage = forgotImage;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is attached nowhere and the caller must add
    // it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forgot_bottom_sheet_dialog, parent, false);
    // attachToParent is honoured by addView after inflation rather than by the inflater, so a true
    // flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotBottomSheetDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // containerBottomSheet is the root view itself, cast in place instead of looked up. Unlike
      // its neighbours it cannot take the missing-id path, though a root that is not a
      // ConstraintLayout throws ClassCastException at this line.
      ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

      id = R.id.forgotImage;
      ImageView forgotImage = ViewBindings.findChildViewById(rootView, id);
      if (forgotImage == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ForgotBottomSheetDialogBinding((ConstraintLayout) rootView, closeButton,
          containerBottomSheet, forgotImage, subTitle, title);
    }
    // Reached only by a break above, with id still holding the last id tried. For example, a
    // layout lacking subTitle reports the subTitle resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

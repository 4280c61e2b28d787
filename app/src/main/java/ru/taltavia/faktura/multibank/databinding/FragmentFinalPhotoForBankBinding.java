/*
 * Binds the fragment_final_photo_for_bank layout, rooted at a ConstraintLayout, to five typed
 * views: one AppCompatButton, two ImageViews and two TextViews. inflate creates the tree and
 * passes its root to bind. bind checks the five ids in order and builds the binding only if all
 * are found; otherwise it throws a NullPointerException naming the first missing one.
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

public final class FragmentFinalPhotoForBankBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the received view to ConstraintLayout without checking its
   * type first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton finalStateFotoButton;

  @NonNull
  public final ImageView finalStateFotoClose;

  @NonNull
  public final ImageView finalStateFotoImage;

  @NonNull
  public final TextView finalStateFotoText;

  @NonNull
  public final TextView finalStateFotoTitle;

  /**
   * The two ImageView parameters and the two TextView parameters each share a type, so bind must
   * pass them in this order: close before image, and text before title.
   */
  private FragmentFinalPhotoForBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton finalStateFotoButton, @NonNull ImageView finalStateFotoClose,
      @NonNull ImageView finalStateFotoImage, @NonNull TextView finalStateFotoText,
      @NonNull TextView finalStateFotoTitle) {
    this.rootView = rootView;
    this.finalStateFotoButton = finalStateFotoButton;
    this.finalStateFotoClose = finalStateFotoClose;
    this.finalStateFotoImage = finalStateFotoImage;
    this.finalStateFotoText = finalStateFotoText;
    this.finalStateFotoTitle = finalStateFotoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root, so layout params from a container are
    // not applied until the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches manually below, so bind receives the layout's root and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_final_photo_for_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If finalStateFotoClose and finalStateFotoTitle are both absent, the block is left at
    // finalStateFotoClose, so only that id appears in the message.
    missingId: {
      id = R.id.finalStateFotoButton;
      AppCompatButton finalStateFotoButton = ViewBindings.findChildViewById(rootView, id);
      if (finalStateFotoButton == null) {
        break missingId;
      }

      id = R.id.finalStateFotoClose;
      ImageView finalStateFotoClose = ViewBindings.findChildViewById(rootView, id);
      if (finalStateFotoClose == null) {
        break missingId;
      }

      id = R.id.finalStateFotoImage;
      ImageView finalStateFotoImage = ViewBindings.findChildViewById(rootView, id);
      if (finalStateFotoImage == null) {
        break missingId;
      }

      id = R.id.finalStateFotoText;
      TextView finalStateFotoText = ViewBindings.findChildViewById(rootView, id);
      if (finalStateFotoText == null) {
        break missingId;
      }

      id = R.id.finalStateFotoTitle;
      TextView finalStateFotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalStateFotoTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new FragmentFinalPhotoForBankBinding((ConstraintLayout) rootView, finalStateFotoButton,
          finalStateFotoClose, finalStateFotoImage, finalStateFotoText, finalStateFotoTitle);
    }
    // id holds the id whose lookup returned null, and getResourceName converts it to a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

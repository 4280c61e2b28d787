/*
 * Inflates fragment_more_security and keeps its ConstraintLayout root, one ImageView and one
 * TextView as final fields. Both inflate overloads delegate to bind, which finds the two children
 * by id, the image first, and throws if either is absent. Only a fully resolved set of views
 * reaches the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMoreSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreSecurityFragmentImage;

  @NonNull
  public final TextView moreSecurityFragmentTitle;

  private FragmentMoreSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreSecurityFragmentImage,
      @NonNull TextView moreSecurityFragmentTitle) {
    this.rootView = rootView;
    this.moreSecurityFragmentImage = moreSecurityFragmentImage;
    this.moreSecurityFragmentTitle = moreSecurityFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is left to the check below, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreSecurityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.moreSecurityFragmentImage;
      ImageView moreSecurityFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (moreSecurityFragmentImage == null) {
        break missingId;
      }

      // Reached only when the image was found, so if both views are missing the message names the
      // image id.
      id = R.id.moreSecurityFragmentTitle;
      TextView moreSecurityFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreSecurityFragmentTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMoreSecurityBinding((ConstraintLayout) rootView,
          moreSecurityFragmentImage, moreSecurityFragmentTitle);
    }
    // Converts the failing int id to package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_rate_application. inflate builds the tree and passes its root to bind, which
 * resolves seven children: a Flexbox actions row, like and dislike buttons with an image for each,
 * a Lottie animation view and a text view. It wraps them together with the ConstraintLayout root.
 * A binding exists only if every one of the seven ids is found; the first absent one stops the
 * lookup and is reported by resource name in a NullPointerException. The fields are public and
 * final, so callers read the views directly but cannot swap them.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRateApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout rateApplicationFragmentActions;

  @NonNull
  public final RelativeLayout rateApplicationFragmentDislikeButton;

  @NonNull
  public final ImageView rateApplicationFragmentDislikeImage;

  @NonNull
  public final LottieAnimationView rateApplicationFragmentImage;

  @NonNull
  public final RelativeLayout rateApplicationFragmentLikeButton;

  @NonNull
  public final ImageView rateApplicationFragmentLikeImage;

  @NonNull
  public final TextView rateApplicationFragmentText;

  /**
   * Private, reached only from bind once all seven views are non-null; the arguments follow the
   * field order.
   */
  private FragmentRateApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout rateApplicationFragmentActions,
      @NonNull RelativeLayout rateApplicationFragmentDislikeButton,
      @NonNull ImageView rateApplicationFragmentDislikeImage,
      @NonNull LottieAnimationView rateApplicationFragmentImage,
      @NonNull RelativeLayout rateApplicationFragmentLikeButton,
      @NonNull ImageView rateApplicationFragmentLikeImage,
      @NonNull TextView rateApplicationFragmentText) {
    this.rootView = rootView;
    this.rateApplicationFragmentActions = rateApplicationFragmentActions;
    this.rateApplicationFragmentDislikeButton = rateApplicationFragmentDislikeButton;
    this.rateApplicationFragmentDislikeImage = rateApplicationFragmentDislikeImage;
    this.rateApplicationFragmentImage = rateApplicationFragmentImage;
    this.rateApplicationFragmentLikeButton = rateApplicationFragmentLikeButton;
    this.rateApplicationFragmentLikeImage = rateApplicationFragmentLikeImage;
    this.rateApplicationFragmentText = rateApplicationFragmentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for building a detached tree: with no parent, the root gets no parent-derived layout
   * params and is not added anywhere.
   */
  @NonNull
  public static FragmentRateApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root; the attach flag is
    // applied afterwards by addView, which keeps bind's argument the root.
    View root = inflater.inflate(R.layout.fragment_rate_application, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateApplicationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it still holds the id that failed. For
    // example, if rateApplicationFragmentLikeButton is absent, the four views before it were
    // found, the message names that id, and the last two are never looked up.
    missingId: {
      id = R.id.rateApplicationFragmentActions;
      FlexboxLayout rateApplicationFragmentActions = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentActions == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentDislikeButton;
      RelativeLayout rateApplicationFragmentDislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentDislikeButton == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentDislikeImage;
      ImageView rateApplicationFragmentDislikeImage = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentDislikeImage == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentImage;
      LottieAnimationView rateApplicationFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentImage == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentLikeButton;
      RelativeLayout rateApplicationFragmentLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentLikeButton == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentLikeImage;
      ImageView rateApplicationFragmentLikeImage = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentLikeImage == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentText;
      TextView rateApplicationFragmentText = ViewBindings.findChildViewById(rootView, id);
      if (rateApplicationFragmentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentRateApplicationBinding((ConstraintLayout) rootView,
          rateApplicationFragmentActions, rateApplicationFragmentDislikeButton,
          rateApplicationFragmentDislikeImage, rateApplicationFragmentImage,
          rateApplicationFragmentLikeButton, rateApplicationFragmentLikeImage,
          rateApplicationFragmentText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

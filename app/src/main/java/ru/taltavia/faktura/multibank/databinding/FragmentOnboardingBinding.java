/*
 * Binds the fragment_onboarding layout to typed fields: a button, an image button, a RecyclerView,
 * an image and a title, all under a ConstraintLayout root. Callers either inflate through one of
 * the two inflate overloads or hand an existing root to bind. In each case bind resolves the five
 * ids in a fixed order and throws NullPointerException naming the first one not found. A
 * successful binding keeps only these references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton fragmentOnBoardingButton;

  @NonNull
  public final ImageButton fragmentOnBoardingCloseButton;

  /**
   * RecyclerView located by R.id.fragmentOnBoardingDescriptionsList; no adapter or layout manager
   * is set in this class.
   */
  @NonNull
  public final RecyclerView fragmentOnBoardingDescriptionsList;

  @NonNull
  public final ImageView fragmentOnBoardingImage;

  @NonNull
  public final TextView fragmentOnBoardingTitle;

  /**
   * Private constructor; bind is the only path that creates an instance, after all lookups
   * succeed.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton fragmentOnBoardingButton,
      @NonNull ImageButton fragmentOnBoardingCloseButton,
      @NonNull RecyclerView fragmentOnBoardingDescriptionsList,
      @NonNull ImageView fragmentOnBoardingImage, @NonNull TextView fragmentOnBoardingTitle) {
    this.rootView = rootView;
    this.fragmentOnBoardingButton = fragmentOnBoardingButton;
    this.fragmentOnBoardingCloseButton = fragmentOnBoardingCloseButton;
    this.fragmentOnBoardingDescriptionsList = fragmentOnBoardingDescriptionsList;
    this.fragmentOnBoardingImage = fragmentOnBoardingImage;
    this.fragmentOnBoardingTitle = fragmentOnBoardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false whatever the flag, so the manual addView below is the only
    // attachment and cannot happen twice.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; its value at a break identifies the missing view.
    int id;
    missingId: {
      id = R.id.fragmentOnBoardingButton;
      AppCompatButton fragmentOnBoardingButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnBoardingButton == null) {
        break missingId;
      }

      id = R.id.fragmentOnBoardingCloseButton;
      // Like each lookup, this searches the root's descendants; a view with this id that is not an
      // ImageButton throws ClassCastException instead of being reported missing.
      ImageButton fragmentOnBoardingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnBoardingCloseButton == null) {
        break missingId;
      }

      id = R.id.fragmentOnBoardingDescriptionsList;
      RecyclerView fragmentOnBoardingDescriptionsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnBoardingDescriptionsList == null) {
        break missingId;
      }

      id = R.id.fragmentOnBoardingImage;
      ImageView fragmentOnBoardingImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnBoardingImage == null) {
        break missingId;
      }

      id = R.id.fragmentOnBoardingTitle;
      TextView fragmentOnBoardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnBoardingTitle == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a ConstraintLayout for this cast.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, fragmentOnBoardingButton,
          fragmentOnBoardingCloseButton, fragmentOnBoardingDescriptionsList,
          fragmentOnBoardingImage, fragmentOnBoardingTitle);
    }
    // Example: if only fragmentOnBoardingTitle is absent, the four earlier lookups pass, id is
    // R.id.fragmentOnBoardingTitle, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

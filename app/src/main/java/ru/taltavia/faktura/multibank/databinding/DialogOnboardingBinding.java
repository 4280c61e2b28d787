/*
 * Wraps the dialog_onboarding layout, with a ConstraintLayout root, in typed references to seven
 * children: a HideEmptyTextView title, a description, a button, the forbidPermission text, an
 * image, an image card and a card logo. inflate builds the tree and passes its root to bind. bind
 * resolves the children by id in field order and builds the binding only when all of them are
 * found. On the first absent id, it throws a NullPointerException that carries that id's resource
 * name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DialogOnboardingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The cast in bind means a root that is not a
   * ConstraintLayout fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forbidPermission;

  @NonNull
  public final AppCompatButton onBoardingDialogButton;

  @NonNull
  public final TextView onBoardingDialogDescription;

  @NonNull
  public final ImageView onBoardingDialogImage;

  @NonNull
  public final CardView onBoardingDialogImageCard;

  @NonNull
  public final ImageView onBoardingDialogImageCardLogo;

  @NonNull
  public final HideEmptyTextView onBoardingDialogTitle;

  /**
   * Only bind calls this, after all seven lookups returned non-null views from the same tree.
   */
  private DialogOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forbidPermission, @NonNull AppCompatButton onBoardingDialogButton,
      @NonNull TextView onBoardingDialogDescription, @NonNull ImageView onBoardingDialogImage,
      @NonNull CardView onBoardingDialogImageCard,
      @NonNull ImageView onBoardingDialogImageCardLogo,
      @NonNull HideEmptyTextView onBoardingDialogTitle) {
    this.rootView = rootView;
    this.forbidPermission = forbidPermission;
    this.onBoardingDialogButton = onBoardingDialogButton;
    this.onBoardingDialogDescription = onBoardingDialogDescription;
    this.onBoardingDialogImage = onBoardingDialogImage;
    this.onBoardingDialogImageCard = onBoardingDialogImageCard;
    this.onBoardingDialogImageCardLogo = onBoardingDialogImageCardLogo;
    this.onBoardingDialogTitle = onBoardingDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the detached root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, which gets false and uses parent only for layout
    // params. The root is attached by addView afterward, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks to the code after this block. id keeps the failing id,
    // so later lookups are skipped and only the earliest missing view is reported.
    missingId: {
      id = R.id.forbidPermission;
      TextView forbidPermission = ViewBindings.findChildViewById(rootView, id);
      if (forbidPermission == null) {
        break missingId;
      }

      id = R.id.onBoardingDialogButton;
      AppCompatButton onBoardingDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDialogButton == null) {
        break missingId;
      }

      id = R.id.onBoardingDialogDescription;
      TextView onBoardingDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDialogDescription == null) {
        break missingId;
      }

      id = R.id.onBoardingDialogImage;
      ImageView onBoardingDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDialogImage == null) {
        break missingId;
      }

      // The card and the logo are found by separate lookups, each by its own id anywhere below
      // rootView. This code does not require the logo to sit inside the card.
      id = R.id.onBoardingDialogImageCard;
      CardView onBoardingDialogImageCard = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDialogImageCard == null) {
        break missingId;
      }

      id = R.id.onBoardingDialogImageCardLogo;
      ImageView onBoardingDialogImageCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDialogImageCardLogo == null) {
        break missingId;
      }

      id = R.id.onBoardingDialogTitle;
      HideEmptyTextView onBoardingDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDialogTitle == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root, and every argument has passed its null
      // check.
      return new DialogOnboardingBinding((ConstraintLayout) rootView, forbidPermission,
          onBoardingDialogButton, onBoardingDialogDescription, onBoardingDialogImage,
          onBoardingDialogImageCard, onBoardingDialogImageCardLogo, onBoardingDialogTitle);
    }
    // Runs only after a break. For example, without onBoardingDialogImage the message ends in
    // id/onBoardingDialogImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

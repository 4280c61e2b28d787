/*
 * Binds the deposit-opening result layout. The inflate methods build the tree from its layout
 * resource and pass it to bind. bind looks up six child views by id in a fixed order and returns a
 * binding that holds them together with the ConstraintLayout root. The first view that cannot be
 * found ends binding with a NullPointerException naming its id, so no partly filled instance is
 * ever returned.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDepositOpenOkBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the six child views, it is not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton depositFinalScreenBackButton;

  @NonNull
  public final AppCompatImageView depositFinalScreenImage;

  @NonNull
  public final TextView depositFinalScreenSubTitle;

  @NonNull
  public final TextView depositFinalScreenText;

  @NonNull
  public final TextView depositFinalScreenTitle;

  /**
   * Found by findChildViewById, which searches only below the root, so this is a separate view
   * from the root even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  private FragmentDepositOpenOkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton depositFinalScreenBackButton,
      @NonNull AppCompatImageView depositFinalScreenImage,
      @NonNull TextView depositFinalScreenSubTitle, @NonNull TextView depositFinalScreenText,
      @NonNull TextView depositFinalScreenTitle, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.depositFinalScreenBackButton = depositFinalScreenBackButton;
    this.depositFinalScreenImage = depositFinalScreenImage;
    this.depositFinalScreenSubTitle = depositFinalScreenSubTitle;
    this.depositFinalScreenText = depositFinalScreenText;
    this.depositFinalScreenTitle = depositFinalScreenTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositOpenOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositOpenOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_deposit_open_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositOpenOkBinding bind(@NonNull View rootView) {
    int id;
    // Tracks the id of the lookup in progress, so the error path after the block can name
    // whichever view caused the break.
    missingId: {
      id = R.id.depositFinalScreenBackButton;
      ImageButton depositFinalScreenBackButton = ViewBindings.findChildViewById(rootView, id);
      if (depositFinalScreenBackButton == null) {
        break missingId;
      }

      id = R.id.depositFinalScreenImage;
      AppCompatImageView depositFinalScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (depositFinalScreenImage == null) {
        break missingId;
      }

      id = R.id.depositFinalScreenSubTitle;
      TextView depositFinalScreenSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (depositFinalScreenSubTitle == null) {
        break missingId;
      }

      id = R.id.depositFinalScreenText;
      TextView depositFinalScreenText = ViewBindings.findChildViewById(rootView, id);
      if (depositFinalScreenText == null) {
        break missingId;
      }

      id = R.id.depositFinalScreenTitle;
      TextView depositFinalScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (depositFinalScreenTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException after all six lookups have succeeded.
      return new FragmentDepositOpenOkBinding((ConstraintLayout) rootView,
          depositFinalScreenBackButton, depositFinalScreenImage, depositFinalScreenSubTitle,
          depositFinalScreenText, depositFinalScreenTitle, toolbar);
    }
    // Example: with depositFinalScreenText missing, id still equals R.id.depositFinalScreenText
    // and the message names that resource. depositFinalScreenTitle and toolbar are then not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

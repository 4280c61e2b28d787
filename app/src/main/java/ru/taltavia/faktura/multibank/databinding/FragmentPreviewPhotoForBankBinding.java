/*
 * Binds the views of the fragment_preview_photo_for_bank layout, whose root is a CardView, to
 * typed fields. inflate builds the tree and passes its root to bind, which looks up the three
 * children by id and builds the instance. The first missing child stops bind with a
 * NullPointerException naming its id. The root CardView is returned by getRoot and also stored as
 * photoForBankCard.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPreviewPhotoForBankBinding implements ViewBinding {
  /**
   * Same object as photoForBankCard, since bind uses the root for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addFotoSubTitle;

  @NonNull
  public final TextView addFotoTitle;

  @NonNull
  public final ImageView addPhotoForBank;

  @NonNull
  public final CardView photoForBankCard;

  @NonNull
  public final ConstraintLayout photoForBankConstraint;

  private FragmentPreviewPhotoForBankBinding(@NonNull CardView rootView,
      @NonNull TextView addFotoSubTitle, @NonNull TextView addFotoTitle,
      @NonNull ImageView addPhotoForBank, @NonNull CardView photoForBankCard,
      @NonNull ConstraintLayout photoForBankConstraint) {
    this.rootView = rootView;
    this.addFotoSubTitle = addFotoSubTitle;
    this.addFotoTitle = addFotoTitle;
    this.addPhotoForBank = addPhotoForBank;
    this.photoForBankCard = photoForBankCard;
    this.photoForBankConstraint = photoForBankConstraint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewPhotoForBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewPhotoForBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preview_photo_for_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewPhotoForBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Checks run in field order, so add_foto_sub_title is reported before any later id when
    // several are absent.
    missingId: {
      id = R.id.add_foto_sub_title;
      TextView addFotoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFotoSubTitle == null) {
        break missingId;
      }

      id = R.id.add_foto_title;
      TextView addFotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFotoTitle == null) {
        break missingId;
      }

      id = R.id.add_photo_for_bank;
      ImageView addPhotoForBank = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoForBank == null) {
        break missingId;
      }

      // No lookup: the root itself is the card, so a layout whose root is not a CardView throws
      // ClassCastException here.
      CardView photoForBankCard = (CardView) rootView;

      id = R.id.photo_for_bank_constraint;
      ConstraintLayout photoForBankConstraint = ViewBindings.findChildViewById(rootView, id);
      if (photoForBankConstraint == null) {
        break missingId;
      }

      return new FragmentPreviewPhotoForBankBinding((CardView) rootView, addFotoSubTitle,
          addFotoTitle, addPhotoForBank, photoForBankCard, photoForBankConstraint);
    }
    // id holds the failed lookup, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

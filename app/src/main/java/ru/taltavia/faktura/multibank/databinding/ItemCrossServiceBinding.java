/*
 * Connects the item_cross_service layout to typed fields, so callers reach its eleven child views
 * without doing their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. Callers that already hold a tree inflated from this layout can call bind directly. bind
 * finds each child by id in a fixed order and hands them, with the root, to the private
 * constructor. Every field is final and set once, so a binding keeps references to a single tree,
 * and a missing child ends in an exception, never in a partly filled binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemCrossServiceBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and returned by getRoot with its concrete ConstraintLayout type
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView crossServiceOfferLink;

  @NonNull
  public final CheckBox crossServiceToggle;

  @NonNull
  public final TextView crossServicesCard;

  @NonNull
  public final TextView crossServicesDescription;

  @NonNull
  public final ImageView crossServicesImage;

  @NonNull
  public final TextView crossServicesLicence;

  @NonNull
  public final TextView crossServicesName;

  @NonNull
  public final ImageView crossServicesPaySystemImage;

  @NonNull
  public final CardView crossServicesPlace;

  @NonNull
  public final TextView crossServicesSum;

  @NonNull
  public final TextView crossServicesTerm;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private ItemCrossServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView crossServiceOfferLink, @NonNull CheckBox crossServiceToggle,
      @NonNull TextView crossServicesCard, @NonNull TextView crossServicesDescription,
      @NonNull ImageView crossServicesImage, @NonNull TextView crossServicesLicence,
      @NonNull TextView crossServicesName, @NonNull ImageView crossServicesPaySystemImage,
      @NonNull CardView crossServicesPlace, @NonNull TextView crossServicesSum,
      @NonNull TextView crossServicesTerm) {
    this.rootView = rootView;
    this.crossServiceOfferLink = crossServiceOfferLink;
    this.crossServiceToggle = crossServiceToggle;
    this.crossServicesCard = crossServicesCard;
    this.crossServicesDescription = crossServicesDescription;
    this.crossServicesImage = crossServicesImage;
    this.crossServicesLicence = crossServicesLicence;
    this.crossServicesName = crossServicesName;
    this.crossServicesPaySystemImage = crossServicesPaySystemImage;
    this.crossServicesPlace = crossServicesPlace;
    this.crossServicesSum = crossServicesSum;
    this.crossServicesTerm = crossServicesTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, not the
    // parent; a non-null parent is still used to build the root's layout params, and attaching
    // happens in the step below.
    View root = inflater.inflate(R.layout.item_cross_service, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's view type comes from the local variable it is assigned to, so a view of an
   * incompatible class under one of these ids fails with ClassCastException at that assignment
   * rather than with the missing-view exception below.
   */
  @NonNull
  public static ItemCrossServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set just before each lookup, so when a break leaves the block it still holds the id
    // that failed; for example, with the offer link present but the toggle absent, the second
    // check breaks with id equal to R.id.crossServiceToggle and the nine later lookups never run.
    missingId: {
      id = R.id.crossServiceOfferLink;
      TextView crossServiceOfferLink = ViewBindings.findChildViewById(rootView, id);
      if (crossServiceOfferLink == null) {
        break missingId;
      }

      id = R.id.crossServiceToggle;
      CheckBox crossServiceToggle = ViewBindings.findChildViewById(rootView, id);
      if (crossServiceToggle == null) {
        break missingId;
      }

      id = R.id.crossServicesCard;
      TextView crossServicesCard = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesCard == null) {
        break missingId;
      }

      id = R.id.crossServicesDescription;
      TextView crossServicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesDescription == null) {
        break missingId;
      }

      id = R.id.crossServicesImage;
      ImageView crossServicesImage = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesImage == null) {
        break missingId;
      }

      id = R.id.crossServicesLicence;
      TextView crossServicesLicence = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesLicence == null) {
        break missingId;
      }

      id = R.id.crossServicesName;
      TextView crossServicesName = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesName == null) {
        break missingId;
      }

      id = R.id.crossServicesPaySystemImage;
      ImageView crossServicesPaySystemImage = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesPaySystemImage == null) {
        break missingId;
      }

      id = R.id.crossServicesPlace;
      CardView crossServicesPlace = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesPlace == null) {
        break missingId;
      }

      id = R.id.crossServicesSum;
      TextView crossServicesSum = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesSum == null) {
        break missingId;
      }

      id = R.id.crossServicesTerm;
      TextView crossServicesTerm = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesTerm == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; rootView itself must be a ConstraintLayout
      // or this cast throws.
      return new ItemCrossServiceBinding((ConstraintLayout) rootView, crossServiceOfferLink,
          crossServiceToggle, crossServicesCard, crossServicesDescription, crossServicesImage,
          crossServicesLicence, crossServicesName, crossServicesPaySystemImage, crossServicesPlace,
          crossServicesSum, crossServicesTerm);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

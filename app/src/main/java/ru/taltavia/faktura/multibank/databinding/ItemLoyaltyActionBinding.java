/*
 * Binds the item_loyalty_action layout, whose root is a LinearLayout, to nine child views: a
 * ConstraintLayout block, text views, images, a CardView with a FrameLayout, and a Barrier. The
 * two inflate overloads share one path into bind. bind looks up each child by id in declaration
 * order and stops at the first one that is missing. On success every field is non-null and getRoot
 * returns the LinearLayout. On failure a NullPointerException names the missing id and no binding
 * is returned.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding class for the layout {@code res/layout/item_loyalty_action.xml}.
 */
public final class ItemLoyaltyActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBlock;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView activateIcon;

  /**
   * A ConstraintLayout Barrier is a helper view. It is looked up and held like the others, so bind
   * also requires an element with id barrier in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView icVector;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconCardView;

  /**
   * Held apart from iconCardView under its own id, so callers reach it directly rather than
   * through the card.
   */
  @NonNull
  public final FrameLayout iconCardViewBackground;

  @NonNull
  public final TextView textTitle;

  private ItemLoyaltyActionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBlock, @NonNull TextView actionText,
      @NonNull ImageView activateIcon, @NonNull Barrier barrier, @NonNull ImageView icVector,
      @NonNull ImageView icon, @NonNull CardView iconCardView,
      @NonNull FrameLayout iconCardViewBackground, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.actionText = actionText;
    this.activateIcon = activateIcon;
    this.barrier = barrier;
    this.icVector = icVector;
    this.icon = icon;
    this.iconCardView = iconCardView;
    this.iconCardViewBackground = iconCardViewBackground;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemLoyaltyActionBinding} for {@code res/layout/item_loyalty_action.xml}.
   */
  @NonNull
  public static ItemLoyaltyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemLoyaltyActionBinding} for {@code res/layout/item_loyalty_action.xml}.
   */
  @NonNull
  public static ItemLoyaltyActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the LinearLayout root and not the parent.
    // Adding to the parent happens only on request, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.item_loyalty_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemLoyaltyActionBinding} to {@code res/layout/item_loyalty_action.xml}.
   */
  @NonNull
  public static ItemLoyaltyActionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // Labelled block. A break leaves it with id still set to the lookup that returned null, and
    // skips the constructor.
    missingId: {
      id = R.id.actionBlock;
      ConstraintLayout actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case, and each field name is its id in camelCase;
      // activate_icon becomes activateIcon.
      id = R.id.activate_icon;
      ImageView activateIcon = ViewBindings.findChildViewById(rootView, id);
      if (activateIcon == null) {
        break missingId;
      }

      // findChildViewById searches every child subtree of rootView, so these views may sit at any
      // depth below the root, though never at the root itself.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ic_vector;
      ImageView icVector = ViewBindings.findChildViewById(rootView, id);
      if (icVector == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view;
      CardView iconCardView = ViewBindings.findChildViewById(rootView, id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several are ImageViews or
      // TextViews, so swapping two of the same type would still compile but bind the wrong views.
      return new ItemLoyaltyActionBinding((LinearLayout) rootView, actionBlock, actionText,
          activateIcon, barrier, icVector, icon, iconCardView, iconCardViewBackground, textTitle);
    }
    // If several views were absent, only the first in lookup order would be reported. With
    // actionBlock missing, the message names actionBlock even if text_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_full_card_details layout, whose front and back card faces come from included
 * layouts that get their own bindings. The inflate overloads build the tree and pass it to bind.
 * bind looks up the two include roots and wraps each with its nested binding, then checks the
 * remaining views by id. The first view found missing ends the process with an exception. The
 * resulting object holds final references and the root LinearLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentFullCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the views of the back face are reached through its own
   * fields.
   */
  @NonNull
  public final CardFullDetailsBackSideBinding cardBackSide;

  @NonNull
  public final CardFullDetailsFrontSideBinding cardFrontSide;

  @NonNull
  public final LinearLayout cardHolderContainer;

  @NonNull
  public final TextView cardHolderName;

  @NonNull
  public final LinearLayout changePasswordToolbar;

  @NonNull
  public final ImageButton fullCardDetailsBackButton;

  /**
   * Private, so instances are built only by bind once all views and nested bindings exist.
   */
  private FragmentFullCardDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CardFullDetailsBackSideBinding cardBackSide,
      @NonNull CardFullDetailsFrontSideBinding cardFrontSide,
      @NonNull LinearLayout cardHolderContainer, @NonNull TextView cardHolderName,
      @NonNull LinearLayout changePasswordToolbar,
      @NonNull ImageButton fullCardDetailsBackButton) {
    this.rootView = rootView;
    this.cardBackSide = cardBackSide;
    this.cardFrontSide = cardFrontSide;
    this.cardHolderContainer = cardHolderContainer;
    this.cardHolderName = cardHolderName;
    this.changePasswordToolbar = changePasswordToolbar;
    this.fullCardDetailsBackButton = fullCardDetailsBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout parameters here; the conditional addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_full_card_details, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullCardDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. For example, if
    // cardHolderName is missing, the message reports R.id.cardHolderName.
    missingId: {
      id = R.id.cardBackSide;
      View cardBackSide = ViewBindings.findChildViewById(rootView, id);
      if (cardBackSide == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. Any failure inside the back side
      // therefore propagates before the front side or the later views are checked.
      CardFullDetailsBackSideBinding binding_cardBackSide = CardFullDetailsBackSideBinding.bind(cardBackSide);

      id = R.id.cardFrontSide;
      View cardFrontSide = ViewBindings.findChildViewById(rootView, id);
      if (cardFrontSide == null) {
        break missingId;
      }
      CardFullDetailsFrontSideBinding binding_cardFrontSide = CardFullDetailsFrontSideBinding.bind(cardFrontSide);

      id = R.id.cardHolderContainer;
      LinearLayout cardHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderContainer == null) {
        break missingId;
      }

      id = R.id.cardHolderName;
      TextView cardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderName == null) {
        break missingId;
      }

      id = R.id.changePasswordToolbar;
      LinearLayout changePasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordToolbar == null) {
        break missingId;
      }

      id = R.id.fullCardDetailsBackButton;
      ImageButton fullCardDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fullCardDetailsBackButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentFullCardDetailsBinding((LinearLayout) rootView, binding_cardBackSide,
          binding_cardFrontSide, cardHolderContainer, cardHolderName, changePasswordToolbar,
          fullCardDetailsBackButton);
    }
    // The failing id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

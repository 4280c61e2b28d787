/*
 * Binds the item_account_sbpay layout, whose root is a FrameLayout, and exposes its name, account
 * and card number texts, logos, product icon card and close button as typed fields. inflate
 * creates the view tree, and bind resolves nine children by id in a fixed order before calling the
 * private constructor. bind throws instead of returning a partial object, so every field of a
 * returned binding is non-null. The class holds only these final references and no other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class ItemAccountSbpayBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return the concrete root type without a cast at the call
   * site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sbpayAccountDescription;

  @NonNull
  public final RobotoTextView sbpayAccountNumber;

  @NonNull
  public final RobotoTextView sbpayCardDot;

  @NonNull
  public final RobotoTextView sbpayCardNumber;

  /**
   * Only a reference to the view; this class sets no click handling on it.
   */
  @NonNull
  public final ImageView sbpayCloseButton;

  @NonNull
  public final HideEmptyImageView sbpayLogo;

  @NonNull
  public final ImageView sbpayLogoCardType;

  @NonNull
  public final RobotoTextView sbpayName;

  @NonNull
  public final CardView sbpayProductIcon;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ItemAccountSbpayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView sbpayAccountDescription, @NonNull RobotoTextView sbpayAccountNumber,
      @NonNull RobotoTextView sbpayCardDot, @NonNull RobotoTextView sbpayCardNumber,
      @NonNull ImageView sbpayCloseButton, @NonNull HideEmptyImageView sbpayLogo,
      @NonNull ImageView sbpayLogoCardType, @NonNull RobotoTextView sbpayName,
      @NonNull CardView sbpayProductIcon) {
    this.rootView = rootView;
    this.sbpayAccountDescription = sbpayAccountDescription;
    this.sbpayAccountNumber = sbpayAccountNumber;
    this.sbpayCardDot = sbpayCardDot;
    this.sbpayCardNumber = sbpayCardNumber;
    this.sbpayCloseButton = sbpayCloseButton;
    this.sbpayLogo = sbpayLogo;
    this.sbpayLogoCardType = sbpayLogoCardType;
    this.sbpayName = sbpayName;
    this.sbpayProductIcon = sbpayProductIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSbpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSbpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.item_account_sbpay, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a FrameLayout root containing all nine ids. The RobotoTextView fields need views of that
   * class or a subclass, since the generic lookup casts on assignment and a plain TextView would
   * throw ClassCastException.
   */
  @NonNull
  public static ItemAccountSbpayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Checked first. If this and a later child are both absent, the exception names this one.
      id = R.id.sbpayAccountDescription;
      TextView sbpayAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (sbpayAccountDescription == null) {
        break missingId;
      }

      id = R.id.sbpayAccountNumber;
      RobotoTextView sbpayAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (sbpayAccountNumber == null) {
        break missingId;
      }

      id = R.id.sbpayCardDot;
      RobotoTextView sbpayCardDot = ViewBindings.findChildViewById(rootView, id);
      if (sbpayCardDot == null) {
        break missingId;
      }

      id = R.id.sbpayCardNumber;
      RobotoTextView sbpayCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (sbpayCardNumber == null) {
        break missingId;
      }

      id = R.id.sbpayCloseButton;
      ImageView sbpayCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpayCloseButton == null) {
        break missingId;
      }

      id = R.id.sbpayLogo;
      HideEmptyImageView sbpayLogo = ViewBindings.findChildViewById(rootView, id);
      if (sbpayLogo == null) {
        break missingId;
      }

      id = R.id.sbpayLogoCardType;
      ImageView sbpayLogoCardType = ViewBindings.findChildViewById(rootView, id);
      if (sbpayLogoCardType == null) {
        break missingId;
      }

      id = R.id.sbpayName;
      RobotoTextView sbpayName = ViewBindings.findChildViewById(rootView, id);
      if (sbpayName == null) {
        break missingId;
      }

      id = R.id.sbpayProductIcon;
      CardView sbpayProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpayProductIcon == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a wrong root type shows up
      // as ClassCastException, not as a missing-view error.
      return new ItemAccountSbpayBinding((FrameLayout) rootView, sbpayAccountDescription,
          sbpayAccountNumber, sbpayCardDot, sbpayCardNumber, sbpayCloseButton, sbpayLogo,
          sbpayLogoCardType, sbpayName, sbpayProductIcon);
    }
    // Builds the message from the id of the first child not found, for example one ending in
    // id/sbpayName when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

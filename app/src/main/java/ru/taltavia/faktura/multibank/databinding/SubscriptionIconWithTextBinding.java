/*
 * Gives typed access to the six required views of the subscription_icon_with_text layout, which is
 * rooted at a ConstraintLayout. Through these fields a caller reaches an icon inside a CardView
 * with a FrameLayout background and three text fields: legal name, trade name and purpose. inflate
 * builds the layout without attaching it, adds it to a parent only on request, and then binds the
 * new root. bind resolves the children in a fixed order and throws at the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class SubscriptionIconWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id anywhere below the root, so it can sit nested inside organizationIcon and need not
   * be a direct child.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconCardViewBackground;

  @NonNull
  public final TextView legalName;

  @NonNull
  public final CardView organizationIcon;

  @NonNull
  public final TextView purpose;

  @NonNull
  public final TextView tradeName;

  private SubscriptionIconWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull FrameLayout iconCardViewBackground,
      @NonNull TextView legalName, @NonNull CardView organizationIcon, @NonNull TextView purpose,
      @NonNull TextView tradeName) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCardViewBackground = iconCardViewBackground;
    this.legalName = legalName;
    this.organizationIcon = organizationIcon;
    this.purpose = purpose;
    this.tradeName = tradeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionIconWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent, so the top view's layout_* attributes are not turned
    // into LayoutParams until a parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionIconWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams because attachToRoot is false; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.subscription_icon_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionIconWithTextBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id first, so the break leaves id pointing at the view that was not
    // found; if icon_card_view_background is missing, icon has already been found and is dropped,
    // and the message names the background.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      id = R.id.legalName;
      TextView legalName = ViewBindings.findChildViewById(rootView, id);
      if (legalName == null) {
        break missingId;
      }

      id = R.id.organizationIcon;
      CardView organizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (organizationIcon == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextView purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.tradeName;
      TextView tradeName = ViewBindings.findChildViewById(rootView, id);
      if (tradeName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different top-level type throws ClassCastException
      // after all six lookups have succeeded.
      return new SubscriptionIconWithTextBinding((ConstraintLayout) rootView, icon,
          iconCardViewBackground, legalName, organizationIcon, purpose, tradeName);
    }
    // The numeric id is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_sbp_subscription_ layout, whose root is a CardView, and exposes that root plus
 * four child views found by id. inflate builds the view tree and passes it to bind. bind checks
 * the ids in a fixed order (ic_arrow, icon, icon_card_view, icon_card_view_background, title). It
 * either returns a binding holding all of them or throws, naming the first id it could not find.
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

public final class ItemSbpSubscriptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconCardView;

  @NonNull
  public final FrameLayout iconCardViewBackground;

  @NonNull
  public final TextView title;

  private ItemSbpSubscriptionBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView icArrow, @NonNull ImageView icon, @NonNull CardView iconCardView,
      @NonNull FrameLayout iconCardViewBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icArrow = icArrow;
    this.icon = icon;
    this.iconCardView = iconCardView;
    this.iconCardViewBackground = iconCardViewBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; attaching happens separately
    // through addView.
    View root = inflater.inflate(R.layout.item_sbp_subscription_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even when every child id would be found.
      CardView cardView = (CardView) rootView;
      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view;
      // findChildViewById returns null instead of throwing when no view below rootView has the id,
      // and the break relies on that.
      CardView iconCardView = ViewBindings.findChildViewById(rootView, id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSbpSubscriptionBinding((CardView) rootView, cardView, icArrow, icon,
          iconCardView, iconCardViewBackground, title);
    }
    // Reached only through a break, so id is the id of the first missing view. If icon is absent,
    // for example, id equals R.id.icon and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

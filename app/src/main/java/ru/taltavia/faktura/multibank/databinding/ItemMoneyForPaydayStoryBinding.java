/*
 * Binds the item_money_for_payday_story layout, whose root is a CardView, to a title TextView, a
 * ConstraintLayout and an ImageView. inflate produces the view tree and calls bind. bind looks up
 * the three ids in a fixed order and throws for the first one missing, so a returned binding
 * always has all fields set.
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

/**
 * A view binding class for the layout {@code res/layout/item_money_for_payday_story.xml}.
 */
public final class ItemMoneyForPaydayStoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView payDayTitle;

  /**
   * Typed as ConstraintLayout, so the child with id paydayContainer must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout paydayContainer;

  @NonNull
  public final ImageView paydayIcon;

  private ItemMoneyForPaydayStoryBinding(@NonNull CardView rootView,
      @NonNull TextView payDayTitle, @NonNull ConstraintLayout paydayContainer,
      @NonNull ImageView paydayIcon) {
    this.rootView = rootView;
    this.payDayTitle = payDayTitle;
    this.paydayContainer = paydayContainer;
    this.paydayIcon = paydayIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemMoneyForPaydayStoryBinding} for
   * {@code res/layout/item_money_for_payday_story.xml}.
   */
  @NonNull
  public static ItemMoneyForPaydayStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemMoneyForPaydayStoryBinding} for
   * {@code res/layout/item_money_for_payday_story.xml}.
   */
  @NonNull
  public static ItemMoneyForPaydayStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the CardView root. A null parent is fine unless
    // attachToParent is true, when addView throws.
    View root = inflater.inflate(R.layout.item_money_for_payday_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemMoneyForPaydayStoryBinding} to {@code res/layout/item_money_for_payday_story.xml}.
   */
  @NonNull
  public static ItemMoneyForPaydayStoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // Labelled block. A break leaves id at the failing lookup and skips construction.
    missingId: {
      id = R.id.payDayTitle;
      TextView payDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payDayTitle == null) {
        break missingId;
      }

      id = R.id.paydayContainer;
      ConstraintLayout paydayContainer = ViewBindings.findChildViewById(rootView, id);
      if (paydayContainer == null) {
        break missingId;
      }

      // findChildViewById searches the root's subtrees, so the icon may lie inside paydayContainer
      // or beside it.
      id = R.id.paydayIcon;
      ImageView paydayIcon = ViewBindings.findChildViewById(rootView, id);
      if (paydayIcon == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a CardView.
      return new ItemMoneyForPaydayStoryBinding((CardView) rootView, payDayTitle, paydayContainer,
          paydayIcon);
    }
    // If paydayContainer and paydayIcon are both absent, the message names only paydayContainer,
    // the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

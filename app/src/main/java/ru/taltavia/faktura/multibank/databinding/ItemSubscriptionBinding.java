/*
 * Binds item_subscription, a FrameLayout whose subtree holds an amount field, top and bottom
 * texts, an icon frame, a text row and a swipeable_content RelativeLayout. bind looks up amount,
 * bottom, frame_icon_subscription, swipeable_content, text_liner_item_subscription and top in that
 * order and stops at the first absent one, reporting its resource name in a NullPointerException.
 * The six views found are kept in public final fields beside the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SumTextView amount;

  @NonNull
  public final RobotoTextView bottom;

  @NonNull
  public final FrameLayout frameIconSubscription;

  /**
   * Here the swipeable_content id belongs to a plain RelativeLayout, whereas
   * ItemSingleWithActionsBinding treats the same id as an item_single layout; each lookup only
   * searches its own root, so the shared id does not clash.
   */
  @NonNull
  public final RelativeLayout swipeableContent;

  @NonNull
  public final LinearLayout textLinerItemSubscription;

  @NonNull
  public final HideEmptyTextView top;

  private ItemSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull SumTextView amount,
      @NonNull RobotoTextView bottom, @NonNull FrameLayout frameIconSubscription,
      @NonNull RelativeLayout swipeableContent, @NonNull LinearLayout textLinerItemSubscription,
      @NonNull HideEmptyTextView top) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottom = bottom;
    this.frameIconSubscription = frameIconSubscription;
    this.swipeableContent = swipeableContent;
    this.textLinerItemSubscription = textLinerItemSubscription;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      // The view is assigned straight to SumTextView, so the layout must declare that class for
      // this id or the assignment throws ClassCastException.
      SumTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottom;
      RobotoTextView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.frame_icon_subscription;
      FrameLayout frameIconSubscription = ViewBindings.findChildViewById(rootView, id);
      if (frameIconSubscription == null) {
        break missingId;
      }

      id = R.id.swipeable_content;
      RelativeLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeableContent == null) {
        break missingId;
      }

      id = R.id.text_liner_item_subscription;
      LinearLayout textLinerItemSubscription = ViewBindings.findChildViewById(rootView, id);
      if (textLinerItemSubscription == null) {
        break missingId;
      }

      // top is the last lookup, so it is checked only after the five views before it are all
      // present.
      id = R.id.top;
      HideEmptyTextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup has succeeded, so a missing child
      // is reported before a wrong root type.
      return new ItemSubscriptionBinding((FrameLayout) rootView, amount, bottom,
          frameIconSubscription, swipeableContent, textLinerItemSubscription, top);
    }
    // For example, if text_liner_item_subscription is absent, id holds that id and the message
    // ends in id/text_liner_item_subscription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

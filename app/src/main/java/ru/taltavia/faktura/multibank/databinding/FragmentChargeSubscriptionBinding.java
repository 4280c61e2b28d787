/*
 * Gives the fragment_charge_subscription layout's views typed, non-null fields, so callers reach
 * them without repeated lookups. A caller either passes a LayoutInflater to inflate, which creates
 * the view tree and hands its root to bind, or passes an existing root straight to bind. bind
 * searches that root for twelve ids in a fixed order and calls the private constructor only after
 * all of them are found. getRoot returns the CoordinatorLayout at the top of the tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentChargeSubscriptionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final RecyclerView chargeRecycler;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView subTitlePay;

  @NonNull
  public final TextView titlePay;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * bind's null check.
   */
  private FragmentChargeSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView cardPay,
      @NonNull RecyclerView chargeRecycler, @NonNull FrameLayout content,
      @NonNull ImageView decoratorPay, @NonNull ImageView iconCardPay,
      @NonNull MotionLayout motionLayout, @NonNull ImageButton payBackButton,
      @NonNull FrameLayout payCardFrame, @NonNull NestedScrollView scroll,
      @NonNull TextView subTitlePay, @NonNull TextView titlePay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardPay = cardPay;
    this.chargeRecycler = chargeRecycler;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.iconCardPay = iconCardPay;
    this.motionLayout = motionLayout;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.scroll = scroll;
    this.subTitlePay = subTitlePay;
    this.titlePay = titlePay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to be resolved against, and
    // the caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attach is
    // always false so that inflate returns the layout's own root, not the parent. Attaching, when
    // requested, is done separately just below.
    View root = inflater.inflate(R.layout.fragment_charge_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching and leaves this block on a null result, so
    // id names the first missing view. For example, if appBar and card_pay are found but
    // chargeRecycler is not, id still holds R.id.chargeRecycler when control reaches the exception
    // below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.chargeRecycler;
      RecyclerView chargeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chargeRecycler == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = ViewBindings.findChildViewById(rootView, id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.icon_card_pay;
      ImageView iconCardPay = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.payBackButton;
      ImageButton payBackButton = ViewBindings.findChildViewById(rootView, id);
      if (payBackButton == null) {
        break missingId;
      }

      id = R.id.pay_card_frame;
      FrameLayout payCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (payCardFrame == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.subTitlePay;
      TextView subTitlePay = ViewBindings.findChildViewById(rootView, id);
      if (subTitlePay == null) {
        break missingId;
      }

      id = R.id.titlePay;
      TextView titlePay = ViewBindings.findChildViewById(rootView, id);
      if (titlePay == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // given root is not a CoordinatorLayout.
      return new FragmentChargeSubscriptionBinding((CoordinatorLayout) rootView, appBar, cardPay,
          chargeRecycler, content, decoratorPay, iconCardPay, motionLayout, payBackButton,
          payCardFrame, scroll, subTitlePay, titlePay);
    }
    // Turns the failing id into its resource name so the message shows which view the layout
    // lacks; bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

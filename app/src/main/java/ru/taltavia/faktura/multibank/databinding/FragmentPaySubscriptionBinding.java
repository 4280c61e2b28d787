/*
 * Binds the fragment_pay_subscription layout to 21 typed view fields, following the same
 * inflate-then-bind path as FragmentPayFormBinding. It has a linearCharge LinearLayout in place of
 * the accountFromPayForm and scanServiceQr lookups. inflate inflates the XML and optionally
 * attaches it, then delegates to bind, which checks each required id under the root in a fixed
 * order. A complete set yields a holder of final references via the private constructor, and the
 * first absent id aborts with a NullPointerException carrying its resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentPaySubscriptionBinding implements ViewBinding {
  /**
   * Private and exposed only by getRoot; it is the very view handed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  /**
   * Declared as a plain View, so only the presence of this id is checked, not its class.
   */
  @NonNull
  public final View bottomMargin;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final ImageView iconCardPay;

  /**
   * Only this binding has this field; bind requires a LinearLayout or subclass at linear_charge,
   * and any other class there raises ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout linearCharge;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final HideEmptyTextView payFragmentErrorGroupPayment;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatButton skipBtnGroupPayment;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subTitlePay;

  @NonNull
  public final ImageButton templateEdit;

  @NonNull
  public final TextView titlePay;

  @NonNull
  public final HideEmptyTextView topBlock;

  /**
   * Called solely from bind after all 21 lookups returned non-null views, so no field of a
   * constructed instance is ever null.
   */
  private FragmentPaySubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull HideEmptyTextView bottomBlock,
      @NonNull View bottomMargin, @NonNull AppCompatButton btn, @NonNull ImageView cardPay,
      @NonNull FrameLayout content, @NonNull ImageView decoratorPay,
      @NonNull FreeDocFormLayout formLayout, @NonNull ImageView iconCardPay,
      @NonNull LinearLayout linearCharge, @NonNull MotionLayout motionLayout,
      @NonNull ImageButton payBackButton, @NonNull FrameLayout payCardFrame,
      @NonNull HideEmptyTextView payFragmentErrorGroupPayment, @NonNull NestedScrollView scroll,
      @NonNull AppCompatButton skipBtnGroupPayment, @NonNull Space space,
      @NonNull TextView subTitlePay, @NonNull ImageButton templateEdit,
      @NonNull TextView titlePay, @NonNull HideEmptyTextView topBlock) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBlock = bottomBlock;
    this.bottomMargin = bottomMargin;
    this.btn = btn;
    this.cardPay = cardPay;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.formLayout = formLayout;
    this.iconCardPay = iconCardPay;
    this.linearCharge = linearCharge;
    this.motionLayout = motionLayout;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.payFragmentErrorGroupPayment = payFragmentErrorGroupPayment;
    this.scroll = scroll;
    this.skipBtnGroupPayment = skipBtnGroupPayment;
    this.space = space;
    this.subTitlePay = subTitlePay;
    this.templateEdit = templateEdit;
    this.titlePay = titlePay;
    this.topBlock = topBlock;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Gives back the inflated root rather than any parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentPaySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without LayoutParams derived from its XML
    // layout_ attributes until some container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root; the parent is still passed
    // so the root's LayoutParams are generated from the XML.
    View root = inflater.inflate(R.layout.fragment_pay_subscription, parent, false);
    // Attaching here requires a non-null parent; the root is added as the parent's last child
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySubscriptionBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies exactly which view was
    // missing.
    int id;
    // The labeled block turns each null check into a jump to the error path below; code after the
    // block runs only when some lookup failed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById skips the root itself and returns null for a non-ViewGroup root, so a
      // layout whose root is a plain view fails on appBar, the first id checked.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlock == null) {
        break missingId;
      }

      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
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

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.icon_card_pay;
      ImageView iconCardPay = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.linear_charge;
      LinearLayout linearCharge = ViewBindings.findChildViewById(rootView, id);
      if (linearCharge == null) {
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

      id = R.id.payFragmentErrorGroupPayment;
      HideEmptyTextView payFragmentErrorGroupPayment = ViewBindings.findChildViewById(rootView, id);
      if (payFragmentErrorGroupPayment == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.skipBtnGroupPayment;
      AppCompatButton skipBtnGroupPayment = ViewBindings.findChildViewById(rootView, id);
      if (skipBtnGroupPayment == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.sub_title_pay;
      TextView subTitlePay = ViewBindings.findChildViewById(rootView, id);
      if (subTitlePay == null) {
        break missingId;
      }

      id = R.id.template_edit;
      ImageButton templateEdit = ViewBindings.findChildViewById(rootView, id);
      if (templateEdit == null) {
        break missingId;
      }

      id = R.id.title_pay;
      TextView titlePay = ViewBindings.findChildViewById(rootView, id);
      if (titlePay == null) {
        break missingId;
      }

      id = R.id.top_block;
      HideEmptyTextView topBlock = ViewBindings.findChildViewById(rootView, id);
      if (topBlock == null) {
        break missingId;
      }

      // All lookups succeeded; the cast to CoordinatorLayout throws ClassCastException if the
      // layout's root element is another class.
      return new FragmentPaySubscriptionBinding((CoordinatorLayout) rootView, appBar, bottomBlock,
          bottomMargin, btn, cardPay, content, decoratorPay, formLayout, iconCardPay, linearCharge,
          motionLayout, payBackButton, payCardFrame, payFragmentErrorGroupPayment, scroll,
          skipBtnGroupPayment, space, subTitlePay, templateEdit, titlePay, topBlock);
    }
    // The numeric id left over from the failed lookup is resolved to its full resource name, for
    // example ending in id/linear_charge when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so inflate and bind either return a fully bound object
    // or fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

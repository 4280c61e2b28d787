/*
 * Wraps the inflated fragment_pay_form layout as 22 typed view fields, so callers reach its child
 * views without repeated findViewById calls. Both inflate overloads end in bind, which looks up
 * every required id under the root. It then either builds the instance through the private
 * constructor or throws, naming the first id it could not find. An instance holds only final
 * references fixed at construction, and getRoot returns the root CoordinatorLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentPayFormBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, as the ViewBinding interface expects; it is
   * the same view object that was passed to bind, narrowed by a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as the app's own AccountsControl type; bind assigns whatever view carries this id to
   * that type, so a layout using another class here fails with ClassCastException rather than the
   * missing-id exception.
   */
  @NonNull
  public final AccountsControl accountFromPayForm;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  /**
   * Typed as a plain View, so any view class in the layout satisfies it; bind checks only that a
   * view with this id exists.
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

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final HideEmptyTextView payFragmentErrorGroupPayment;

  @NonNull
  public final TextView scanServiceQr;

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

  private FragmentPayFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountsControl accountFromPayForm, @NonNull AppBarLayout appBar,
      @NonNull HideEmptyTextView bottomBlock, @NonNull View bottomMargin,
      @NonNull AppCompatButton btn, @NonNull ImageView cardPay, @NonNull FrameLayout content,
      @NonNull ImageView decoratorPay, @NonNull FreeDocFormLayout formLayout,
      @NonNull ImageView iconCardPay, @NonNull MotionLayout motionLayout,
      @NonNull ImageButton payBackButton, @NonNull FrameLayout payCardFrame,
      @NonNull HideEmptyTextView payFragmentErrorGroupPayment, @NonNull TextView scanServiceQr,
      @NonNull NestedScrollView scroll, @NonNull AppCompatButton skipBtnGroupPayment,
      @NonNull Space space, @NonNull TextView subTitlePay, @NonNull ImageButton templateEdit,
      @NonNull TextView titlePay, @NonNull HideEmptyTextView topBlock) {
    this.rootView = rootView;
    this.accountFromPayForm = accountFromPayForm;
    this.appBar = appBar;
    this.bottomBlock = bottomBlock;
    this.bottomMargin = bottomMargin;
    this.btn = btn;
    this.cardPay = cardPay;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.formLayout = formLayout;
    this.iconCardPay = iconCardPay;
    this.motionLayout = motionLayout;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.payFragmentErrorGroupPayment = payFragmentErrorGroupPayment;
    this.scanServiceQr = scanServiceQr;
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
    return rootView;
  }

  @NonNull
  public static FragmentPayFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build LayoutParams from, so the root's
    // layout_ attributes in the XML are not applied; whoever adds the root later must supply
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root from its XML, while false
    // for attachToRoot makes the call return the inflated root itself instead of parent; attaching
    // is then done separately below.
    View root = inflater.inflate(R.layout.fragment_pay_form, parent, false);
    // When attachToParent is true, parent must be non-null; addView appends the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a break leaves the labeled block, it still
    // names the view that was not found, which the code after the block reports.
    int id;
    // Lookups run in a fixed order and the first null jumps out of this block, so only the first
    // missing id is reported even if several are absent.
    missingId: {
      id = R.id.account_from_pay_form;
      // findChildViewById searches the root's children and their descendants but never the root
      // itself, and returns null when the root is not a ViewGroup; in that case this first lookup
      // fails and the exception names account_from_pay_form.
      AccountsControl accountFromPayForm = ViewBindings.findChildViewById(rootView, id);
      if (accountFromPayForm == null) {
        break missingId;
      }

      id = R.id.appBar;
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

      id = R.id.scanServiceQr;
      // This id is required here but has no counterpart in FragmentPaySubscriptionBinding, so the
      // pay-form layout must keep a view with it.
      TextView scanServiceQr = ViewBindings.findChildViewById(rootView, id);
      if (scanServiceQr == null) {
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

      // Reached only when all 22 lookups succeeded; the cast assumes the layout's root is a
      // CoordinatorLayout and raises ClassCastException otherwise.
      return new FragmentPayFormBinding((CoordinatorLayout) rootView, accountFromPayForm, appBar,
          bottomBlock, bottomMargin, btn, cardPay, content, decoratorPay, formLayout, iconCardPay,
          motionLayout, payBackButton, payCardFrame, payFragmentErrorGroupPayment, scanServiceQr,
          scroll, skipBtnGroupPayment, space, subTitlePay, templateEdit, titlePay, topBlock);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // pay_card_frame gives a message ending in id/pay_card_frame instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

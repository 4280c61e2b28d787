/*
 * Binds the fragment_big_title_pay_form layout, whose CoordinatorLayout root holds twenty named
 * views. They include an app bar, a motion layout, a nested scroll view, text and image views,
 * buttons, frames, a space, and the app's own AccountsControl, FreeDocFormLayout and
 * HideEmptyTextView widgets. inflate builds the tree and passes it to bind, which looks the views
 * up one by one in field order. bind aborts with a NullPointerException naming the first ID not
 * found, and otherwise passes all of them to the private constructor. The resulting final fields
 * let a fragment work with every piece of the form without further lookups.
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

public final class FragmentBigTitlePayFormBinding implements ViewBinding {
  /**
   * The root is typed as CoordinatorLayout, unlike the views found beneath it. getRoot returns it
   * with that type, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AccountsControl accountFromPayForm;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  /**
   * Kept as a plain View, so any view class placed under this ID in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View bottomMargin;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView cardPay;

  /**
   * The search starts below rootView, so a view with the same ID elsewhere in the window is not
   * picked up.
   */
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
  public final TextView scanServiceQr;

  @NonNull
  public final NestedScrollView scroll;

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
   * Takes the twenty views already checked non-null by bind. Argument order must match the field
   * list exactly: several parameters share a type (ImageView, FrameLayout, TextView, ImageButton,
   * HideEmptyTextView), so swapping two of them would still compile and would bind the wrong
   * views.
   */
  private FragmentBigTitlePayFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountsControl accountFromPayForm, @NonNull AppBarLayout appBar,
      @NonNull HideEmptyTextView bottomBlock, @NonNull View bottomMargin,
      @NonNull AppCompatButton btn, @NonNull ImageView cardPay, @NonNull FrameLayout content,
      @NonNull ImageView decoratorPay, @NonNull FreeDocFormLayout formLayout,
      @NonNull ImageView iconCardPay, @NonNull MotionLayout motionLayout,
      @NonNull ImageButton payBackButton, @NonNull FrameLayout payCardFrame,
      @NonNull TextView scanServiceQr, @NonNull NestedScrollView scroll, @NonNull Space space,
      @NonNull TextView subTitlePay, @NonNull ImageButton templateEdit, @NonNull TextView titlePay,
      @NonNull HideEmptyTextView topBlock) {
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
    this.scanServiceQr = scanServiceQr;
    this.scroll = scroll;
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
  public static FragmentBigTitlePayFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigTitlePayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take layout params from that
    // parent while still returning the layout's own root for bind. addView then attaches it if the
    // caller asked.
    View root = inflater.inflate(R.layout.fragment_big_title_pay_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigTitlePayFormBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // There are twenty sequential lookups, and each one overwrites id before searching, so
    // whenever a break fires id already names the view that failed. For example, a missing motion
    // layout leaves id at R.id.motion_layout even though the ten lookups before it succeeded.
    missingId: {
      id = R.id.account_from_pay_form;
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

      id = R.id.scanServiceQr;
      TextView scanServiceQr = ViewBindings.findChildViewById(rootView, id);
      if (scanServiceQr == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      // Reached only when every lookup returned a view. The cast assumes the layout's root element
      // is a CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentBigTitlePayFormBinding((CoordinatorLayout) rootView, accountFromPayForm,
          appBar, bottomBlock, bottomMargin, btn, cardPay, content, decoratorPay, formLayout,
          iconCardPay, motionLayout, payBackButton, payCardFrame, scanServiceQr, scroll, space,
          subTitlePay, templateEdit, titlePay, topBlock);
    }
    // Only one missing view is reported per call. If several are absent, adding the named one to
    // the layout and calling again exposes the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

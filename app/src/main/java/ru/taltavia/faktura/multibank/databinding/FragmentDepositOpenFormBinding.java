/*
 * Inflates the deposit-opening form layout and keeps typed references to its views, so callers use
 * fields instead of repeated lookups. There are twenty-two public fields plus the private root.
 * Both inflate methods build the view tree and pass it to bind. bind can also be called directly
 * on a tree inflated elsewhere. It finds each child by id in a fixed order, stops at the first one
 * that is absent, and otherwise passes everything to the private constructor. An instance
 * therefore exists only once every view has been found; a missing view ends binding with an
 * exception naming its id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class FragmentDepositOpenFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores this same object in
   * fragmentFormRootView, so both fields refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AccountsControl accountFromFragmentForm;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final View fragmentFormEmptySpaceForKeyboardScroll;

  /**
   * No id lookup fills this field: bind casts the root itself into it, so it is identical to
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout fragmentFormRootView;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final FrameLayout noPaddingContainer;

  @NonNull
  public final FrameLayout payCardFrame;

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

  @NonNull
  public final Space topSpace;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The references are stored exactly as given.
   */
  private FragmentDepositOpenFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountsControl accountFromFragmentForm, @NonNull AppBarLayout appBar,
      @NonNull ImageButton backButton, @NonNull HideEmptyTextView bottomBlock,
      @NonNull AppCompatButton btn, @NonNull ImageView cardPay, @NonNull RelativeLayout content,
      @NonNull ImageView decoratorPay, @NonNull FreeDocFormLayout formLayout,
      @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
      @NonNull CoordinatorLayout fragmentFormRootView, @NonNull ImageView iconCardPay,
      @NonNull MotionLayout motionLayout, @NonNull FrameLayout noPaddingContainer,
      @NonNull FrameLayout payCardFrame, @NonNull NestedScrollView scroll, @NonNull Space space,
      @NonNull TextView subTitlePay, @NonNull ImageButton templateEdit,
      @NonNull TextView titlePay, @NonNull HideEmptyTextView topBlock, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountFromFragmentForm = accountFromFragmentForm;
    this.appBar = appBar;
    this.backButton = backButton;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.cardPay = cardPay;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.formLayout = formLayout;
    this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
    this.fragmentFormRootView = fragmentFormRootView;
    this.iconCardPay = iconCardPay;
    this.motionLayout = motionLayout;
    this.noPaddingContainer = noPaddingContainer;
    this.payCardFrame = payCardFrame;
    this.scroll = scroll;
    this.space = space;
    this.subTitlePay = subTitlePay;
    this.templateEdit = templateEdit;
    this.titlePay = titlePay;
    this.topBlock = topBlock;
    this.topSpace = topSpace;
  }

  /**
   * Returns the root as its concrete CoordinatorLayout type, narrower than the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: nothing is attached, and no parent supplies layout params for the
   * root.
   */
  @NonNull
  public static FragmentDepositOpenFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositOpenFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards. The parent is
    // still passed so the root's layout params are made for it. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_deposit_open_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDepositOpenFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was
    // missing, which the code after the block reports.
    int id;
    // Labelled block: any failed lookup breaks out to the error path, while success returns from
    // inside. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.account_from_fragment_form;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id. The cast to the declared type happens on assignment.
      AccountsControl accountFromFragmentForm = ViewBindings.findChildViewById(rootView, id);
      if (accountFromFragmentForm == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlock == null) {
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
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.fragmentFormEmptySpaceForKeyboardScroll;
      View fragmentFormEmptySpaceForKeyboardScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormEmptySpaceForKeyboardScroll == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById never matches the root itself; the root is cast
      // instead. If the root is not a CoordinatorLayout, this throws ClassCastException here,
      // after the nine earlier lookups have passed.
      CoordinatorLayout fragmentFormRootView = (CoordinatorLayout) rootView;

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

      id = R.id.no_padding_container;
      FrameLayout noPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (noPaddingContainer == null) {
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

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The root is cast again for the
      // rootView argument, so it and fragmentFormRootView are the same object.
      return new FragmentDepositOpenFormBinding((CoordinatorLayout) rootView,
          accountFromFragmentForm, appBar, backButton, bottomBlock, btn, cardPay, content,
          decoratorPay, formLayout, fragmentFormEmptySpaceForKeyboardScroll, fragmentFormRootView,
          iconCardPay, motionLayout, noPaddingContainer, payCardFrame, scroll, space, subTitlePay,
          templateEdit, titlePay, topBlock, topSpace);
    }
    // Example: if backButton is absent, id still holds R.id.backButton when the block is left.
    // getResourceName then gives its full resource name and the message ends with it. Lookups
    // after the missing view are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, so fixing one missing view can reveal the next on a
    // later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

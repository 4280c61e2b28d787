/*
 * Binds the fragment_form_subscription layout. One group of views is an AppBarLayout with a
 * Toolbar, a back ImageButton and a title TextView; the other is a form built from an
 * ExtendScrollView, a FreeDocFormLayout, an AccountsControl, HideEmptyTextView blocks, Space
 * spacers, a FrameLayout and a MaterialButton. bind looks up fifteen children in a fixed order
 * under a RelativeLayout root and builds the holder only after all of them are found. Every
 * inflate path goes through bind, so an instance a caller holds has every field set to a non-null
 * view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentFormSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; no separate public field refers to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountsControl accountFromFragmentForm;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  /**
   * Declared as MaterialButton, so the layout must use that class or a subclass under id btn, or
   * the cast in bind fails.
   */
  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FreeDocFormLayout formLayout;

  /**
   * Typed as plain View, so callers must cast before using any widget-specific method.
   */
  @NonNull
  public final View fragmentFormEmptySpaceForKeyboardScroll;

  @NonNull
  public final FrameLayout noPaddingContainer;

  @NonNull
  public final ExtendScrollView scroll;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageButton subscriptionFormBackButton;

  @NonNull
  public final TextView titleSubscription;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; a platform Toolbar under
   * this id would make the cast in bind throw a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final HideEmptyTextView topBlock;

  @NonNull
  public final Space topSpace;

  private FragmentFormSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsControl accountFromFragmentForm, @NonNull AppBarLayout appBar,
      @NonNull HideEmptyTextView bottomBlock, @NonNull MaterialButton btn,
      @NonNull RelativeLayout content, @NonNull FreeDocFormLayout formLayout,
      @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
      @NonNull FrameLayout noPaddingContainer, @NonNull ExtendScrollView scroll,
      @NonNull Space space, @NonNull ImageButton subscriptionFormBackButton,
      @NonNull TextView titleSubscription, @NonNull Toolbar toolbar,
      @NonNull HideEmptyTextView topBlock, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountFromFragmentForm = accountFromFragmentForm;
    this.appBar = appBar;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.content = content;
    this.formLayout = formLayout;
    this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
    this.noPaddingContainer = noPaddingContainer;
    this.scroll = scroll;
    this.space = space;
    this.subscriptionFormBackButton = subscriptionFormBackButton;
    this.titleSubscription = titleSubscription;
    this.toolbar = toolbar;
    this.topBlock = topBlock;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved; use the three-argument
    // overload when the parent container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent instead of the layout root that bind expects. The parent is still passed
    // so layout params are applied to the root. With attachToParent true, parent must be non-null,
    // since addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_form_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormSubscriptionBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.account_from_fragment_form;
      // Because the lookups run in this order, a layout missing both account_from_fragment_form
      // and toolbar reports only account_from_fragment_form; the later lookups never run.
      AccountsControl accountFromFragmentForm = ViewBindings.findChildViewById(rootView, R.id.account_from_fragment_form);
      if (accountFromFragmentForm == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = ViewBindings.findChildViewById(rootView, R.id.bottom_block);
      if (bottomBlock == null) {
        break missingId;
      }

      id = R.id.btn;
      // The result is cast to MaterialButton, so a view of another class under this id throws a
      // ClassCastException instead of taking the missing-view branch.
      MaterialButton btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, R.id.form_layout);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.fragmentFormEmptySpaceForKeyboardScroll;
      View fragmentFormEmptySpaceForKeyboardScroll = ViewBindings.findChildViewById(rootView, R.id.fragmentFormEmptySpaceForKeyboardScroll);
      if (fragmentFormEmptySpaceForKeyboardScroll == null) {
        break missingId;
      }

      id = R.id.no_padding_container;
      FrameLayout noPaddingContainer = ViewBindings.findChildViewById(rootView, R.id.no_padding_container);
      if (noPaddingContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      ExtendScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.subscription_form_back_button;
      ImageButton subscriptionFormBackButton = ViewBindings.findChildViewById(rootView, R.id.subscription_form_back_button);
      if (subscriptionFormBackButton == null) {
        break missingId;
      }

      id = R.id.title_subscription;
      TextView titleSubscription = ViewBindings.findChildViewById(rootView, R.id.title_subscription);
      if (titleSubscription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_block;
      HideEmptyTextView topBlock = ViewBindings.findChildViewById(rootView, R.id.top_block);
      if (topBlock == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, R.id.top_space);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return non-null views; the cast of rootView throws a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentFormSubscriptionBinding((RelativeLayout) rootView, accountFromFragmentForm,
          appBar, bottomBlock, btn, content, formLayout, fragmentFormEmptySpaceForKeyboardScroll,
          noPaddingContainer, scroll, space, subscriptionFormBackButton, titleSubscription, toolbar,
          topBlock, topSpace);
    }
    // For example, if the lookups up to space succeed but subscription_form_back_button fails, id
    // still holds that value at the break, and the message names it in
    // package:id/subscription_form_back_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

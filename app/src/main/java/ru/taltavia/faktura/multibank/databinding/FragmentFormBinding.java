/*
 * Binds the fragment_form layout, whose views include an ExtendScrollView, a FreeDocFormLayout, an
 * AccountsControl, top and bottom HideEmptyTextView blocks, Space spacers, a FrameLayout container
 * and an AppCompatButton. bind resolves eleven children by id and uses the root itself as a
 * twelfth reference; the private constructor then stores all of them in final fields. Both inflate
 * overloads end in bind, so the missing-view check runs on every path that creates an instance. An
 * instance returned by bind therefore has every field non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentFormBinding implements ViewBinding {
  /**
   * After bind completes, this and fragmentFormRootView refer to the same RelativeLayout object,
   * and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountsControl accountFromFragmentForm;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FreeDocFormLayout formLayout;

  /**
   * Typed only as View, so callers must cast it before using any widget-specific method.
   */
  @NonNull
  public final View fragmentFormEmptySpaceForKeyboardScroll;

  /**
   * The same object as rootView; bind fills it from the root itself rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout fragmentFormRootView;

  @NonNull
  public final FrameLayout noPaddingContainer;

  @NonNull
  public final ExtendScrollView scroll;

  @NonNull
  public final Space space;

  @NonNull
  public final HideEmptyTextView topBlock;

  @NonNull
  public final Space topSpace;

  private FragmentFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsControl accountFromFragmentForm,
      @NonNull HideEmptyTextView bottomBlock, @NonNull AppCompatButton btn,
      @NonNull RelativeLayout content, @NonNull FreeDocFormLayout formLayout,
      @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
      @NonNull RelativeLayout fragmentFormRootView, @NonNull FrameLayout noPaddingContainer,
      @NonNull ExtendScrollView scroll, @NonNull Space space, @NonNull HideEmptyTextView topBlock,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountFromFragmentForm = accountFromFragmentForm;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.content = content;
    this.formLayout = formLayout;
    this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
    this.fragmentFormRootView = fragmentFormRootView;
    this.noPaddingContainer = noPaddingContainer;
    this.scroll = scroll;
    this.space = space;
    this.topBlock = topBlock;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container; use
    // the three-argument overload when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with true would return the parent
    // instead of the layout root that bind needs. The parent is still passed so the root receives
    // layout params from it. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.account_from_fragment_form;
      // The result is cast to AccountsControl, so a view of another class under this id ends in a
      // ClassCastException, not in the missing-view branch.
      AccountsControl accountFromFragmentForm = ViewBindings.findChildViewById(rootView, R.id.account_from_fragment_form);
      if (accountFromFragmentForm == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = ViewBindings.findChildViewById(rootView, R.id.bottom_block);
      if (bottomBlock == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, R.id.btn);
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

      // Taken from the root rather than looked up, because findChildViewById searches only the
      // root's descendants and would not match the root's own id. No id is recorded, so this step
      // never reaches the missing-view branch, although the cast still fails if the root is not a
      // RelativeLayout.
      RelativeLayout fragmentFormRootView = (RelativeLayout) rootView;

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

      // Reached only when all eleven lookups return non-null views; the root is passed twice, once
      // as rootView and once as fragmentFormRootView.
      return new FragmentFormBinding((RelativeLayout) rootView, accountFromFragmentForm,
          bottomBlock, btn, content, formLayout, fragmentFormEmptySpaceForKeyboardScroll,
          fragmentFormRootView, noPaddingContainer, scroll, space, topBlock, topSpace);
    }
    // For example, if everything through form_layout resolves but
    // fragmentFormEmptySpaceForKeyboardScroll does not, id still holds that value at the break,
    // and the message names it in package:id/fragmentFormEmptySpaceForKeyboardScroll form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

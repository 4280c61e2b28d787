/*
 * Binds the views of the fragment_card_limits_form layout to typed final fields. inflate builds
 * the tree and hands its root to bind. bind looks up twelve child ids in order, takes the root
 * itself as fragmentFormRootView partway through, and only then constructs the binding. Any
 * missing id makes bind throw, so every field of an existing instance is non-null. The root must
 * be a RelativeLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Immutable once built: all fields are final and only bind can reach the private constructor.
 */
public final class FragmentCardLimitsFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FreeDocFormLayout formLayout;

  /**
   * Typed as a plain View, so this field offers no widget-specific methods.
   */
  @NonNull
  public final View fragmentFormEmptySpaceForKeyboardScroll;

  /**
   * Holds the same object as rootView, so this field and getRoot() return the same view.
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
  public final TextView title;

  @NonNull
  public final HideEmptyTextView topBlock;

  @NonNull
  public final Space topSpace;

  /**
   * The argument order must match the call at the end of bind. Three RelativeLayout parameters and
   * two each of Space and HideEmptyTextView would accept a swapped argument without a compile
   * error.
   */
  private FragmentCardLimitsFormBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull HideEmptyTextView bottomBlock,
      @NonNull AppCompatButton btn, @NonNull RelativeLayout content,
      @NonNull FreeDocFormLayout formLayout, @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
      @NonNull RelativeLayout fragmentFormRootView, @NonNull FrameLayout noPaddingContainer,
      @NonNull ExtendScrollView scroll, @NonNull Space space, @NonNull TextView title,
      @NonNull HideEmptyTextView topBlock, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.content = content;
    this.formLayout = formLayout;
    this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
    this.fragmentFormRootView = fragmentFormRootView;
    this.noPaddingContainer = noPaddingContainer;
    this.scroll = scroll;
    this.space = space;
    this.title = title;
    this.topBlock = topBlock;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentCardLimitsFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCardLimitsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in this call so that the layout's own root, not the parent, is
    // handed to bind.
    View root = inflater.inflate(R.layout.fragment_card_limits_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardLimitsFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the missing view for the
    // message below.
    int id;
    // A failed lookup breaks here and skips construction. Lookups follow field order, so only the
    // first absent id is reported.
    missingId: {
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

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // Not looked up: the root is cast directly, so it can never be reported missing. A root of
      // another type throws ClassCastException here, before the lookups below it run. So a
      // non-RelativeLayout root that also lacks no_padding_container fails with the cast error,
      // not the missing-view error.
      RelativeLayout fragmentFormRootView = (RelativeLayout) rootView;

      id = R.id.no_padding_container;
      FrameLayout noPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (noPaddingContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      ExtendScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // Reached only when all twelve lookups succeeded; this casts the same root a second time.
      return new FragmentCardLimitsFormBinding((RelativeLayout) rootView, backButton, bottomBlock,
          btn, content, formLayout, fragmentFormEmptySpaceForKeyboardScroll, fragmentFormRootView,
          noPaddingContainer, scroll, space, title, topBlock, topSpace);
    }
    // getResourceName gives the package:type/entry name. For example, a layout without title
    // yields a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

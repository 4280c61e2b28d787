/*
 * Binds the fragment_error layout to typed fields. inflate builds the view tree from that layout
 * and passes its root to bind. bind looks up each of the eighteen child views by id and passes
 * them, with the root, to the private constructor only when every one is found. Callers then reach
 * the views through the public final fields and the tree through getRoot, so an instance only
 * exists for a fully checked tree. If any child is absent, binding stops with a
 * NullPointerException that names the resource, rather than leaving a null field for later code to
 * hit.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentErrorBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot. bind casts whatever
   * view it receives to ConstraintLayout without checking first, so the layout's root must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field from here on is set once, in the constructor. None is null in
   * practice, because bind refuses to build the binding while any of them is missing.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton errorBackButton;

  @NonNull
  public final AppCompatButton errorButton;

  @NonNull
  public final TextView errorCodeAction;

  @NonNull
  public final ConstraintLayout errorCodeContainer;

  @NonNull
  public final TextView errorCodeText;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still treats it as
   * required. Removing it from the layout therefore makes binding fail.
   */
  @NonNull
  public final Guideline errorContainerGuideline;

  @NonNull
  public final FlexboxLayout errorFragmentActions;

  @NonNull
  public final RelativeLayout errorFragmentChatButton;

  @NonNull
  public final ImageView errorFragmentChatImage;

  @NonNull
  public final RelativeLayout errorFragmentSendButton;

  @NonNull
  public final ImageView errorFragmentSendImage;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView errorSbpLogo;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance can only come from bind, either directly or through inflate. Several
   * parameters share a type (five ImageView and four TextView), so the argument order in bind's
   * call must match this list exactly; a swap would compile and silently point fields at the wrong
   * views.
   */
  private FragmentErrorBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton errorBackButton, @NonNull AppCompatButton errorButton,
      @NonNull TextView errorCodeAction, @NonNull ConstraintLayout errorCodeContainer,
      @NonNull TextView errorCodeText, @NonNull Guideline errorContainerGuideline,
      @NonNull FlexboxLayout errorFragmentActions, @NonNull RelativeLayout errorFragmentChatButton,
      @NonNull ImageView errorFragmentChatImage, @NonNull RelativeLayout errorFragmentSendButton,
      @NonNull ImageView errorFragmentSendImage, @NonNull ImageView errorImg,
      @NonNull TextView errorMessage, @NonNull ImageView errorSbpLogo, @NonNull TextView errorTitle,
      @NonNull Guideline guideline7, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorBackButton = errorBackButton;
    this.errorButton = errorButton;
    this.errorCodeAction = errorCodeAction;
    this.errorCodeContainer = errorCodeContainer;
    this.errorCodeText = errorCodeText;
    this.errorContainerGuideline = errorContainerGuideline;
    this.errorFragmentActions = errorFragmentActions;
    this.errorFragmentChatButton = errorFragmentChatButton;
    this.errorFragmentChatImage = errorFragmentChatImage;
    this.errorFragmentSendButton = errorFragmentSendButton;
    this.errorFragmentSendImage = errorFragmentSendImage;
    this.errorImg = errorImg;
    this.errorMessage = errorMessage;
    this.errorSbpLogo = errorSbpLogo;
    this.errorTitle = errorTitle;
    this.guideline7 = guideline7;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so changes made through it show up in the
    // live hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so layout params declared on the root
    // element are not applied; the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so that the root's layout params are built for that container, and
    // always inflates detached. Attaching is done explicitly below, because with attach set to
    // true the inflater would return the parent rather than the layout's own root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach step, so if a required view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, and the ids are checked in a fixed order. The
    // first null breaks out, so later ids are never checked. For example, if both errorButton and
    // toolbar are absent, id ends as R.id.errorButton and only that name is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.error_back_button;
      ImageButton errorBackButton = ViewBindings.findChildViewById(rootView, id);
      if (errorBackButton == null) {
        break missingId;
      }

      id = R.id.errorButton;
      AppCompatButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.errorCodeAction;
      TextView errorCodeAction = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeAction == null) {
        break missingId;
      }

      id = R.id.errorCodeContainer;
      ConstraintLayout errorCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeContainer == null) {
        break missingId;
      }

      id = R.id.errorCodeText;
      TextView errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.errorContainerGuideline;
      Guideline errorContainerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerGuideline == null) {
        break missingId;
      }

      id = R.id.errorFragmentActions;
      FlexboxLayout errorFragmentActions = ViewBindings.findChildViewById(rootView, id);
      if (errorFragmentActions == null) {
        break missingId;
      }

      id = R.id.errorFragmentChatButton;
      RelativeLayout errorFragmentChatButton = ViewBindings.findChildViewById(rootView, id);
      if (errorFragmentChatButton == null) {
        break missingId;
      }

      id = R.id.errorFragmentChatImage;
      ImageView errorFragmentChatImage = ViewBindings.findChildViewById(rootView, id);
      if (errorFragmentChatImage == null) {
        break missingId;
      }

      id = R.id.errorFragmentSendButton;
      RelativeLayout errorFragmentSendButton = ViewBindings.findChildViewById(rootView, id);
      if (errorFragmentSendButton == null) {
        break missingId;
      }

      id = R.id.errorFragmentSendImage;
      ImageView errorFragmentSendImage = ViewBindings.findChildViewById(rootView, id);
      if (errorFragmentSendImage == null) {
        break missingId;
      }

      id = R.id.errorImg;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorSbpLogo;
      ImageView errorSbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (errorSbpLogo == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new FragmentErrorBinding((ConstraintLayout) rootView, appBar, errorBackButton,
          errorButton, errorCodeAction, errorCodeContainer, errorCodeText, errorContainerGuideline,
          errorFragmentActions, errorFragmentChatButton, errorFragmentChatImage,
          errorFragmentSendButton, errorFragmentSendImage, errorImg, errorMessage, errorSbpLogo,
          errorTitle, guideline7, toolbar);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // the numeric id into its package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

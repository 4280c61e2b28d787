/*
 * Gives typed access to the views of the me2me_request_fragment layout, which has a
 * CoordinatorLayout root. The root holds an AppBarLayout with an icon, a title and a back button;
 * a MotionLayout; a NestedScrollView content area; three TextboxControl inputs; a
 * HideEmptyTextView; a decorator image; an icon frame; a title; and an action button. Both inflate
 * overloads build the layout and hand the root to bind. bind looks up the fourteen children in a
 * fixed order and builds the binding only if all of them exist, otherwise it throws naming the
 * first missing one. The private constructor just stores what bind found.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class Me2meRequestFragmentBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout so that getRoot can return it without a cast at the call site. bind
   * checks this type with a single cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.content. MapSearchListBinding uses the same ID for a ListView, so the
   * NestedScrollView type here depends only on this layout.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout me2MeRequestFragmentAppBar;

  @NonNull
  public final ImageView me2MeRequestFragmentAppBarIcon;

  @NonNull
  public final TextView me2MeRequestFragmentAppbarTitle;

  @NonNull
  public final ImageButton me2MeRequestFragmentBackButton;

  /**
   * One of three TextboxControl fields, along with the amount and message fields. All three are
   * looked up with the same findChildViewById call and differ only in their IDs.
   */
  @NonNull
  public final TextboxControl me2MeRequestFragmentBanksSelect;

  @NonNull
  public final ImageView me2MeRequestFragmentDecorator;

  @NonNull
  public final TextboxControl me2MeRequestFragmentFragmentAmount;

  /**
   * Typed as the app's HideEmptyTextView. The lookup succeeds only if the view with this ID can be
   * assigned to that type.
   */
  @NonNull
  public final HideEmptyTextView me2MeRequestFragmentFragmentBottomInfoBlock;

  @NonNull
  public final AppCompatButton me2MeRequestFragmentFragmentButton;

  @NonNull
  public final TextboxControl me2MeRequestFragmentFragmentMessage;

  @NonNull
  public final FrameLayout me2MeRequestFragmentIconFrame;

  /**
   * findChildViewById does not match the view it is given, so this MotionLayout must sit below the
   * CoordinatorLayout root and cannot be the root itself.
   */
  @NonNull
  public final MotionLayout me2MeRequestFragmentMotionLayout;

  @NonNull
  public final TextView me2MeRequestFragmentTitle;

  /**
   * Only assigns the fourteen fields in parameter order. The argument order at the call in bind
   * must match this list, because several parameters share a type and a swap would still compile.
   */
  private Me2meRequestFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout me2MeRequestFragmentAppBar,
      @NonNull ImageView me2MeRequestFragmentAppBarIcon,
      @NonNull TextView me2MeRequestFragmentAppbarTitle,
      @NonNull ImageButton me2MeRequestFragmentBackButton,
      @NonNull TextboxControl me2MeRequestFragmentBanksSelect,
      @NonNull ImageView me2MeRequestFragmentDecorator,
      @NonNull TextboxControl me2MeRequestFragmentFragmentAmount,
      @NonNull HideEmptyTextView me2MeRequestFragmentFragmentBottomInfoBlock,
      @NonNull AppCompatButton me2MeRequestFragmentFragmentButton,
      @NonNull TextboxControl me2MeRequestFragmentFragmentMessage,
      @NonNull FrameLayout me2MeRequestFragmentIconFrame,
      @NonNull MotionLayout me2MeRequestFragmentMotionLayout,
      @NonNull TextView me2MeRequestFragmentTitle) {
    this.rootView = rootView;
    this.content = content;
    this.me2MeRequestFragmentAppBar = me2MeRequestFragmentAppBar;
    this.me2MeRequestFragmentAppBarIcon = me2MeRequestFragmentAppBarIcon;
    this.me2MeRequestFragmentAppbarTitle = me2MeRequestFragmentAppbarTitle;
    this.me2MeRequestFragmentBackButton = me2MeRequestFragmentBackButton;
    this.me2MeRequestFragmentBanksSelect = me2MeRequestFragmentBanksSelect;
    this.me2MeRequestFragmentDecorator = me2MeRequestFragmentDecorator;
    this.me2MeRequestFragmentFragmentAmount = me2MeRequestFragmentFragmentAmount;
    this.me2MeRequestFragmentFragmentBottomInfoBlock = me2MeRequestFragmentFragmentBottomInfoBlock;
    this.me2MeRequestFragmentFragmentButton = me2MeRequestFragmentFragmentButton;
    this.me2MeRequestFragmentFragmentMessage = me2MeRequestFragmentFragmentMessage;
    this.me2MeRequestFragmentIconFrame = me2MeRequestFragmentIconFrame;
    this.me2MeRequestFragmentMotionLayout = me2MeRequestFragmentMotionLayout;
    this.me2MeRequestFragmentTitle = me2MeRequestFragmentTitle;
  }

  /**
   * Returns the root with its narrower CoordinatorLayout type, which the ViewBinding interface
   * allows.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Me2meRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the result is detached and the layout
    // params declared on its XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Me2meRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, and uses parent, when
    // given, only for layout params.
    View root = inflater.inflate(R.layout.me2me_request_fragment, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Me2meRequestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the error code below. Lookups stop at the
    // first miss, so only one missing view is ever reported per call.
    missingId: {
      // Each lookup first stores its ID in id. For example, if content, the app bar and its icon
      // are found but me2MeRequestFragmentAppbarTitle is not, the block ends with id equal to
      // R.id.me2MeRequestFragmentAppbarTitle.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentAppBar;
      AppBarLayout me2MeRequestFragmentAppBar = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentAppBar);
      if (me2MeRequestFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentAppBarIcon;
      ImageView me2MeRequestFragmentAppBarIcon = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentAppBarIcon);
      if (me2MeRequestFragmentAppBarIcon == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentAppbarTitle;
      TextView me2MeRequestFragmentAppbarTitle = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentAppbarTitle);
      if (me2MeRequestFragmentAppbarTitle == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentBackButton;
      ImageButton me2MeRequestFragmentBackButton = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentBackButton);
      if (me2MeRequestFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentBanksSelect;
      TextboxControl me2MeRequestFragmentBanksSelect = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentBanksSelect);
      if (me2MeRequestFragmentBanksSelect == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentDecorator;
      ImageView me2MeRequestFragmentDecorator = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentDecorator);
      if (me2MeRequestFragmentDecorator == null) {
        break missingId;
      }

      // The three TextboxControl lookups are not next to each other: banks select comes before the
      // decorator, while amount and message come after it. A break therefore names whichever of
      // them comes first in this sequence.
      id = R.id.me2MeRequestFragmentFragmentAmount;
      TextboxControl me2MeRequestFragmentFragmentAmount = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentFragmentAmount);
      if (me2MeRequestFragmentFragmentAmount == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentBottomInfoBlock;
      HideEmptyTextView me2MeRequestFragmentFragmentBottomInfoBlock = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentFragmentBottomInfoBlock);
      if (me2MeRequestFragmentFragmentBottomInfoBlock == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentButton;
      AppCompatButton me2MeRequestFragmentFragmentButton = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentFragmentButton);
      if (me2MeRequestFragmentFragmentButton == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentMessage;
      TextboxControl me2MeRequestFragmentFragmentMessage = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentFragmentMessage);
      if (me2MeRequestFragmentFragmentMessage == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentIconFrame;
      FrameLayout me2MeRequestFragmentIconFrame = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentIconFrame);
      if (me2MeRequestFragmentIconFrame == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentMotionLayout;
      MotionLayout me2MeRequestFragmentMotionLayout = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentMotionLayout);
      if (me2MeRequestFragmentMotionLayout == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentTitle;
      TextView me2MeRequestFragmentTitle = ViewBindings.findChildViewById(rootView, R.id.me2MeRequestFragmentTitle);
      if (me2MeRequestFragmentTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if
      // bind was given a view that is not a CoordinatorLayout.
      return new Me2meRequestFragmentBinding((CoordinatorLayout) rootView, content,
          me2MeRequestFragmentAppBar, me2MeRequestFragmentAppBarIcon,
          me2MeRequestFragmentAppbarTitle, me2MeRequestFragmentBackButton,
          me2MeRequestFragmentBanksSelect, me2MeRequestFragmentDecorator,
          me2MeRequestFragmentFragmentAmount, me2MeRequestFragmentFragmentBottomInfoBlock,
          me2MeRequestFragmentFragmentButton, me2MeRequestFragmentFragmentMessage,
          me2MeRequestFragmentIconFrame, me2MeRequestFragmentMotionLayout, me2MeRequestFragmentTitle);
    }
    // Converts the numeric id left over from the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

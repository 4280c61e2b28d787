/*
 * Binds the transfer_by_phone_settings_fragment layout to typed view references. inflate builds
 * the view tree from that layout resource, optionally adds it to a parent, and hands the root to
 * bind. bind finds eleven required child views by id and builds the holder around the
 * CoordinatorLayout root. Callers read the public final fields after inflate or bind returns, and
 * none of them is null, because bind throws rather than return a partial holder. Instances share
 * no state, and nothing needs to be called in any order beyond getting a binding before reading
 * its fields.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

public final class TransferByPhoneSettingsFragmentBinding implements ViewBinding {
  /**
   * The root of the inflated tree. It is private and exposed through getRoot, so callers receive
   * it typed as CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final ConstraintLayout content;

  public final AppBarLayout transferByPhoneSettingsAppBar;

  public final ImageView transferByPhoneSettingsAppBarIcon;

  public final TextView transferByPhoneSettingsAppbarTitle;

  public final ImageButton transferByPhoneSettingsBackButton;

  public final ImageView transferByPhoneSettingsDecorator;

  public final FrameLayout transferByPhoneSettingsIconFrame;

  public final MotionLayout transferByPhoneSettingsMotionLayout;

  public final CustomTabLayout transferByPhoneSettingsTabLayout;

  public final View transferByPhoneSettingsTabLayoutDivider;

  public final ViewPager transferByPhoneSettingsViewPager;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a non-null view under the given root.
   */
  private TransferByPhoneSettingsFragmentBinding(CoordinatorLayout rootView,
      ConstraintLayout content, AppBarLayout transferByPhoneSettingsAppBar,
      ImageView transferByPhoneSettingsAppBarIcon, TextView transferByPhoneSettingsAppbarTitle,
      ImageButton transferByPhoneSettingsBackButton, ImageView transferByPhoneSettingsDecorator,
      FrameLayout transferByPhoneSettingsIconFrame, MotionLayout transferByPhoneSettingsMotionLayout,
      CustomTabLayout transferByPhoneSettingsTabLayout, View transferByPhoneSettingsTabLayoutDivider,
      ViewPager transferByPhoneSettingsViewPager) {
    this.rootView = rootView;
    this.content = content;
    this.transferByPhoneSettingsAppBar = transferByPhoneSettingsAppBar;
    this.transferByPhoneSettingsAppBarIcon = transferByPhoneSettingsAppBarIcon;
    this.transferByPhoneSettingsAppbarTitle = transferByPhoneSettingsAppbarTitle;
    this.transferByPhoneSettingsBackButton = transferByPhoneSettingsBackButton;
    this.transferByPhoneSettingsDecorator = transferByPhoneSettingsDecorator;
    this.transferByPhoneSettingsIconFrame = transferByPhoneSettingsIconFrame;
    this.transferByPhoneSettingsMotionLayout = transferByPhoneSettingsMotionLayout;
    this.transferByPhoneSettingsTabLayout = transferByPhoneSettingsTabLayout;
    this.transferByPhoneSettingsTabLayoutDivider = transferByPhoneSettingsTabLayoutDivider;
    this.transferByPhoneSettingsViewPager = transferByPhoneSettingsViewPager;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout; this is the same object that was
   * passed to bind.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML get no container to be built
   * for, and the root is not attached anywhere.
   */
  public static TransferByPhoneSettingsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  public static TransferByPhoneSettingsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is left to
    // addView because inflate with attachToRoot true would return the parent instead of the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.transfer_by_phone_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in the order written below and stops at the first one that is absent. For
   * example, if the layout lacks both the app bar and the view pager, the exception names
   * transferByPhoneSettingsAppBar, because that id is checked first.
   */
  public static TransferByPhoneSettingsFragmentBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Labeled block: each break jumps past the return to the error path below, so the constructor
    // runs only when all eleven views were found.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsAppBar;
      AppBarLayout transferByPhoneSettingsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsAppBar == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsAppBarIcon;
      ImageView transferByPhoneSettingsAppBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsAppBarIcon == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsAppbarTitle;
      TextView transferByPhoneSettingsAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsAppbarTitle == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsBackButton;
      ImageButton transferByPhoneSettingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsBackButton == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsDecorator;
      ImageView transferByPhoneSettingsDecorator = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsDecorator == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsIconFrame;
      FrameLayout transferByPhoneSettingsIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsIconFrame == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsMotionLayout;
      MotionLayout transferByPhoneSettingsMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsMotionLayout == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsTabLayout;
      CustomTabLayout transferByPhoneSettingsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsTabLayout == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsTabLayoutDivider;
      View transferByPhoneSettingsTabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsViewPager;
      ViewPager transferByPhoneSettingsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (transferByPhoneSettingsViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here
      // with ClassCastException.
      return new TransferByPhoneSettingsFragmentBinding((CoordinatorLayout) rootView, content,
          transferByPhoneSettingsAppBar, transferByPhoneSettingsAppBarIcon,
          transferByPhoneSettingsAppbarTitle, transferByPhoneSettingsBackButton,
          transferByPhoneSettingsDecorator, transferByPhoneSettingsIconFrame,
          transferByPhoneSettingsMotionLayout, transferByPhoneSettingsTabLayout,
          transferByPhoneSettingsTabLayoutDivider, transferByPhoneSettingsViewPager);
    }
    // Reached only through a break, so id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

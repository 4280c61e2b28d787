/*
 * Gives typed access to the views of fragment_pfm_category_detail, whose root is a
 * CoordinatorLayout. Inflation ends in bind, which looks up eight required descendants by id in a
 * fixed order and also exposes the root a second time as coordinatorLayout. A missing id stops
 * binding with a NullPointerException naming it. A root of another type throws ClassCastException
 * at the cast partway through the lookups.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentPfmCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View alpha;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView and getRoot(). It is taken from the root, not looked up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final ImageView icon;

  /**
   * SumTextView and RobotoTextView are the app's own ui.view types, and the binding stores them
   * exactly as found.
   */
  @NonNull
  public final SumTextView mainSum;

  @NonNull
  public final RobotoTextView sumHint;

  private FragmentPfmCategoryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View alpha, @NonNull AppBarLayout appbar, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View fakeToolbar,
      @NonNull RelativeLayout frame, @NonNull ImageView icon, @NonNull SumTextView mainSum,
      @NonNull RobotoTextView sumHint) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.appbar = appbar;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.fakeToolbar = fakeToolbar;
    this.frame = frame;
    this.icon = icon;
    this.mainSum = mainSum;
    this.sumHint = sumHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfmCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is handled separately so the flag decides
    // it in one place.
    View root = inflater.inflate(R.layout.fragment_pfm_category_detail, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfmCategoryDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The first missing view in the order alpha, appbar, container, fake_toolbar, frame, icon,
    // main_sum, sum_hint is the one reported.
    missingId: {
      id = R.id.alpha;
      View alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById searches rootView's descendants, not
      // rootView itself. The cast runs before fake_toolbar is checked, so a root of another type
      // throws ClassCastException even when later views are also missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.frame;
      RelativeLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_sum;
      SumTextView mainSum = ViewBindings.findChildViewById(rootView, id);
      if (mainSum == null) {
        break missingId;
      }

      id = R.id.sum_hint;
      RobotoTextView sumHint = ViewBindings.findChildViewById(rootView, id);
      if (sumHint == null) {
        break missingId;
      }

      // rootView and coordinatorLayout receive the same object, cast once more here.
      return new FragmentPfmCategoryDetailBinding((CoordinatorLayout) rootView, alpha, appbar,
          container, coordinatorLayout, fakeToolbar, frame, icon, mainSum, sumHint);
    }
    // Looks up the full resource name of the first missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

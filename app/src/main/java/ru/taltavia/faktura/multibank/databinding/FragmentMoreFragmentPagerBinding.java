/*
 * Inflates fragment_more_fragment_pager and binds its MotionLayout root and six child views, among
 * them a TabLayout, a ViewPager and a plain View used as a divider, to typed final fields. Both
 * inflate overloads pass the root to bind, which finds every child by id before the private
 * constructor runs. The root appears twice: privately as rootView behind getRoot, and publicly as
 * motionMore, and both point to the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMoreFragmentPagerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView moreFragmentTitle;

  @NonNull
  public final FrameLayout moreFrame;

  @NonNull
  public final TabLayout moreTabLayout;

  @NonNull
  public final View moreTabLayoutDivider;

  @NonNull
  public final ViewPager moreViewPager;

  /**
   * This is the same object as the root. bind gets it by a cast, not by an id lookup.
   */
  @NonNull
  public final MotionLayout motionMore;

  private FragmentMoreFragmentPagerBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView moreFragmentTitle,
      @NonNull FrameLayout moreFrame, @NonNull TabLayout moreTabLayout,
      @NonNull View moreTabLayoutDivider, @NonNull ViewPager moreViewPager,
      @NonNull MotionLayout motionMore) {
    this.rootView = rootView;
    this.content = content;
    this.moreFragmentTitle = moreFragmentTitle;
    this.moreFrame = moreFrame;
    this.moreTabLayout = moreTabLayout;
    this.moreTabLayoutDivider = moreTabLayoutDivider;
    this.moreViewPager = moreViewPager;
    this.motionMore = motionMore;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreFragmentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreFragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching
    // happens in the next step, and only on request.
    View root = inflater.inflate(R.layout.fragment_more_fragment_pager, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreFragmentPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content;
      // Each lookup searches below the root and yields null when the id is absent, which ends the
      // block.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.moreFragmentTitle;
      TextView moreFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreFragmentTitle == null) {
        break missingId;
      }

      id = R.id.moreFrame;
      FrameLayout moreFrame = ViewBindings.findChildViewById(rootView, id);
      if (moreFrame == null) {
        break missingId;
      }

      id = R.id.moreTabLayout;
      TabLayout moreTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreTabLayout == null) {
        break missingId;
      }

      id = R.id.moreTabLayoutDivider;
      View moreTabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.moreViewPager;
      ViewPager moreViewPager = ViewBindings.findChildViewById(rootView, id);
      if (moreViewPager == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is reused by a cast. A root
      // that is not a MotionLayout raises ClassCastException here.
      MotionLayout motionMore = (MotionLayout) rootView;

      return new FragmentMoreFragmentPagerBinding((MotionLayout) rootView, content,
          moreFragmentTitle, moreFrame, moreTabLayout, moreTabLayoutDivider, moreViewPager,
          motionMore);
    }
    // Names the first id, in the order above, whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

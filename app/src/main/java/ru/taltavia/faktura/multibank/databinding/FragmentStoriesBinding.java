/*
 * Binds the fragment_stories layout, whose root is itself a ViewPager, so the pager is exposed
 * twice: as getRoot() and as storiesViewPager. bind does no ID lookups. It only checks the root
 * for null and casts it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import ru.taltavia.faktura.multibank.R;

public final class FragmentStoriesBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  /**
   * This field refers to the same ViewPager as rootView.
   */
  @NonNull
  public final ViewPager storiesViewPager;

  private FragmentStoriesBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager storiesViewPager) {
    this.rootView = rootView;
    this.storiesViewPager = storiesViewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    // This explicit null check is the only missing-view error here, because there are no child
    // lookups. A root that is not a ViewPager fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager viewPager = (ViewPager) rootView;

    return new FragmentStoriesBinding((ViewPager) rootView, viewPager);
  }
}

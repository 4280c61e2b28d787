/*
 * Wraps the fragment_first_offers_graphic layout: a ViewPager2, a CirclePageIndicator, two
 * ImageButtons and a LinearLayout, all under a RelativeLayout root. inflate builds the view tree
 * and hands its root to bind, which looks up the five children and then builds the immutable
 * holder through the private constructor. Callers then use each view through its public final
 * field. This class sets no listeners and links no views to each other, so connecting the pager,
 * the indicator and the buttons is up to the caller.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;

public final class FragmentFirstOffersGraphicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton firstOffersBackButton;

  @NonNull
  public final ImageButton firstOffersForwardButton;

  @NonNull
  public final CirclePageIndicator firstOffersIndicator;

  @NonNull
  public final LinearLayout firstOffersNavigation;

  @NonNull
  public final ViewPager2 firstOffersViewPager;

  private FragmentFirstOffersGraphicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton firstOffersBackButton, @NonNull ImageButton firstOffersForwardButton,
      @NonNull CirclePageIndicator firstOffersIndicator,
      @NonNull LinearLayout firstOffersNavigation, @NonNull ViewPager2 firstOffersViewPager) {
    this.rootView = rootView;
    this.firstOffersBackButton = firstOffersBackButton;
    this.firstOffersForwardButton = firstOffersForwardButton;
    this.firstOffersIndicator = firstOffersIndicator;
    this.firstOffersNavigation = firstOffersNavigation;
    this.firstOffersViewPager = firstOffersViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstOffersGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any container;
    // prefer the three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstOffersGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent and bind needs the layout's own root. Passing parent still gives the root
    // its layout params. With attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_first_offers_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstOffersGraphicBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.firstOffersBackButton;
      ImageButton firstOffersBackButton = ViewBindings.findChildViewById(rootView, R.id.firstOffersBackButton);
      if (firstOffersBackButton == null) {
        break missingId;
      }

      id = R.id.firstOffersForwardButton;
      ImageButton firstOffersForwardButton = ViewBindings.findChildViewById(rootView, R.id.firstOffersForwardButton);
      if (firstOffersForwardButton == null) {
        break missingId;
      }

      id = R.id.firstOffersIndicator;
      // The found view is cast to CirclePageIndicator, so if the layout puts a view of another
      // class under this id, a ClassCastException is thrown here instead of a missing-view error.
      CirclePageIndicator firstOffersIndicator = ViewBindings.findChildViewById(rootView, R.id.firstOffersIndicator);
      if (firstOffersIndicator == null) {
        break missingId;
      }

      id = R.id.firstOffersNavigation;
      LinearLayout firstOffersNavigation = ViewBindings.findChildViewById(rootView, R.id.firstOffersNavigation);
      if (firstOffersNavigation == null) {
        break missingId;
      }

      id = R.id.firstOffersViewPager;
      ViewPager2 firstOffersViewPager = ViewBindings.findChildViewById(rootView, R.id.firstOffersViewPager);
      if (firstOffersViewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast assumes the layout's root is a
      // RelativeLayout and throws a ClassCastException otherwise.
      return new FragmentFirstOffersGraphicBinding((RelativeLayout) rootView,
          firstOffersBackButton, firstOffersForwardButton, firstOffersIndicator,
          firstOffersNavigation, firstOffersViewPager);
    }
    // id holds the last value assigned before the break. For example, if both buttons resolve but
    // firstOffersIndicator does not, the message names the entry in
    // package:id/firstOffersIndicator form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

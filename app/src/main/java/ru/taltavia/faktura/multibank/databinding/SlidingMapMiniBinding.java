/*
 * Gives typed access to the four required child views of the sliding_map_mini layout, whose root
 * is a ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind
 * looks up click_helper, my_location_btn, panel and sliding_layout in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.taltavia.faktura.multibank.R;

public final class SlidingMapMiniBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickHelper;

  @NonNull
  public final ImageView myLocationBtn;

  @NonNull
  public final MapPanelBinding panel;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private SlidingMapMiniBinding(@NonNull ConstraintLayout rootView, @NonNull View clickHelper,
      @NonNull ImageView myLocationBtn, @NonNull MapPanelBinding panel,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.clickHelper = clickHelper;
    this.myLocationBtn = myLocationBtn;
    this.panel = panel;
    this.slidingLayout = slidingLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMapMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMapMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only provides layout params. The addView below
    // does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.sliding_map_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMapMiniBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    missingId: {
      id = R.id.click_helper;
      View clickHelper = ViewBindings.findChildViewById(rootView, id);
      if (clickHelper == null) {
        break missingId;
      }

      id = R.id.my_location_btn;
      ImageView myLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = R.id.panel;
      // Passed to MapPanelBinding.bind as a plain View, and the panel field holds the resulting
      // binding.
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      MapPanelBinding binding_panel = MapPanelBinding.bind(panel);

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      return new SlidingMapMiniBinding((ConstraintLayout) rootView, clickHelper, myLocationBtn,
          binding_panel, slidingLayout);
    }
    // id is the first absent id in lookup order. For a root lacking both panel and sliding_layout,
    // the message names panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the sliding_map_discount layout into one object, with a typed field for each
 * required view. inflate creates the layout and hands its root to bind, and bind can also take a
 * root inflated elsewhere. Lookups run in a fixed order, and the first missing id stops the build
 * with a NullPointerException that names it, so a binding never exists with a view missing. The
 * panel is wrapped as a MapPanelBinding, and the root is cast to RelativeLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.taltavia.faktura.multibank.R;

public final class SlidingMapDiscountBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind fills it by casting the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButtonDiscountMap;

  @NonNull
  public final View clickHelper;

  @NonNull
  public final ConstraintLayout discountsListToolbar;

  @NonNull
  public final ImageView myLocationBtn;

  /**
   * The wrapper built by MapPanelBinding.bind over the view with id panel, not that view itself.
   */
  @NonNull
  public final MapPanelBinding panel;

  @NonNull
  public final ImageButton searchButtonDiscountMap;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private SlidingMapDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButtonDiscountMap, @NonNull View clickHelper,
      @NonNull ConstraintLayout discountsListToolbar, @NonNull ImageView myLocationBtn,
      @NonNull MapPanelBinding panel, @NonNull ImageButton searchButtonDiscountMap,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.backButtonDiscountMap = backButtonDiscountMap;
    this.clickHelper = clickHelper;
    this.discountsListToolbar = discountsListToolbar;
    this.myLocationBtn = myLocationBtn;
    this.panel = panel;
    this.searchButtonDiscountMap = searchButtonDiscountMap;
    this.slidingLayout = slidingLayout;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMapDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMapDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment, when asked for, is the explicit
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.sliding_map_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMapDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    missingId: {
      id = R.id.backButtonDiscountMap;
      ImageButton backButtonDiscountMap = ViewBindings.findChildViewById(rootView, id);
      if (backButtonDiscountMap == null) {
        break missingId;
      }

      id = R.id.click_helper;
      View clickHelper = ViewBindings.findChildViewById(rootView, id);
      if (clickHelper == null) {
        break missingId;
      }

      id = R.id.discountsListToolbar;
      ConstraintLayout discountsListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (discountsListToolbar == null) {
        break missingId;
      }

      id = R.id.my_location_btn;
      ImageView myLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = R.id.panel;
      // Kept as a plain View because it is only passed to MapPanelBinding.bind, and anything
      // thrown there propagates unchanged.
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      MapPanelBinding binding_panel = MapPanelBinding.bind(panel);

      id = R.id.searchButtonDiscountMap;
      ImageButton searchButtonDiscountMap = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonDiscountMap == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // Every id has been found by this point, but a root of any type other than RelativeLayout
      // still fails here with a ClassCastException.
      return new SlidingMapDiscountBinding((RelativeLayout) rootView, backButtonDiscountMap,
          clickHelper, discountsListToolbar, myLocationBtn, binding_panel, searchButtonDiscountMap,
          slidingLayout);
    }
    // id holds the first id in lookup order whose view was absent. For example, when
    // backButtonDiscountMap and click_helper exist but discountsListToolbar does not, the message
    // names discountsListToolbar whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

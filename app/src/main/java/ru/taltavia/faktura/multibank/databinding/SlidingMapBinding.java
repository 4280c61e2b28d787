/*
 * Holds typed references to the views of the sliding_map layout, so callers can reach them without
 * doing their own lookups. A caller either inflates the layout through an inflate overload, which
 * then delegates to bind, or passes an already inflated root straight to bind. bind resolves each
 * required child by id in a fixed order and builds the immutable binding only when every one is
 * present. The first absent id stops it with a NullPointerException that names that id. The nested
 * panel is exposed as its own MapPanelBinding rather than as a raw view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.taltavia.faktura.multibank.R;

public final class SlidingMapBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot. It is a RelativeLayout because bind casts the
   * view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View clickHelper;

  @NonNull
  public final ImageButton mapFragmentBackButton;

  @NonNull
  public final ImageButton mapFragmentFilter;

  @NonNull
  public final ImageButton mapFragmentSearch;

  @NonNull
  public final TextView mapFragmentSubTitle;

  @NonNull
  public final TextView mapFragmentTitle;

  @NonNull
  public final ImageView myLocationBtn;

  /**
   * Not a raw view: this is the view found under R.id.panel, wrapped by MapPanelBinding.bind.
   */
  @NonNull
  public final MapPanelBinding panel;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance exists only after bind has found every view. All fields are final and
   * are set only here.
   */
  private SlidingMapBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View clickHelper, @NonNull ImageButton mapFragmentBackButton,
      @NonNull ImageButton mapFragmentFilter, @NonNull ImageButton mapFragmentSearch,
      @NonNull TextView mapFragmentSubTitle, @NonNull TextView mapFragmentTitle,
      @NonNull ImageView myLocationBtn, @NonNull MapPanelBinding panel,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clickHelper = clickHelper;
    this.mapFragmentBackButton = mapFragmentBackButton;
    this.mapFragmentFilter = mapFragmentFilter;
    this.mapFragmentSearch = mapFragmentSearch;
    this.mapFragmentSubTitle = mapFragmentSubTitle;
    this.mapFragmentTitle = mapFragmentTitle;
    this.myLocationBtn = myLocationBtn;
    this.panel = panel;
    this.slidingLayout = slidingLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it.
   */
  @NonNull
  public static SlidingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies matching layout
    // params. The attach is then done explicitly with addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sliding_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, whether it was inflated here or
   * elsewhere. A root that is not a RelativeLayout fails the cast at the end with a
   * ClassCastException.
   */
  @NonNull
  public static SlidingMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.click_helper;
      View clickHelper = ViewBindings.findChildViewById(rootView, id);
      if (clickHelper == null) {
        break missingId;
      }

      id = R.id.mapFragmentBackButton;
      ImageButton mapFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.mapFragmentFilter;
      ImageButton mapFragmentFilter = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentFilter == null) {
        break missingId;
      }

      id = R.id.mapFragmentSearch;
      ImageButton mapFragmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSearch == null) {
        break missingId;
      }

      id = R.id.mapFragmentSubTitle;
      TextView mapFragmentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSubTitle == null) {
        break missingId;
      }

      id = R.id.mapFragmentTitle;
      TextView mapFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentTitle == null) {
        break missingId;
      }

      id = R.id.my_location_btn;
      ImageView myLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = R.id.panel;
      // Looked up as a plain View because it is only handed on to MapPanelBinding.bind. Anything
      // that call throws propagates directly, not through the missing-id message below.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded, so the cast of rootView happens after all
      // ids are checked.
      return new SlidingMapBinding((RelativeLayout) rootView, appBar, clickHelper,
          mapFragmentBackButton, mapFragmentFilter, mapFragmentSearch, mapFragmentSubTitle,
          mapFragmentTitle, myLocationBtn, binding_panel, slidingLayout, toolbar);
    }
    // Runs only after a break, so id still holds the last id tried, which is the first missing one
    // in lookup order. For example, with only toolbar absent, the message ends with the resource
    // name of R.id.toolbar, in the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the map_panel layout. Its RelativeLayout root holds two title
 * TextViews, a ViewPager, a ListView, a VipProgressBar, and an empty-state group made of a
 * container, an image, a text and a filter button. Both inflate overloads create the layout and
 * pass its root to bind. bind finds the nine children in a fixed order and builds the binding
 * through the private constructor, which only stores the references. If a child is missing, or the
 * root is not a RelativeLayout, bind throws an exception instead of returning a partly filled
 * binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class MapPanelBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so that getRoot can return that narrower type. bind performs the one
   * cast needed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dragTitle;

  @NonNull
  public final AppCompatButton emptyBtnFilter;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyResults;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ListView panelList;

  @NonNull
  public final VipProgressBar progress;

  @NonNull
  public final TextView typeTitle;

  private MapPanelBinding(@NonNull RelativeLayout rootView, @NonNull TextView dragTitle,
      @NonNull AppCompatButton emptyBtnFilter, @NonNull LinearLayout emptyContainer,
      @NonNull ImageView emptyImg, @NonNull TextView emptyResults, @NonNull ViewPager pager,
      @NonNull ListView panelList, @NonNull VipProgressBar progress, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.dragTitle = dragTitle;
    this.emptyBtnFilter = emptyBtnFilter;
    this.emptyContainer = emptyContainer;
    this.emptyImg = emptyImg;
    this.emptyResults = emptyResults;
    this.pager = pager;
    this.panelList = panelList;
    this.progress = progress;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is left detached, and the layout params declared on
    // its XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout params for the new
    // root and returns that root itself rather than parent. Attaching is then done separately
    // below.
    View root = inflater.inflate(R.layout.map_panel, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null or this call throws
      // NullPointerException. The @Nullable parent may only be null when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. The first one that returns null breaks out with id naming
    // that view. For example, if both pager and panel_list are absent, the error names pager only.
    missingId: {
      id = R.id.drag_title;
      TextView dragTitle = ViewBindings.findChildViewById(rootView, R.id.drag_title);
      if (dragTitle == null) {
        break missingId;
      }

      id = R.id.empty_btn_filter;
      AppCompatButton emptyBtnFilter = ViewBindings.findChildViewById(rootView, R.id.empty_btn_filter);
      if (emptyBtnFilter == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, R.id.empty_container);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, R.id.empty_img);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_results;
      TextView emptyResults = ViewBindings.findChildViewById(rootView, R.id.empty_results);
      if (emptyResults == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = R.id.panel_list;
      ListView panelList = ViewBindings.findChildViewById(rootView, R.id.panel_list);
      if (panelList == null) {
        break missingId;
      }

      id = R.id.progress;
      VipProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, R.id.typeTitle);
      if (typeTitle == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed. It throws ClassCastException if bind
      // was given a view that is not a RelativeLayout.
      return new MapPanelBinding((RelativeLayout) rootView, dragTitle, emptyBtnFilter, emptyContainer,
          emptyImg, emptyResults, pager, panelList, progress, typeTitle);
    }
    // The numeric id is resolved to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

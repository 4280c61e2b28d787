/*
 * Wraps the history screen layout, rooted in a CoordinatorLayout. It exposes an app bar, a
 * toolbar, a swipe-to-refresh container, a MotionLayout and a RecyclerView as typed, non-null
 * fields. The inflate overloads produce the view tree and hand it to bind. bind checks all five
 * ids in order before it builds the instance, and throws with the name of the first missing id
 * otherwise.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as SwipeRefreshLayout here even though the id name content is also used in other layouts
   * with other view types, so each binding casts this id differently.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final MotionLayout motionOperation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, so the five fields are set together and are never null.
   */
  private FragmentHistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SwipeRefreshLayout content, @NonNull MotionLayout motionOperation,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.motionOperation = motionOperation;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches explicitly below if requested, so the binding
    // always wraps the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Resource ids in snake case map to camelCase fields, so motion_operation becomes
      // motionOperation and recycler_view becomes recyclerView.
      id = R.id.motion_operation;
      MotionLayout motionOperation = ViewBindings.findChildViewById(rootView, id);
      if (motionOperation == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout, so binding a tree whose root is of another class
      // throws ClassCastException here.
      return new FragmentHistoryBinding((CoordinatorLayout) rootView, appBar, content,
          motionOperation, recyclerView, toolbar);
    }
    // Reports the first id in lookup order that was not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_recycler_nested, whose root is a SwipeRefreshLayout with a RecyclerView child
 * named recycler_view. Unlike the other child, content is the root itself, so getRoot and content
 * return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerNestedBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecyclerNestedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout content, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the root; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recycler_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerNestedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made for content: the root is cast directly, so a root that is not a
      // SwipeRefreshLayout throws ClassCastException before recycler_view is searched.
      SwipeRefreshLayout content = (SwipeRefreshLayout) rootView;

      // recycler_view is the only lookup, so any break reports this id.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRecyclerNestedBinding((SwipeRefreshLayout) rootView, content, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

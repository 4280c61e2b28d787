/*
 * Wraps a FrameLayout root holding one required child. inflate builds
 * R.layout.empty_recycler_view_nested and hands it to bind. bind finds the content view and reuses
 * the root as recyclerContainer, so that field and getRoot return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class EmptyRecyclerViewNestedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final FrameLayout recyclerContainer;

  private EmptyRecyclerViewNestedBinding(@NonNull FrameLayout rootView, @NonNull View content,
      @NonNull FrameLayout recyclerContainer) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerContainer = recyclerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRecyclerViewNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRecyclerViewNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, because addView is called on it after
    // inflating detached.
    View root = inflater.inflate(R.layout.empty_recycler_view_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRecyclerViewNestedBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is the container, so no lookup is needed. The cast runs only after content is
      // found, so a missing content is reported before a wrong root type could throw.
      FrameLayout recyclerContainer = (FrameLayout) rootView;

      return new EmptyRecyclerViewNestedBinding((FrameLayout) rootView, content, recyclerContainer);
    }
    // With only one lookup, id here is always the content id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_story_stub, a ShimmerLayout with no bound children. bind only rejects a null root and
 * casts it, so the binding is useful solely for getRoot.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemStoryStubBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  private ItemStoryStubBinding(@NonNull ShimmerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_story_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryStubBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check is the only guard against a null root; its message
    // is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of a type other than ShimmerLayout fails here with ClassCastException.
    return new ItemStoryStubBinding((ShimmerLayout) rootView);
  }
}

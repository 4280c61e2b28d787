/*
 * Binds the free_doc_353fz_fragment layout, a FrameLayout root holding one include, and exposes
 * that include as a nested ProgressViewStateBinding. bind throws a NullPointerException naming the
 * id when the include cannot be found.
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

public final class FreeDoc353fzFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the include found under progress353fz; the include's own views are reached
   * through it.
   */
  @NonNull
  public final ProgressViewStateBinding progress353fz;

  private FreeDoc353fzFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressViewStateBinding progress353fz) {
    this.rootView = rootView;
    this.progress353fz = progress353fz;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeDoc353fzFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeDoc353fzFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_doc_353fz_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeDoc353fzFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required id; with a single lookup in the block, any break reports exactly this
      // name.
      id = R.id.progress353fz;
      View progress353fz = ViewBindings.findChildViewById(rootView, id);
      if (progress353fz == null) {
        break missingId;
      }
      // Any exception thrown by ProgressViewStateBinding.bind passes straight out of this method.
      ProgressViewStateBinding binding_progress353fz = ProgressViewStateBinding.bind(progress353fz);

      // The FrameLayout cast runs after the include is bound, so a root of another type fails here
      // with ClassCastException.
      return new FreeDoc353fzFragmentBinding((FrameLayout) rootView, binding_progress353fz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the plus_to_close_toolbar layout, whose root is a single ImageView with no looked-up
 * children. The binding holds only that root, and inflate delegates to bind as in the other
 * bindings.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PlusToCloseToolbarBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PlusToCloseToolbarBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusToCloseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusToCloseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plus_to_close_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusToCloseToolbarBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this explicit test gives a null root a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an ImageView; any other view type fails this cast with ClassCastException.
    return new PlusToCloseToolbarBinding((ImageView) rootView);
  }
}

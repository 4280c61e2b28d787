/*
 * Inflates or wraps the hint_context_menu layout and exposes the TextView with id titleBalloonHint
 * beside the FrameLayout root. Both inflate overloads delegate to bind. bind is also the entry
 * point for an already inflated view, such as one created by another inflater.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class HintContextMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleBalloonHint;

  private HintContextMenuBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleBalloonHint) {
    this.rootView = rootView;
    this.titleBalloonHint = titleBalloonHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_context_menu, parent, false);
    if (attachToParent) {
      // This runs only when requested. A caller that passes attachToParent true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintContextMenuBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the views under the root, so the root's own id is not matched
      // here.
      id = R.id.titleBalloonHint;
      TextView titleBalloonHint = ViewBindings.findChildViewById(rootView, id);
      if (titleBalloonHint == null) {
        break missingId;
      }

      return new HintContextMenuBinding((FrameLayout) rootView, titleBalloonHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

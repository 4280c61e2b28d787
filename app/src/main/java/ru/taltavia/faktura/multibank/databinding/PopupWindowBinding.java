/*
 * Binds the popup_window layout, a FrameLayout root wrapping one TextView, to typed fields, with
 * the same steps as the rounded popup binding except for the root type. inflate builds the view
 * tree and hands it to bind, which resolves the text view or throws naming its ID.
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

public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView popupTooltipText;

  private PopupWindowBinding(@NonNull FrameLayout rootView, @NonNull TextView popupTooltipText) {
    this.rootView = rootView;
    this.popupTooltipText = popupTooltipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and the
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.popupTooltipText;
      TextView popupTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (popupTooltipText == null) {
        break missingId;
      }

      // getRoot and the returned binding share this FrameLayout; a root of another type throws
      // ClassCastException.
      return new PopupWindowBinding((FrameLayout) rootView, popupTooltipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_rounded_window layout, a CardView root with one TextView, to typed fields.
 * inflate creates the view tree and passes it to bind, which resolves the single child or throws
 * NullPointerException naming its ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class PopupRoundedWindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView popupTooltipText;

  private PopupRoundedWindowBinding(@NonNull CardView rootView,
      @NonNull TextView popupTooltipText) {
    this.rootView = rootView;
    this.popupTooltipText = popupTooltipText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRoundedWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRoundedWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that attachToParent alone decides; a true flag requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.popup_rounded_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRoundedWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.popupTooltipText;
      TextView popupTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (popupTooltipText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here, after the child was already found.
      return new PopupRoundedWindowBinding((CardView) rootView, popupTooltipText);
    }
    // Reached only through the break, when popupTooltipText was not found among the root's
    // descendants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

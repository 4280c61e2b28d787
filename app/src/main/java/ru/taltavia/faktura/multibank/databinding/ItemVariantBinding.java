/*
 * Binds the item_variant layout, a CardView root holding a background ConstraintLayout and a title
 * TextView, to two typed fields. bind finds both children by id and throws naming the first
 * absent; the inflate overloads create the view tree and always return through bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding class for the layout resource {@code item_variant.xml}.
 */
public final class ItemVariantBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout itemVariantBackground;

  @NonNull
  public final TextView itemVariantTitle;

  private ItemVariantBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout itemVariantBackground, @NonNull TextView itemVariantTitle) {
    this.rootView = rootView;
    this.itemVariantBackground = itemVariantBackground;
    this.itemVariantTitle = itemVariantTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the card itself; a true attachToParent then adds
    // it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVariantBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Background is checked before title, so when both are missing the message names
    // itemVariantBackground.
    missingId: {
      id = R.id.itemVariantBackground;
      ConstraintLayout itemVariantBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemVariantBackground == null) {
        break missingId;
      }

      id = R.id.itemVariantTitle;
      TextView itemVariantTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVariantTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CardView, after both
      // children are found.
      return new ItemVariantBinding((CardView) rootView, itemVariantBackground, itemVariantTitle);
    }
    // getResourceName gives the id's package:type/entry name, which is appended to the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}

/*
 * Binds the item_more_product layout, a CardView root holding one ImageView. inflate hands the
 * inflated root to bind, which needs only that image to be found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemMoreProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView noFinanceIcon;

  private ItemMoreProductBinding(@NonNull CardView rootView, @NonNull ImageView noFinanceIcon) {
    this.rootView = rootView;
    this.noFinanceIcon = noFinanceIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the CardView and not the parent. addView runs
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_more_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreProductBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The one lookup is the only way to break, so a failure always names no_finance_icon.
    missingId: {
      id = R.id.no_finance_icon;
      ImageView noFinanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (noFinanceIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even when the icon was found.
      return new ItemMoreProductBinding((CardView) rootView, noFinanceIcon);
    }
    // getResourceName turns the int id into its package:id/no_finance_icon name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

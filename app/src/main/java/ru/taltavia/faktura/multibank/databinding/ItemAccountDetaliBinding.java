/*
 * Inflates or wraps the item_account_detali layout and returns its ConstraintLayout root with the
 * ImageView that has id logo_card_type. inflate creates the view tree and calls bind. bind either
 * returns the binding or throws a NullPointerException naming the missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemAccountDetaliBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoCardType;

  private ItemAccountDetaliBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoCardType) {
    this.rootView = rootView;
    this.logoCardType = logoCardType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountDetaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountDetaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here gives the root its layout params but does not attach it. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_account_detali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountDetaliBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The one required view. If it is absent, id stays at R.id.logo_card_type and that name ends
      // up in the message.
      id = R.id.logo_card_type;
      ImageView logoCardType = ViewBindings.findChildViewById(rootView, id);
      if (logoCardType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; other root types fail at this cast.
      return new ItemAccountDetaliBinding((ConstraintLayout) rootView, logoCardType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

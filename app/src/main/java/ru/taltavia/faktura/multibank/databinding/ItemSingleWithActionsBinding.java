/*
 * Binds item_single_with_actions, a CardView whose swipeable_content child carries the full
 * item_single view set. bind finds that child and passes it to ItemSingleBinding.bind, so every
 * check of the inner layout runs inside this bind, and a missing inner view throws before this
 * binding exists.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemSingleWithActionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ItemSingleBinding swipeableContent;

  private ItemSingleWithActionsBinding(@NonNull CardView rootView,
      @NonNull ItemSingleBinding swipeableContent) {
    this.rootView = rootView;
    this.swipeableContent = swipeableContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleWithActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleWithActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_with_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleWithActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipeable_content;
      View swipeableContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeableContent == null) {
        break missingId;
      }
      // The swipeable_content view must itself be a ConstraintLayout holding every item_single id,
      // because ItemSingleBinding.bind casts it and searches it.
      ItemSingleBinding binding_swipeableContent = ItemSingleBinding.bind(swipeableContent);

      return new ItemSingleWithActionsBinding((CardView) rootView, binding_swipeableContent);
    }
    // Reached only when swipeable_content is absent; failures inside the nested layout throw from
    // ItemSingleBinding.bind instead and name the inner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the fragment_order_card layout to typed view fields under a ConstraintLayout root: an
 * AppBarLayout, an AppCompat Toolbar, an ImageButton, an ImageView, a TextView, a RobotoTextView
 * and a RecyclerView. bind looks the seven ids up in a fixed order and throws on the first one
 * absent. Both inflate overloads end in bind, so every path either yields a complete binding or
 * throws.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class FragmentOrderCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageAddCard;

  @NonNull
  public final ImageButton orderCardBackButton;

  @NonNull
  public final RecyclerView recyclerOrderCard;

  @NonNull
  public final RobotoTextView robotoTextView;

  @NonNull
  public final TextView textAddCard;

  /**
   * The androidx.appcompat Toolbar, not android.widget.Toolbar; the layout view with id toolbar
   * must be of this class or bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind with views it has already found.
   */
  private FragmentOrderCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView imageAddCard,
      @NonNull ImageButton orderCardBackButton, @NonNull RecyclerView recyclerOrderCard,
      @NonNull RobotoTextView robotoTextView, @NonNull TextView textAddCard,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imageAddCard = imageAddCard;
    this.orderCardBackButton = orderCardBackButton;
    this.recyclerOrderCard = recyclerOrderCard;
    this.robotoTextView = robotoTextView;
    this.textAddCard = textAddCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the flag is honored by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCardBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the exception after the block can report exactly which view
    // was absent.
    int id;
    missingId: {
      id = R.id.appBar;
      // AppBarLayout from the Material library, searched among the root's descendants; null means
      // the id is absent.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.imageAddCard;
      ImageView imageAddCard = ViewBindings.findChildViewById(rootView, id);
      if (imageAddCard == null) {
        break missingId;
      }

      id = R.id.orderCardBackButton;
      ImageButton orderCardBackButton = ViewBindings.findChildViewById(rootView, id);
      if (orderCardBackButton == null) {
        break missingId;
      }

      id = R.id.recyclerOrderCard;
      RecyclerView recyclerOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrderCard == null) {
        break missingId;
      }

      id = R.id.robotoTextView;
      RobotoTextView robotoTextView = ViewBindings.findChildViewById(rootView, id);
      if (robotoTextView == null) {
        break missingId;
      }

      id = R.id.textAddCard;
      TextView textAddCard = ViewBindings.findChildViewById(rootView, id);
      if (textAddCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Executed only once all seven lookups succeed; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentOrderCardBinding((ConstraintLayout) rootView, appBar, imageAddCard,
          orderCardBackButton, recyclerOrderCard, robotoTextView, textAddCard, toolbar);
    }
    // Example: if recyclerOrderCard is missing, appBar, imageAddCard and orderCardBackButton are
    // found first, then id is R.id.recyclerOrderCard and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

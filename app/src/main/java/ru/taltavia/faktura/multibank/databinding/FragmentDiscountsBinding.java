/*
 * Binds the fragment_discounts layout, whose root is a ConstraintLayout, to six typed fields: two
 * image buttons, a list, a toolbar layout, a logo image and a frame. Callers either inflate the
 * layout, which then passes the new root to bind, or hand an existing root straight to bind.
 * Either way, bind checks the six IDs in a fixed order and throws on the first one absent, so a
 * returned binding holds every view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDiscountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButtonDiscount;

  @NonNull
  public final ListView content;

  @NonNull
  public final ConstraintLayout discountsListToolbar;

  @NonNull
  public final ImageView logoToolbarDiscount;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final ImageButton searchButton;

  private FragmentDiscountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButtonDiscount, @NonNull ListView content,
      @NonNull ConstraintLayout discountsListToolbar, @NonNull ImageView logoToolbarDiscount,
      @NonNull FrameLayout mapFrame, @NonNull ImageButton searchButton) {
    this.rootView = rootView;
    this.backButtonDiscount = backButtonDiscount;
    this.content = content;
    this.discountsListToolbar = discountsListToolbar;
    this.logoToolbarDiscount = logoToolbarDiscount;
    this.mapFrame = mapFrame;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is left to addView below, so root
    // stays the inflated view that bind expects.
    View root = inflater.inflate(R.layout.fragment_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id on the view that was
    // missing. For example, if backButtonDiscount and content are found but discountsListToolbar
    // is not, the message names discountsListToolbar and the last three IDs are never checked.
    missingId: {
      id = R.id.backButtonDiscount;
      ImageButton backButtonDiscount = ViewBindings.findChildViewById(rootView, id);
      if (backButtonDiscount == null) {
        break missingId;
      }

      id = R.id.content;
      ListView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discountsListToolbar;
      ConstraintLayout discountsListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (discountsListToolbar == null) {
        break missingId;
      }

      id = R.id.logoToolbarDiscount;
      ImageView logoToolbarDiscount = ViewBindings.findChildViewById(rootView, id);
      if (logoToolbarDiscount == null) {
        break missingId;
      }

      id = R.id.map_frame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed; a root of another
      // type fails here with ClassCastException instead of the missing-view error.
      return new FragmentDiscountsBinding((ConstraintLayout) rootView, backButtonDiscount, content,
          discountsListToolbar, logoToolbarDiscount, mapFrame, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

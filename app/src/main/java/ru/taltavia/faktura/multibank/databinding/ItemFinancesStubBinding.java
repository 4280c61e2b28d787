/*
 * Wraps one inflated item_finances_stub layout, whose root is a ShimmerLayout, and keeps direct
 * references to its CardView and thirteen ImageViews so callers skip repeated findViewById
 * lookups. Either inflate overload builds the view tree and passes it to bind, which finds each
 * child by ID in a fixed order and hands them all to the private constructor. bind can also be
 * called on its own for a tree that is already inflated. All fields are final and set once, so an
 * instance always points into the tree it was built from.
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

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemFinancesStubBinding implements ViewBinding {
  /**
   * Private and typed as ShimmerLayout so that getRoot returns the concrete root class. bind casts
   * the view it is given to this type, so binding a view whose class is not ShimmerLayout, or a
   * subclass of it, fails with ClassCastException.
   */
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView32;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView71;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView81;

  @NonNull
  public final ImageView logoFon2;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private ItemFinancesStubBinding(@NonNull ShimmerLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView32,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView51,
      @NonNull ImageView imageView6, @NonNull ImageView imageView61, @NonNull ImageView imageView7,
      @NonNull ImageView imageView71, @NonNull ImageView imageView8, @NonNull ImageView imageView81,
      @NonNull ImageView logoFon2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView32 = imageView32;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView51 = imageView51;
    this.imageView6 = imageView6;
    this.imageView61 = imageView61;
    this.imageView7 = imageView7;
    this.imageView71 = imageView71;
    this.imageView8 = imageView8;
    this.imageView81 = imageView81;
    this.logoFon2 = logoFon2;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinancesStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinancesStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true makes inflate return the layout root rather
    // than the parent. The parent still supplies layout params, and the root is added by hand
    // below. When attachToParent is true, parent must be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.item_finances_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancesStubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block. Each successful lookup falls through to the return. The first null lookup
    // breaks out while id still holds the ID that failed, so the exception below names exactly
    // that view. For example, if cardView and imageView2 are found but imageView3 is absent, id
    // equals R.id.imageView3 at the break, and the later lookups never run.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a view with this ID must sit inside the ShimmerLayout.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView71;
      ImageView imageView71 = ViewBindings.findChildViewById(rootView, id);
      if (imageView71 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView81;
      ImageView imageView81 = ViewBindings.findChildViewById(rootView, id);
      if (imageView81 == null) {
        break missingId;
      }

      id = R.id.logoFon2;
      ImageView logoFon2 = ViewBindings.findChildViewById(rootView, id);
      if (logoFon2 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast of the root happens here, after
      // the children have been checked.
      return new ItemFinancesStubBinding((ShimmerLayout) rootView, cardView, imageView2, imageView3,
          imageView32, imageView4, imageView5, imageView51, imageView6, imageView61, imageView7,
          imageView71, imageView8, imageView81, logoFon2);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need not declare it. It signals that the inflated
    // tree lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

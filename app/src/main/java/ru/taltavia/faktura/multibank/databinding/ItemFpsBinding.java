/*
 * Binds an inflated item_fps layout rooted at a ConstraintLayout to one CardView, two ImageViews
 * and two TextViews. inflate creates the tree and hands it to bind, which finds each child by ID
 * in order and passes them to the private constructor. If any child is absent, bind throws an
 * exception naming the first one not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemFpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImageContact;

  @NonNull
  public final TextView iTextItemFps;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * Private, so the only route to an instance is bind, which first checks each child for null.
   */
  private ItemFpsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImageContact, @NonNull TextView iTextItemFps, @NonNull ImageView image,
      @NonNull ImageView logo, @NonNull TextView name) {
    this.rootView = rootView;
    this.cardImageContact = cardImageContact;
    this.iTextItemFps = iTextItemFps;
    this.image = image;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself. attachToParent true then requires a
    // non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_fps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFpsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null result, the block is left with id naming that view. For example, if
    // card_image_contact resolves but i_text_item_fps does not, the exception names
    // i_text_item_fps, and image, logo and name are not searched.
    missingId: {
      id = R.id.card_image_contact;
      // Searches only the root's descendants, so the view must sit inside the ConstraintLayout,
      // not be the root.
      CardView cardImageContact = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContact == null) {
        break missingId;
      }

      id = R.id.i_text_item_fps;
      TextView iTextItemFps = ViewBindings.findChildViewById(rootView, id);
      if (iTextItemFps == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws.
      return new ItemFpsBinding((ConstraintLayout) rootView, cardImageContact, iTextItemFps, image,
          logo, name);
    }
    // Resolves the failing ID to its resource name so the NullPointerException message points at
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated item_fps_first layout rooted at a ConstraintLayout to a CardView, two
 * ImageViews and a TextView. It has the same shape as ItemFpsBinding, except that bind requires
 * only these four children and not the i_text_item_fps view. inflate builds the tree, bind finds
 * each child in order, and bind throws an exception naming the first ID it cannot find.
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

public final class ItemFpsFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImageContact;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  private ItemFpsFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImageContact, @NonNull ImageView image, @NonNull ImageView logo,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cardImageContact = cardImageContact;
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
  public static ItemFpsFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFpsFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the item root because attaching is left to the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fps_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFpsFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits the block with id holding the failed ID. For example, if
    // card_image_contact and image resolve but logo does not, the message names logo, and name is
    // never searched.
    missingId: {
      id = R.id.card_image_contact;
      CardView cardImageContact = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContact == null) {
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

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemFpsFirstBinding((ConstraintLayout) rootView, cardImageContact, image, logo,
          name);
    }
    // Maps the numeric ID to its resource name for the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

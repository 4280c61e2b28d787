/*
 * Binds the item_template_group layout, whose root is a CardView, to typed fields for its text,
 * layout and logo views. inflate creates the view tree, and bind checks the children in a fixed
 * order, stopping at the first absent one: address, constrGroup, groupName, groupTitle, logoFon,
 * logoFrame. The root card is exposed twice, through getRoot and through the public cardGroup
 * field, which hold the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding class for the layout resource {@code item_template_group.xml}.
 */
public final class ItemTemplateGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  /**
   * Same object as rootView; bind sets it from the root cast rather than finding it by id.
   */
  @NonNull
  public final CardView cardGroup;

  @NonNull
  public final ConstraintLayout constrGroup;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView logoFon;

  @NonNull
  public final FrameLayout logoFrame;

  private ItemTemplateGroupBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull CardView cardGroup, @NonNull ConstraintLayout constrGroup,
      @NonNull TextView groupName, @NonNull TextView groupTitle, @NonNull ImageView logoFon,
      @NonNull FrameLayout logoFrame) {
    this.rootView = rootView;
    this.address = address;
    this.cardGroup = cardGroup;
    this.constrGroup = constrGroup;
    this.groupName = groupName;
    this.groupTitle = groupTitle;
    this.logoFon = logoFon;
    this.logoFrame = logoFrame;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view the item root, since an attaching
    // inflate returns the parent; attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If address is missing the if body is skipped and the block ends with id still R.id.address;
    // each later check leaves through break instead, with id set to the view it looked for.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address != null) {
        // The group card is the root view itself.
        CardView cardGroup = (CardView) rootView;

        // By this point the root has been cast to CardView, so a root of another type fails with
        // ClassCastException before constrGroup is looked up.
        id = R.id.constrGroup;
        ConstraintLayout constrGroup = ViewBindings.findChildViewById(rootView, id);
        if (constrGroup == null) {
          break missingId;
        }

        id = R.id.groupName;
        TextView groupName = ViewBindings.findChildViewById(rootView, id);
        if (groupName == null) {
          break missingId;
        }

        id = R.id.groupTitle;
        TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
        if (groupTitle == null) {
          break missingId;
        }

        id = R.id.logoFon;
        ImageView logoFon = ViewBindings.findChildViewById(rootView, id);
        if (logoFon == null) {
          break missingId;
        }

        id = R.id.logoFrame;
        FrameLayout logoFrame = ViewBindings.findChildViewById(rootView, id);
        if (logoFrame == null) {
          break missingId;
        }

        return new ItemTemplateGroupBinding((CardView) rootView, address, cardGroup, constrGroup,
            groupName, groupTitle, logoFon, logoFrame);
      }
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}

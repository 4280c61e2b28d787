/*
 * Holds typed references to the seven named child views of the item_template layout so callers
 * skip repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds each child by id and hands them to the private constructor. A binding is either
 * complete, with every field non-null, or not built at all, since bind throws at the first missing
 * view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

/**
 * A view binding class for the layout resource {@code item_template.xml}.
 */
public final class ItemTemplateBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; this is the view a caller attaches to a container, not
   * any of the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImageBackground;

  @NonNull
  public final CardView cardTemplate;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageBackground;

  @NonNull
  public final ImageView moreItemIcon;

  @NonNull
  public final RobotoTextView name;

  private ItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImageBackground, @NonNull CardView cardTemplate,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull ConstraintLayout imageBackground, @NonNull ImageView moreItemIcon,
      @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.cardImageBackground = cardImageBackground;
    this.cardTemplate = cardTemplate;
    this.container = container;
    this.image = image;
    this.imageBackground = imageBackground;
    this.moreItemIcon = moreItemIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, because LayoutInflater returns
    // the parent rather than the new view when it attaches; parent still supplies layout params
    // for the root. With attachToParent true, parent must not be null, as addView is called on it.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check leaves the labelled block with id naming the absent view, and control
    // falls to the throw; only the path where all seven lookups succeed returns.
    missingId: {
      id = R.id.card_image_background;
      CardView cardImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardImageBackground != null) {
        id = R.id.card_template;
        CardView cardTemplate = ViewBindings.findChildViewById(rootView, id);
        if (cardTemplate != null) {
          id = R.id.container;
          ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
          if (container != null) {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
              id = R.id.image_background;
              ConstraintLayout imageBackground = ViewBindings.findChildViewById(rootView, id);
              if (imageBackground != null) {
                id = R.id.more_item_icon;
                ImageView moreItemIcon = ViewBindings.findChildViewById(rootView, id);
                if (moreItemIcon != null) {
                  id = R.id.name;
                  RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
                  if (name != null) {
                    // The cast throws ClassCastException if the root is not a ConstraintLayout,
                    // even when all seven children were found.
                    return new ItemTemplateBinding((ConstraintLayout) rootView, cardImageBackground,
                        cardTemplate, container, image, imageBackground, moreItemIcon, name);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if only card_template is absent, id still holds R.id.card_template here, so the
    // exception text ends with that view's full resource name.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}

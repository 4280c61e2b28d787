/*
 * Binds the item_create_template_group layout, whose root is a CardView. inflate builds the tree,
 * and bind looks up seven views by id, takes one more from the root itself, and passes them to the
 * private constructor. The first missing view ends binding with an exception, so a returned
 * instance has every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class ItemCreateTemplateGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constr;

  @NonNull
  public final CardView createTemplateGroupItemImageBackground;

  @NonNull
  public final ImageView featureIconTemplate;

  @NonNull
  public final PfmImageView logoPfm;

  @NonNull
  public final TextView subTitle;

  /**
   * Holds the root CardView itself rather than a child, so this field and getRoot() return the
   * same instance.
   */
  @NonNull
  public final CardView templateCardView;

  @NonNull
  public final CheckBox templateCheckbox;

  @NonNull
  public final TextView title;

  private ItemCreateTemplateGroupBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constr,
      @NonNull CardView createTemplateGroupItemImageBackground,
      @NonNull ImageView featureIconTemplate, @NonNull PfmImageView logoPfm,
      @NonNull TextView subTitle, @NonNull CardView templateCardView,
      @NonNull CheckBox templateCheckbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.constr = constr;
    this.createTemplateGroupItemImageBackground = createTemplateGroupItemImageBackground;
    this.featureIconTemplate = featureIconTemplate;
    this.logoPfm = logoPfm;
    this.subTitle = subTitle;
    this.templateCardView = templateCardView;
    this.templateCheckbox = templateCheckbox;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateTemplateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateTemplateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off so layout params can come from the parent; with attachToParent
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_create_template_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateTemplateGroupBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out here and skips the return, leaving id set for the error
    // message.
    missingId: {
      id = R.id.constr;
      // findChildViewById looks below the root and not at the root itself, returning null when no
      // descendant has this id.
      ConstraintLayout constr = ViewBindings.findChildViewById(rootView, id);
      if (constr == null) {
        break missingId;
      }

      id = R.id.createTemplateGroupItemImageBackground;
      CardView createTemplateGroupItemImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateGroupItemImageBackground == null) {
        break missingId;
      }

      id = R.id.featureIconTemplate;
      ImageView featureIconTemplate = ViewBindings.findChildViewById(rootView, id);
      if (featureIconTemplate == null) {
        break missingId;
      }

      id = R.id.logoPfm;
      PfmImageView logoPfm = ViewBindings.findChildViewById(rootView, id);
      if (logoPfm == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so this step cannot fail and leaves id
      // at subTitle's value.
      CardView templateCardView = (CardView) rootView;

      id = R.id.templateCheckbox;
      CheckBox templateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (templateCheckbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root was already cast once above, so a root that is not a CardView has thrown
      // ClassCastException before this line.
      return new ItemCreateTemplateGroupBinding((CardView) rootView, constr,
          createTemplateGroupItemImageBackground, featureIconTemplate, logoPfm, subTitle,
          templateCardView, templateCheckbox, title);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_edit_template_group layout, whose root is a CardView, to typed view references.
 * The inflate methods create the tree and delegate to bind. bind checks seven child ids in a fixed
 * order and stops at the first one it cannot find, throwing NullPointerException. If all are
 * present, it builds one immutable holder whose public final fields and getRoot give callers
 * direct access to the views. One field, templateCardView, is the root itself rather than a
 * looked-up child.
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

public final class ItemEditTemplateGroupBinding implements ViewBinding {
  /**
   * The root CardView returned by getRoot. It is the same object that is stored in
   * templateCardView.
   */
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
   * Not found by id: bind fills this with rootView cast to CardView, so templateCardView ==
   * getRoot() holds for every instance.
   */
  @NonNull
  public final CardView templateCardView;

  @NonNull
  public final CheckBox templateCheckbox;

  @NonNull
  public final TextView title;

  /**
   * Parameters are positional, with three CardView and two TextView slots. A transposed pair such
   * as subTitle and title would compile but bind the wrong views, so the call at the end of bind
   * must keep this exact order.
   */
  private ItemEditTemplateGroupBinding(@NonNull CardView rootView,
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
  public static ItemEditTemplateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's LayoutParams are not set from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTemplateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled by the addView call below. A
    // true value with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_template_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTemplateGroupBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if constr and title are both
      // missing, only constr is named, because the block is left at the first failure.
      id = R.id.constr;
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
      // findChildViewById is generic, so the cast to PfmImageView happens at this assignment. A
      // view of another class under logoPfm throws ClassCastException here instead of the
      // missing-view NullPointerException.
      PfmImageView logoPfm = ViewBindings.findChildViewById(rootView, id);
      if (logoPfm == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // There is no lookup or null check at this step. The root is cast directly, and a
      // non-CardView root throws ClassCastException before templateCheckbox and title are checked.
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

      return new ItemEditTemplateGroupBinding((CardView) rootView, constr,
          createTemplateGroupItemImageBackground, featureIconTemplate, logoPfm, subTitle,
          templateCardView, templateCheckbox, title);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. The
    // message contains its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_loyalty_category layout to eight typed references, one of which, container, is
 * the ConstraintLayout root itself. inflate turns the layout resource into a view and hands it to
 * bind. bind casts the root, then finds six child views by id and builds the binding only when
 * each lookup succeeds.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * A view binding class for the layout {@code res/layout/item_loyalty_category.xml}.
 */
public final class ItemLoyaltyCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It is exposed as a public field, while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as the app's HideEmptyTextView, so the child with id description must be of that class.
   */
  @NonNull
  public final HideEmptyTextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconCardView;

  @NonNull
  public final FrameLayout iconCardViewBackground;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView title;

  private ItemLoyaltyCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull HideEmptyTextView description,
      @NonNull ImageView icon, @NonNull CardView iconCardView,
      @NonNull FrameLayout iconCardViewBackground, @NonNull LinearLayout linearLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.icon = icon;
    this.iconCardView = iconCardView;
    this.iconCardViewBackground = iconCardViewBackground;
    this.linearLayout = linearLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemLoyaltyCategoryBinding} for {@code res/layout/item_loyalty_category.xml}.
   */
  @NonNull
  public static ItemLoyaltyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemLoyaltyCategoryBinding} for {@code res/layout/item_loyalty_category.xml}.
   */
  @NonNull
  public static ItemLoyaltyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ConstraintLayout root that bind casts. The
    // optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loyalty_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemLoyaltyCategoryBinding} to {@code res/layout/item_loyalty_category.xml}.
   */
  @NonNull
  public static ItemLoyaltyCategoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // Any break below leaves id at the lookup that failed and skips construction.
    missingId: {
      // container needs no lookup because it is the root. findChildViewById searches only below
      // the root and would never return it. If the root is not a ConstraintLayout, a
      // ClassCastException is thrown here before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      // The view type comes from the assignment, so a child with this id of another class fails
      // with ClassCastException, not the missing-view exception.
      HideEmptyTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view;
      CardView iconCardView = ViewBindings.findChildViewById(rootView, id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and container are the same view, so it is cast and passed twice.
      return new ItemLoyaltyCategoryBinding((ConstraintLayout) rootView, container, description,
          icon, iconCardView, iconCardViewBackground, linearLayout, title);
    }
    // For example, if linear_layout is missing, the first four lookups succeed, and the message
    // names linear_layout while title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

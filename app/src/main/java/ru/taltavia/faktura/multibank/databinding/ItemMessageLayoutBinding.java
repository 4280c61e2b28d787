/*
 * Binds the item_message_layout layout, a ConstraintLayout root, to an ImageView and two TextViews
 * so that callers can fill a row without searching. inflate creates the view tree and passes its
 * root to bind. bind finds category_icon, content and date in that order and builds the binding
 * only when all three exist.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding class for the layout {@code res/layout/item_message_layout.xml}.
 */
public final class ItemMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id category_icon, so the field name is the camelCase form of that id.
   */
  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  private ItemMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView content, @NonNull TextView date) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.content = content;
    this.date = date;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemMessageLayoutBinding} for {@code res/layout/item_message_layout.xml}.
   */
  @NonNull
  public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemMessageLayoutBinding} for {@code res/layout/item_message_layout.xml}.
   */
  @NonNull
  public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item's root that bind casts, not the
    // parent. Adding to the parent happens afterwards and only on request.
    View root = inflater.inflate(R.layout.item_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemMessageLayoutBinding} to {@code res/layout/item_message_layout.xml}.
   */
  @NonNull
  public static ItemMessageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // Any break jumps to the exception code with id set to the lookup that failed, skipping the
    // constructor.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a root that is not a ConstraintLayout,
      // after all three lookups have passed.
      return new ItemMessageLayoutBinding((ConstraintLayout) rootView, categoryIcon, content, date);
    }
    // For example, with date missing, category_icon and content are found, the third lookup
    // breaks, and the message names the date id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

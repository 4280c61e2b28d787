/*
 * Binds the item_loyalty_category_title layout, a FrameLayout root with one TextView, so callers
 * can set the title without searching the tree. Both inflate overloads end in bind, which needs
 * only the title lookup to succeed.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding class for the layout {@code res/layout/item_loyalty_category_title.xml}.
 */
public final class ItemLoyaltyCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ItemLoyaltyCategoryTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemLoyaltyCategoryTitleBinding} for
   * {@code res/layout/item_loyalty_category_title.xml}.
   */
  @NonNull
  public static ItemLoyaltyCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemLoyaltyCategoryTitleBinding} for
   * {@code res/layout/item_loyalty_category_title.xml}.
   */
  @NonNull
  public static ItemLoyaltyCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the FrameLayout root rather than the parent. The
    // view joins the parent only through the addView below.
    View root = inflater.inflate(R.layout.item_loyalty_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemLoyaltyCategoryTitleBinding} to {@code res/layout/item_loyalty_category_title.xml}.
   */
  @NonNull
  public static ItemLoyaltyCategoryTitleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // With one lookup, the only break possible is a missing title, and the exception message then
    // names its id.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a FrameLayout, even though
      // title was found.
      return new ItemLoyaltyCategoryTitleBinding((FrameLayout) rootView, title);
    }
    // id can only hold R.id.title here, so getResourceName gives its package:id/title name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

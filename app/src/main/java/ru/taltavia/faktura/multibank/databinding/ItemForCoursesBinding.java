/*
 * Holds references into an inflated item_for_courses layout rooted at a LinearLayout: two
 * SumTextViews (buy and sale), a divider, two ImageViews, an inner LinearLayout, a RobotoTextView
 * and a TextView. inflate creates the tree and delegates to bind, which looks up each required
 * child by ID and throws an exception naming the first one that is absent. Unlike the other
 * fields, contentItem is not searched for. It is the root itself, so contentItem and getRoot()
 * return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemForCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SumTextView buy;

  @NonNull
  public final LinearLayout contentItem;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView expendAll;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout itemCourses;

  @NonNull
  public final RobotoTextView leftBottom;

  @NonNull
  public final TextView leftTop;

  @NonNull
  public final SumTextView sale;

  private ItemForCoursesBinding(@NonNull LinearLayout rootView, @NonNull SumTextView buy,
      @NonNull LinearLayout contentItem, @NonNull View divider, @NonNull ImageView expendAll,
      @NonNull ImageView flag, @NonNull LinearLayout itemCourses, @NonNull RobotoTextView leftBottom,
      @NonNull TextView leftTop, @NonNull SumTextView sale) {
    this.rootView = rootView;
    this.buy = buy;
    this.contentItem = contentItem;
    this.divider = divider;
    this.expendAll = expendAll;
    this.flag = flag;
    this.itemCourses = itemCourses;
    this.leftBottom = leftBottom;
    this.leftTop = leftTop;
    this.sale = sale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the layout root, not the parent, comes back.
    // Attaching is done below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_for_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForCoursesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup leaves id holding that view's ID before breaking out. For example, if buy and
    // divider resolve but expend_all does not, the message names expend_all, and flag and the
    // views after it are never searched.
    missingId: {
      id = R.id.buy;
      SumTextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      // The root is bound by a cast instead of a search because findChildViewById looks only below
      // the root. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentItem = (LinearLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expend_all;
      ImageView expendAll = ViewBindings.findChildViewById(rootView, id);
      if (expendAll == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.item_courses;
      // This LinearLayout is found by search, so it is a descendant distinct from the root even
      // though both share the same class.
      LinearLayout itemCourses = ViewBindings.findChildViewById(rootView, id);
      if (itemCourses == null) {
        break missingId;
      }

      id = R.id.left_bottom;
      RobotoTextView leftBottom = ViewBindings.findChildViewById(rootView, id);
      if (leftBottom == null) {
        break missingId;
      }

      id = R.id.left_top;
      TextView leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.sale;
      SumTextView sale = ViewBindings.findChildViewById(rootView, id);
      if (sale == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentItem.
      return new ItemForCoursesBinding((LinearLayout) rootView, buy, contentItem, divider,
          expendAll, flag, itemCourses, leftBottom, leftTop, sale);
    }
    // Turns the failing numeric ID into its resource name so the message below identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to fragment_pfm's CoordinatorLayout root and its four required child views.
 * Inflating ends in bind, which looks up the category list, the PieChart and the two ImageViews by
 * id in that order. A missing view stops the lookup and is named in a NullPointerException.
 * Otherwise all of them go to the private constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.piechart.PieChart;

public final class FragmentPfmBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  /**
   * PieChart comes from the piechart package. The binding only holds the reference and sets no
   * data on it.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  private FragmentPfmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull PieChart chart, @NonNull ImageView left,
      @NonNull ImageView right) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.chart = chart;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.fragment_pfm, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The resource id is category_list while the field is categoryList, since fields take the
      // camel-case form of the id.
      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.left;
      // left and right are both plain ImageViews, and each is required like the other views.
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException after all four
      // lookups succeed.
      return new FragmentPfmBinding((CoordinatorLayout) rootView, categoryList, chart, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

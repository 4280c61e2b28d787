/*
 * Gives typed access to the four required views of the subcategory_header layout, whose top view
 * must be a RelativeLayout. Callers either inflate a fresh copy, optionally adding it to a parent,
 * or call bind on an already inflated root. bind looks up the arrow, the lower divider, the name
 * text and the top divider in that order. It stops at the first one that is absent and throws an
 * exception carrying that view's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class SubcategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView subCategoryHeaderArrow;

  @NonNull
  public final View subCategoryHeaderDivider;

  @NonNull
  public final TextView subCategoryHeaderName;

  @NonNull
  public final View topDivider;

  private SubcategoryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView subCategoryHeaderArrow, @NonNull View subCategoryHeaderDivider,
      @NonNull TextView subCategoryHeaderName, @NonNull View topDivider) {
    this.rootView = rootView;
    this.subCategoryHeaderArrow = subCategoryHeaderArrow;
    this.subCategoryHeaderDivider = subCategoryHeaderDivider;
    this.subCategoryHeaderName = subCategoryHeaderName;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams during inflation;
    // attaching is done separately with addView. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.subcategory_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so breaking out leaves id naming the missing view;
    // the order of the checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.subCategoryHeaderArrow;
      ImageView subCategoryHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryHeaderArrow == null) {
        break missingId;
      }

      id = R.id.subCategoryHeaderDivider;
      View subCategoryHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryHeaderDivider == null) {
        break missingId;
      }

      id = R.id.subCategoryHeaderName;
      TextView subCategoryHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryHeaderName == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of any other type raises
      // ClassCastException here, and only after all four children have been found.
      return new SubcategoryHeaderBinding((RelativeLayout) rootView, subCategoryHeaderArrow,
          subCategoryHeaderDivider, subCategoryHeaderName, topDivider);
    }
    // The numeric id is converted to its resource name so the message shows which required view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the arrow, divider and header-name views of the subcategory_header_old
 * layout, rooted at a RelativeLayout. inflate builds a detached copy and optionally appends it to
 * a parent, then hands the root to bind. bind finds the three children in a fixed order and fails
 * at the first missing one, naming its resource id.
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

public final class SubcategoryHeaderOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerName;

  private SubcategoryHeaderOldBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull View divider, @NonNull TextView headerName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.divider = divider;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryHeaderOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryHeaderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams and the view is never attached during inflation.
    // A true attachToParent therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.subcategory_header_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryHeaderOldBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first missing view; if
    // arrow and divider are both absent, only arrow is named.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; if the layout's top view changes type, this throws
      // ClassCastException instead of returning a binding.
      return new SubcategoryHeaderOldBinding((RelativeLayout) rootView, arrow, divider, headerName);
    }
    // The numeric id is turned into its resource name so the message says which view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the add-product image and the header name view of the finance header
 * layout. The inflate overloads load the layout and pass its root to bind. bind finds both
 * children by ID, checking the image first, and throws a NullPointerException naming whichever is
 * missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FinanceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addNewProduct;

  @NonNull
  public final HideEmptyTextView headerName;

  private FinanceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addNewProduct, @NonNull HideEmptyTextView headerName) {
    this.rootView = rootView;
    this.addNewProduct = addNewProduct;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the header's own root.
    View root = inflater.inflate(R.layout.finance_header, parent, false);
    // A null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // If both views are absent, only add_new_product is reported, because lookup stops at the
    // first failure.
    missingId: {
      id = R.id.add_new_product;
      ImageView addNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (addNewProduct == null) {
        break missingId;
      }

      id = R.id.header_name;
      HideEmptyTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException.
      return new FinanceHeaderBinding((ConstraintLayout) rootView, addNewProduct, headerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the finance_header_with_total_sum layout, so callers
 * reach the header name, total-sum text and new-product views without repeated id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each required
 * child once and builds the immutable holder. Code that already has an inflated root can call bind
 * directly. An absent required child makes bind throw rather than return a partly filled object,
 * so an instance exists only when all seven children were found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FinanceHeaderWithTotalSumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addNewProduct;

  @NonNull
  public final ConstraintLayout constrOpenNewProduct;

  @NonNull
  public final HideEmptyTextView headerName;

  @NonNull
  public final ImageView imageNewProduct;

  @NonNull
  public final CardView openNewProduct;

  @NonNull
  public final TextView textTotalSum;

  @NonNull
  public final TextView totalAvailableTitle;

  private FinanceHeaderWithTotalSumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addNewProduct, @NonNull ConstraintLayout constrOpenNewProduct,
      @NonNull HideEmptyTextView headerName, @NonNull ImageView imageNewProduct,
      @NonNull CardView openNewProduct, @NonNull TextView textTotalSum,
      @NonNull TextView totalAvailableTitle) {
    this.rootView = rootView;
    this.addNewProduct = addNewProduct;
    this.constrOpenNewProduct = constrOpenNewProduct;
    this.headerName = headerName;
    this.imageNewProduct = imageNewProduct;
    this.openNewProduct = openNewProduct;
    this.textTotalSum = textTotalSum;
    this.totalAvailableTitle = totalAvailableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceHeaderWithTotalSumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceHeaderWithTotalSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is done separately below, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.finance_header_with_total_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceHeaderWithTotalSumBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are missing the exception names
      // the first one reached. For example, with both add_new_product and header_name absent, the
      // message reports add_new_product.
      id = R.id.add_new_product;
      ImageView addNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (addNewProduct == null) {
        break missingId;
      }

      id = R.id.constr_open_new_product;
      ConstraintLayout constrOpenNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (constrOpenNewProduct == null) {
        break missingId;
      }

      id = R.id.header_name;
      HideEmptyTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.image_new_product;
      ImageView imageNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageNewProduct == null) {
        break missingId;
      }

      id = R.id.open_new_product;
      CardView openNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (openNewProduct == null) {
        break missingId;
      }

      id = R.id.text_total_sum;
      TextView textTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSum == null) {
        break missingId;
      }

      id = R.id.totalAvailableTitle;
      TextView totalAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAvailableTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails with
      // ClassCastException even when every child was found.
      return new FinanceHeaderWithTotalSumBinding((ConstraintLayout) rootView, addNewProduct,
          constrOpenNewProduct, headerName, imageNewProduct, openNewProduct, textTotalSum,
          totalAvailableTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for instance
    // ending in id/text_total_sum, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

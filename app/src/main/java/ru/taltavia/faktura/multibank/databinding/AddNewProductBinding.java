/*
 * Binds the add_new_product layout: the inflate overloads build the tree, and bind finds four
 * named children under a RelativeLayout root before creating the instance. A missing child stops
 * bind with an exception that names it, so every public field of a built binding is set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class AddNewProductBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the layout's top view and is distinct from addNewProductR, which
   * bind finds among the children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView addNewProductCardView;

  @NonNull
  public final RelativeLayout addNewProductR;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View newProductDivider;

  @NonNull
  public final TextView text;

  private AddNewProductBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView addNewProductCardView, @NonNull RelativeLayout addNewProductR,
      @NonNull View newProductDivider, @NonNull TextView text) {
    this.rootView = rootView;
    this.addNewProductCardView = addNewProductCardView;
    this.addNewProductR = addNewProductR;
    this.newProductDivider = newProductDivider;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the tree is added with addView after inflation, and parent must
   * then be non-null.
   */
  @NonNull
  public static AddNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_new_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields; the first absent id ends the block, and later ids
    // are not checked, so only one missing view is ever reported.
    missingId: {
      id = R.id.addNewProductCardView;
      CardView addNewProductCardView = ViewBindings.findChildViewById(rootView, id);
      if (addNewProductCardView == null) {
        break missingId;
      }

      id = R.id.addNewProductR;
      RelativeLayout addNewProductR = ViewBindings.findChildViewById(rootView, id);
      if (addNewProductR == null) {
        break missingId;
      }

      id = R.id.new_product_divider;
      View newProductDivider = ViewBindings.findChildViewById(rootView, id);
      if (newProductDivider == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AddNewProductBinding((RelativeLayout) rootView, addNewProductCardView,
          addNewProductR, newProductDivider, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

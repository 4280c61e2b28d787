/*
 * Binds the empty-state layout for deposit products, which has an image, a main text and a
 * subtitle, to typed references. inflate builds R.layout.empty_view_state_deposit_products and
 * hands it to bind. bind treats the ConstraintLayout root as the empty container and looks up the
 * three children. Only bind calls the private constructor, so any binding it returns holds all
 * four views non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateDepositProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final AppCompatImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView subTitle;

  /**
   * emptyImg is typed AppCompatImageView rather than ImageView, so bind's lookup returns that
   * type.
   */
  private EmptyViewStateDepositProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull AppCompatImageView emptyImg,
      @NonNull TextView emptyText, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateDepositProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateDepositProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so that parent only provides layout params. Attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.empty_view_state_deposit_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateDepositProductsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported in the exception.
    int id;
    missingId: {
      // The root is the empty view, so empty and getRoot refer to the same ConstraintLayout. A
      // root of another type throws ClassCastException here, before the lookups.
      ConstraintLayout empty = (ConstraintLayout) rootView;

      id = R.id.empty_img;
      AppCompatImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Looked up last, so a missing subTitle is reported only when both the image and the main
      // text are present.
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new EmptyViewStateDepositProductsBinding((ConstraintLayout) rootView, empty, emptyImg,
          emptyText, subTitle);
    }
    // id names the lookup that failed. For example, a missing empty_img reports empty_img even if
    // the later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

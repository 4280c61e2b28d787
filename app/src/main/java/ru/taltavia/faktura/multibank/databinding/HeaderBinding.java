/*
 * Binds the header layout: a ConstraintLayout root with two CardViews, two ImageViews and two
 * TextViews, each held in a final public field. Instances come only from bind, called directly or
 * through inflate. bind requires all six ids to be present before it builds the object; otherwise
 * it stops at the first missing id and throws a NullPointerException carrying that id's resource
 * name.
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

/**
 * Fields are assigned once in the constructor and never changed, so an instance reflects the tree
 * as it was at bind time.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCostAnalysis;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView sbpayBanner;

  @NonNull
  public final TextView textView1;

  /**
   * Private, so bind is the only caller. Its argument order must match the order bind passes the
   * found views in its return statement.
   */
  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardCostAnalysis,
      @NonNull TextView headerName, @NonNull ImageView imageBanner, @NonNull ImageView imageView,
      @NonNull CardView sbpayBanner, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.cardCostAnalysis = cardCostAnalysis;
    this.headerName = headerName;
    this.imageBanner = imageBanner;
    this.imageView = imageView;
    this.sbpayBanner = sbpayBanner;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching; the manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_cost_analysis;
      // Typed by its target, so a view with this id that is not a CardView fails here with
      // ClassCastException rather than the missing-id path.
      CardView cardCostAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (cardCostAnalysis == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      // Lookups run in field order, and each must return non-null before the next one runs.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sbpay_banner;
      CardView sbpayBanner = ViewBindings.findChildViewById(rootView, id);
      if (sbpayBanner == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root happens only after all six children are found.
      return new HeaderBinding((ConstraintLayout) rootView, cardCostAnalysis, headerName,
          imageBanner, imageView, sbpayBanner, textView1);
    }
    // If the id is unknown to these resources, getResourceName throws Resources.NotFoundException
    // and the missing-id message below is never built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

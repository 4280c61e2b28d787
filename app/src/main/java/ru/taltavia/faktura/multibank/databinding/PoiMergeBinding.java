/*
 * Binds the poi_merge layout to typed references: a LinearLayout root holding five TextViews and
 * two ImageViews. Both inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up each child by ID and either builds the instance or throws,
 * naming the first ID it could not find.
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

public final class PoiMergeBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the object returned by getRoot; it is the same view bind was
   * given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView distanceImg;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageView routeTo;

  @NonNull
  public final TextView title;

  private PoiMergeBinding(@NonNull LinearLayout rootView, @NonNull TextView discountValue,
      @NonNull TextView distance, @NonNull ImageView distanceImg, @NonNull TextView info,
      @NonNull TextView mainTitle, @NonNull ImageView routeTo, @NonNull TextView title) {
    this.rootView = rootView;
    this.discountValue = discountValue;
    this.distance = distance;
    this.distanceImg = distanceImg;
    this.info = info;
    this.mainTitle = mainTitle;
    this.routeTo = routeTo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout parameters from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.poi_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiMergeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the absent
    // view; lookups run in a fixed order, so if both distance and title are missing, the message
    // reports distance.
    missingId: {
      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceImg;
      ImageView distanceImg = ViewBindings.findChildViewById(rootView, id);
      if (distanceImg == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.routeTo;
      ImageView routeTo = ViewBindings.findChildViewById(rootView, id);
      if (routeTo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PoiMergeBinding((LinearLayout) rootView, discountValue, distance, distanceImg,
          info, mainTitle, routeTo, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing distance
    // view yields a message ending in id/distance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

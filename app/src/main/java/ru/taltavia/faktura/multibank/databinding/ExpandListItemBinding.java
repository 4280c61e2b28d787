/*
 * Gives typed access to the views of the expandable list item layout, rooted at an
 * ExpandableLinearLayout. It has the same fields and lookup order as the expand list binding but
 * inflates a different layout resource. bind looks up five children by ID and reuses the root for
 * expand. It throws a NullPointerException naming the first ID it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ExpandableLinearLayout;

public final class ExpandListItemBinding implements ViewBinding {
  /**
   * Shared with expand; bind passes the root for both.
   */
  @NonNull
  private final ExpandableLinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout arrowBg;

  @NonNull
  public final TextView blockText;

  @NonNull
  public final TextView blockValueText;

  @NonNull
  public final ExpandableLinearLayout expand;

  @NonNull
  public final LinearLayout innerLayout;

  private ExpandListItemBinding(@NonNull ExpandableLinearLayout rootView,
      @NonNull ImageView arrow, @NonNull ConstraintLayout arrowBg,
      @NonNull TextView blockText, @NonNull TextView blockValueText,
      @NonNull ExpandableLinearLayout expand, @NonNull LinearLayout innerLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowBg = arrowBg;
    this.blockText = blockText;
    this.blockValueText = blockValueText;
    this.expand = expand;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public ExpandableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root even when parent is given;
    // parent then only shapes its layout parameters.
    View root = inflater.inflate(R.layout.expand_list_item, parent, false);
    // parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Every lookup must succeed before the constructor runs; the first null breaks out with id set
    // to that child.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_bg;
      ConstraintLayout arrowBg = ViewBindings.findChildViewById(rootView, id);
      if (arrowBg == null) {
        break missingId;
      }

      id = R.id.blockText;
      TextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.blockValueText;
      TextView blockValueText = ViewBindings.findChildViewById(rootView, id);
      if (blockValueText == null) {
        break missingId;
      }

      // The child search does not find the root, so it is cast here; the layout must have an
      // ExpandableLinearLayout at its top or this throws ClassCastException.
      ExpandableLinearLayout expand = (ExpandableLinearLayout) rootView;

      id = R.id.inner_layout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      return new ExpandListItemBinding((ExpandableLinearLayout) rootView, arrow, arrowBg,
          blockText, blockValueText, expand, innerLayout);
    }
    // Reports the missing view by resource name, for example
    // ru.taltavia.faktura.multibank:id/inner_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

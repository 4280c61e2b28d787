/*
 * Gives typed access to the views of the expandable list layout, whose root is an
 * ExpandableLinearLayout. The inflate overloads load the layout and pass its root to bind. bind
 * looks up the arrow, its background, two text views and the inner layout as children. It exposes
 * the root twice, through getRoot and as expand. A missing child ends in a NullPointerException
 * naming its ID.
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

public final class ExpandListBinding implements ViewBinding {
  /**
   * Same object as expand; both come from the single root passed to bind.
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

  private ExpandListBinding(@NonNull ExpandableLinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout arrowBg, @NonNull TextView blockText,
      @NonNull TextView blockValueText, @NonNull ExpandableLinearLayout expand,
      @NonNull LinearLayout innerLayout) {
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
  public static ExpandListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving attachment and layout parameters to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the layout root that bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.expand_list, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in field order and stop at the first missing child; id then names it for the
    // error below.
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

      // Children are searched below the root only, so the root, which this field stands for, is
      // cast instead; a root of another type throws ClassCastException.
      ExpandableLinearLayout expand = (ExpandableLinearLayout) rootView;

      id = R.id.inner_layout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      return new ExpandListBinding((ExpandableLinearLayout) rootView, arrow, arrowBg, blockText,
          blockValueText, expand, innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the arrow, arrow background and inner layout of the expandable toolbar
 * layout. Its root is an ExpandableLinearLayout, exposed both through getRoot and as expand. The
 * inflate overloads load the layout and pass its root to bind. bind finds the three children by ID
 * and throws a NullPointerException naming the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ExpandableLinearLayout;

public final class ExpandToolbarBinding implements ViewBinding {
  @NonNull
  private final ExpandableLinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as a plain View, so any kind of view with this ID satisfies bind.
   */
  @NonNull
  public final View arrowBg;

  @NonNull
  public final ExpandableLinearLayout expand;

  @NonNull
  public final LinearLayout innerLayout;

  private ExpandToolbarBinding(@NonNull ExpandableLinearLayout rootView, @NonNull ImageView arrow,
      @NonNull View arrowBg, @NonNull ExpandableLinearLayout expand,
      @NonNull LinearLayout innerLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowBg = arrowBg;
    this.expand = expand;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public ExpandableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.expand_toolbar, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandToolbarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Breaking out leaves id at the lookup that returned null and skips construction.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_bg;
      View arrowBg = ViewBindings.findChildViewById(rootView, id);
      if (arrowBg == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child search skips it; any other
      // root type throws ClassCastException.
      ExpandableLinearLayout expand = (ExpandableLinearLayout) rootView;

      id = R.id.inner_layout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      return new ExpandToolbarBinding((ExpandableLinearLayout) rootView, arrow, arrowBg, expand,
          innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

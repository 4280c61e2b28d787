/*
 * Binds the pfm_category layout: a RelativeLayout root holding a colour ImageView, a divider view
 * and a name TextView. Besides its own inflate path, bind is called by PfmCategorySpinnerBinding
 * on the view it finds under pfm_category. The ids checked here are therefore required wherever
 * that layout is embedded. The root also serves as the container field.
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

public final class PfmCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView color;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as plain View, so any view class under pfm_divider is accepted.
   */
  @NonNull
  public final View pfmDivider;

  @NonNull
  public final TextView pfmName;

  private PfmCategoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView color,
      @NonNull RelativeLayout container, @NonNull View pfmDivider, @NonNull TextView pfmName) {
    this.rootView = rootView;
    this.color = color;
    this.container = container;
    this.pfmDivider = pfmDivider;
    this.pfmName = pfmName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfmCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfmCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pfm_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfmCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // container is the root itself. The cast runs between lookups, so a root of the wrong class
      // fails with ClassCastException even if pfm_divider or pfm_name is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.pfm_divider;
      View pfmDivider = ViewBindings.findChildViewById(rootView, id);
      if (pfmDivider == null) {
        break missingId;
      }

      id = R.id.pfm_name;
      TextView pfmName = ViewBindings.findChildViewById(rootView, id);
      if (pfmName == null) {
        break missingId;
      }

      return new PfmCategoryBinding((RelativeLayout) rootView, color, container, pfmDivider,
          pfmName);
    }
    // Only one id is reported. Checks run color, then pfm_divider, then pfm_name, and the first
    // null stops the scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds pfm_category_spinner, a layout inflated straight into a caller-supplied parent, so the
 * binding's root is that parent and not a view of its own. Inflation and binding happen together
 * in the single inflate method. bind then finds six children, the last being an embedded
 * pfm_category view that is wrapped in its own PfmCategoryBinding. Callers reach that inner
 * layout's views through pfmCategory, not through fields declared here.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class PfmCategorySpinnerBinding implements ViewBinding {
  /**
   * Plain View because it is whatever parent the layout was inflated into, so getRoot() gives no
   * layout-specific type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView decorativeSpinner;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final HideEmptyTextView name;

  @NonNull
  public final PfmCategoryBinding pfmCategory;

  private PfmCategorySpinnerBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView decorativeSpinner, @NonNull TextView empty, @NonNull ImageView imageFrame,
      @NonNull HideEmptyTextView name, @NonNull PfmCategoryBinding pfmCategory) {
    this.rootView = rootView;
    this.container = container;
    this.decorativeSpinner = decorativeSpinner;
    this.empty = empty;
    this.imageFrame = imageFrame;
    this.name = name;
    this.pfmCategory = pfmCategory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfmCategorySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory: there is no overload without one, and null is rejected here before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it. The
    // parent itself is then bound, so bind searches the parent for the new children.
    inflater.inflate(R.layout.pfm_category_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static PfmCategorySpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decorative_spinner;
      ImageView decorativeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (decorativeSpinner == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.name;
      HideEmptyTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pfm_category;
      // Found as a plain View and then handed to PfmCategoryBinding.bind. That method casts it to
      // RelativeLayout and requires color, pfm_divider and pfm_name inside it. A miss there throws
      // with that inner id, not one from this method.
      View pfmCategory = ViewBindings.findChildViewById(rootView, id);
      if (pfmCategory == null) {
        break missingId;
      }
      PfmCategoryBinding binding_pfmCategory = PfmCategoryBinding.bind(pfmCategory);

      // rootView is passed through uncast, matching the View-typed field.
      return new PfmCategorySpinnerBinding(rootView, container, decorativeSpinner, empty,
          imageFrame, name, binding_pfmCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_recent_operation_stub_mini layout, a ShimmerLayout root holding two cards and an
 * image, to typed fields. It can do this by inflating the layout, or, as
 * ItemRecentOperationStubBinding does for each of its six rows, by calling bind on a subtree that
 * is already inflated. bind searches only inside the root it is given, so several copies of this
 * layout on one screen each resolve their own views.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemRecentOperationStubMiniBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView imageView;

  private ItemRecentOperationStubMiniBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationStubMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationStubMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_operation_stub_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationStubMiniBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first of the three ids found missing is the one named in the NullPointerException,
      // because each failed lookup breaks out at once.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ShimmerLayout throws ClassCastException rather than the missing-view error.
      return new ItemRecentOperationStubMiniBinding((ShimmerLayout) rootView, cardView2, cardView3,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

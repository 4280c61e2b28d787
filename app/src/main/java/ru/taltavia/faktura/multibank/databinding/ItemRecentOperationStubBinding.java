/*
 * Binds the item_recent_operation_stub layout, whose root is a ShimmerLayout, to typed fields.
 * bind first finds seven plain views by id. It then finds six included rows and wraps each one in
 * its own ItemRecentOperationStubMiniBinding by calling that class's bind on the row's subtree.
 * Lookups run in a fixed order, and the first absent id ends bind with a NullPointerException that
 * names it. A row that fails inside its own bind throws straight through this method. The instance
 * is built only after all thirteen lookups and six row bindings succeed.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemRecentOperationStubBinding implements ViewBinding {
  /**
   * The root is typed as ShimmerLayout, and the cast at construction requires the inflated root to
   * be one.
   */
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView logoFon2;

  @NonNull
  public final ConstraintLayout operationsStubContainer;

  /**
   * Each row field is a separate binding over its own included subtree, so the row's inner views,
   * such as cardView2, are found within that row and not confused with the same ids in the other
   * rows.
   */
  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniA;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniB;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniC;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniD;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniE;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniF;

  private ItemRecentOperationStubBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView51, @NonNull ImageView logoFon2,
      @NonNull ConstraintLayout operationsStubContainer,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniA,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniB,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniC,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniD,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniE,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniF) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView51 = imageView51;
    this.logoFon2 = logoFon2;
    this.operationsStubContainer = operationsStubContainer;
    this.stubResentMiniA = stubResentMiniA;
    this.stubResentMiniB = stubResentMiniB;
    this.stubResentMiniC = stubResentMiniC;
    this.stubResentMiniD = stubResentMiniD;
    this.stubResentMiniE = stubResentMiniE;
    this.stubResentMiniF = stubResentMiniF;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationStubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false; attaching is done by the branch below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_recent_operation_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent:
      // the first one checked wins.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.logoFon2;
      ImageView logoFon2 = ViewBindings.findChildViewById(rootView, id);
      if (logoFon2 == null) {
        break missingId;
      }

      id = R.id.operations_stub_container;
      ConstraintLayout operationsStubContainer = ViewBindings.findChildViewById(rootView, id);
      if (operationsStubContainer == null) {
        break missingId;
      }

      id = R.id.stub_resent_mini_a;
      // The row is fetched as a plain View because its type is checked later, by the ShimmerLayout
      // cast inside the row binding's bind.
      View stubResentMiniA = ViewBindings.findChildViewById(rootView, id);
      if (stubResentMiniA == null) {
        break missingId;
      }
      // Errors inside the row are not caught here. A missing inner view gives the row's own
      // message, for example one naming id/cardView2, without saying which of the six rows failed.
      // A row root that is not a ShimmerLayout throws ClassCastException.
      ItemRecentOperationStubMiniBinding binding_stubResentMiniA = ItemRecentOperationStubMiniBinding.bind(stubResentMiniA);

      // Rows b to f follow the same pattern. An absent row is reported by its own include id, e.g.
      // "Missing required view with ID: ru.taltavia.faktura.multibank:id/stub_resent_mini_b".
      id = R.id.stub_resent_mini_b;
      View stubResentMiniB = ViewBindings.findChildViewById(rootView, id);
      if (stubResentMiniB == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniB = ItemRecentOperationStubMiniBinding.bind(stubResentMiniB);

      id = R.id.stub_resent_mini_c;
      View stubResentMiniC = ViewBindings.findChildViewById(rootView, id);
      if (stubResentMiniC == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniC = ItemRecentOperationStubMiniBinding.bind(stubResentMiniC);

      id = R.id.stub_resent_mini_d;
      View stubResentMiniD = ViewBindings.findChildViewById(rootView, id);
      if (stubResentMiniD == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniD = ItemRecentOperationStubMiniBinding.bind(stubResentMiniD);

      id = R.id.stub_resent_mini_e;
      View stubResentMiniE = ViewBindings.findChildViewById(rootView, id);
      if (stubResentMiniE == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniE = ItemRecentOperationStubMiniBinding.bind(stubResentMiniE);

      id = R.id.stub_resent_mini_f;
      View stubResentMiniF = ViewBindings.findChildViewById(rootView, id);
      if (stubResentMiniF == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniF = ItemRecentOperationStubMiniBinding.bind(stubResentMiniF);

      // The root is cast only here, after every view and row is bound, so a non-ShimmerLayout root
      // is reported last, as ClassCastException.
      return new ItemRecentOperationStubBinding((ShimmerLayout) rootView, cardView, imageView2,
          imageView4, imageView5, imageView51, logoFon2, operationsStubContainer,
          binding_stubResentMiniA, binding_stubResentMiniB, binding_stubResentMiniC,
          binding_stubResentMiniD, binding_stubResentMiniE, binding_stubResentMiniF);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

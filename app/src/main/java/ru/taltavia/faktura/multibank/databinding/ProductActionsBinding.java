/*
 * Binds the product_actions layout: a RelativeLayout root and four FrameLayout children found by
 * ID. inflate creates the tree and passes it to bind. bind takes the root itself as the actions
 * field, then resolves the four children in order and throws, naming the first ID that is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ProductActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root and stores it under both fields.
   */
  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final FrameLayout deleteBtn;

  @NonNull
  public final FrameLayout hideBtn;

  @NonNull
  public final FrameLayout renameBtn;

  @NonNull
  public final FrameLayout showBtn;

  private ProductActionsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actions,
      @NonNull FrameLayout deleteBtn, @NonNull FrameLayout hideBtn, @NonNull FrameLayout renameBtn,
      @NonNull FrameLayout showBtn) {
    this.rootView = rootView;
    this.actions = actions;
    this.deleteBtn = deleteBtn;
    this.hideBtn = hideBtn;
    this.renameBtn = renameBtn;
    this.showBtn = showBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is taken directly rather than searched for, since findChildViewById only looks
      // among descendants; this cast runs before any lookup, so a root that is not a
      // RelativeLayout throws ClassCastException before id is set.
      RelativeLayout actions = (RelativeLayout) rootView;

      // From here on, id tracks the current search; if delete_btn is absent, the break leaves id
      // equal to R.id.delete_btn and the message names it.
      id = R.id.delete_btn;
      FrameLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      FrameLayout hideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.rename_btn;
      FrameLayout renameBtn = ViewBindings.findChildViewById(rootView, id);
      if (renameBtn == null) {
        break missingId;
      }

      id = R.id.show_btn;
      FrameLayout showBtn = ViewBindings.findChildViewById(rootView, id);
      if (showBtn == null) {
        break missingId;
      }

      return new ProductActionsBinding((RelativeLayout) rootView, actions, deleteBtn, hideBtn,
          renameBtn, showBtn);
    }
    // Reached only by a break, so id is always one of the four button IDs, never one for the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

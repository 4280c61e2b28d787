/*
 * Binds the operation_actions layout, a LinearLayout whose favourite, repeat and send FrameLayouts
 * become final fields. inflate builds the tree and hands it to bind. bind checks the three
 * children in turn and throws a NullPointerException naming the first absent ID. The actions field
 * is the root layout itself, so it and getRoot() return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class OperationActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final FrameLayout favoriteBtn;

  @NonNull
  public final FrameLayout repeatBtn;

  @NonNull
  public final FrameLayout sendBtn;

  private OperationActionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
      @NonNull FrameLayout favoriteBtn, @NonNull FrameLayout repeatBtn,
      @NonNull FrameLayout sendBtn) {
    this.rootView = rootView;
    this.actions = actions;
    this.favoriteBtn = favoriteBtn;
    this.repeatBtn = repeatBtn;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. When attachToParent is true the root is added afterwards
    // by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.operation_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast without a lookup, because findChildViewById never matches the root. A root of another
      // type fails here with ClassCastException before any ID is checked.
      LinearLayout actions = (LinearLayout) rootView;

      id = R.id.favorite_btn;
      // Each lookup walks the root's descendants. A null skips the remaining lookups and goes
      // straight to the exception below.
      FrameLayout favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      FrameLayout repeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.send_btn;
      FrameLayout sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new OperationActionsBinding((LinearLayout) rootView, actions, favoriteBtn, repeatBtn,
          sendBtn);
    }
    // id still holds the ID of the failed lookup, so the message names, for example, repeat_btn
    // when favorite_btn was found but repeat_btn was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the action area of the subscription_actions layout, with its delete and
 * edit buttons held as FrameLayouts. The root RelativeLayout is exposed twice, as getRoot and as
 * the actions field, because the actions container is the top view itself. bind checks the two
 * buttons in order and throws at the first one that is absent.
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

public final class SubscriptionActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; it is the top view of the layout and not a child found
   * by id.
   */
  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final FrameLayout deleteBtn;

  @NonNull
  public final FrameLayout editBtn;

  private SubscriptionActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actions, @NonNull FrameLayout deleteBtn,
      @NonNull FrameLayout editBtn) {
    this.rootView = rootView;
    this.actions = actions;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the LayoutParams; addView attaches the view only
    // when asked, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionActionsBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when both buttons are present.
    RelativeLayout actions = (RelativeLayout) rootView;

    int id;
    // delete_btn is searched before edit_btn; when both are missing, the exception names
    // delete_btn.
    missingId: {
      id = R.id.delete_btn;
      FrameLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      FrameLayout editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      return new SubscriptionActionsBinding((RelativeLayout) rootView, actions, deleteBtn, editBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric id is turned into its resource name to produce a readable error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

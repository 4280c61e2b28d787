/*
 * Connects the item_cross_service_on_completed_screen layout to five typed child views and its
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind finds each
 * child by id in a fixed order and builds the binding through the private constructor, or throws
 * naming the first id it could not find. A binding holds final references into one tree and does
 * no other work with the views.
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

public final class ItemCrossServiceOnCompletedScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout crossServiceMainBlock;

  @NonNull
  public final TextView crossServicesError;

  @NonNull
  public final ImageView crossServicesImage;

  @NonNull
  public final ImageView crossServicesImageDone;

  @NonNull
  public final TextView crossServicesText;

  /**
   * Called only from bind after every view was found, so no field is ever null.
   */
  private ItemCrossServiceOnCompletedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout crossServiceMainBlock, @NonNull TextView crossServicesError,
      @NonNull ImageView crossServicesImage, @NonNull ImageView crossServicesImageDone,
      @NonNull TextView crossServicesText) {
    this.rootView = rootView;
    this.crossServiceMainBlock = crossServiceMainBlock;
    this.crossServicesError = crossServicesError;
    this.crossServicesImage = crossServicesImage;
    this.crossServicesImageDone = crossServicesImageDone;
    this.crossServicesText = crossServicesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossServiceOnCompletedScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossServiceOnCompletedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the view returned is the layout's own root; the parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.item_cross_service_on_completed_screen, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossServiceOnCompletedScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // For example, with the main block, error text and first image present but
    // crossServicesImageDone absent, the fourth check breaks with id set to
    // R.id.crossServicesImageDone and crossServicesText is never looked up.
    missingId: {
      id = R.id.crossServiceMainBlock;
      LinearLayout crossServiceMainBlock = ViewBindings.findChildViewById(rootView, id);
      if (crossServiceMainBlock == null) {
        break missingId;
      }

      id = R.id.crossServicesError;
      TextView crossServicesError = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesError == null) {
        break missingId;
      }

      id = R.id.crossServicesImage;
      ImageView crossServicesImage = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesImage == null) {
        break missingId;
      }

      id = R.id.crossServicesImageDone;
      ImageView crossServicesImageDone = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesImageDone == null) {
        break missingId;
      }

      id = R.id.crossServicesText;
      TextView crossServicesText = ViewBindings.findChildViewById(rootView, id);
      if (crossServicesText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails at this cast even when
      // all five children exist.
      return new ItemCrossServiceOnCompletedScreenBinding((ConstraintLayout) rootView,
          crossServiceMainBlock, crossServicesError, crossServicesImage, crossServicesImageDone,
          crossServicesText);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the parent_doc_layout layout, a FrameLayout whose answered, attach, date, image and title
 * children become final fields. inflate creates the tree and hands it to bind. bind resolves the
 * five children by ID in that order and throws a NullPointerException naming the first one it
 * cannot find. Every field is searched for below the root, so none of these IDs can be matched by
 * the root view itself.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ParentDocLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageView attach;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ParentDocLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView answered,
      @NonNull ImageView attach, @NonNull TextView date, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.attach = attach;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the root gets parent's layout params without being
    // added. A true attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.parent_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentDocLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it identifies the missing child.
    int id;
    missingId: {
      id = R.id.answered;
      // Returns null when no descendant of the root has the ID, which ends binding early.
      ImageView answered = ViewBindings.findChildViewById(rootView, id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.attach;
      ImageView attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root type throws
      // ClassCastException, but only after all five lookups have passed.
      return new ParentDocLayoutBinding((FrameLayout) rootView, answered, attach, date, image,
          title);
    }
    // Turns the numeric ID into its resource name, so the message shows which of the five views is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

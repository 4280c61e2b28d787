/*
 * Binds the fragment_create_template_group_dialog layout to typed references. The inflate methods
 * build the view tree and hand its root to bind. Bind looks up the close button, image and title
 * by id and stores them with the root in one immutable holder. Callers then reach views through
 * the public final fields and getRoot instead of repeated lookups. Each inflate or bind call
 * produces a new holder over the given tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentCreateTemplateGroupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton createTemplateGroupFragmentCloseButton;

  @NonNull
  public final ImageView createTemplateGroupFragmentImage;

  @NonNull
  public final TextView createTemplateGroupFragmentTitle;

  private FragmentCreateTemplateGroupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton createTemplateGroupFragmentCloseButton,
      @NonNull ImageView createTemplateGroupFragmentImage,
      @NonNull TextView createTemplateGroupFragmentTitle) {
    this.rootView = rootView;
    this.createTemplateGroupFragmentCloseButton = createTemplateGroupFragmentCloseButton;
    this.createTemplateGroupFragmentImage = createTemplateGroupFragmentImage;
    this.createTemplateGroupFragmentTitle = createTemplateGroupFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateTemplateGroupDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTemplateGroupDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root by hand. The parent still supplies layout
    // params, and inflate returns the new root rather than the parent, so bind receives the
    // layout's own top view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_create_template_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTemplateGroupDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.createTemplateGroupFragmentCloseButton;
      AppCompatButton createTemplateGroupFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateGroupFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.createTemplateGroupFragmentImage;
      ImageView createTemplateGroupFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateGroupFragmentImage == null) {
        break missingId;
      }

      id = R.id.createTemplateGroupFragmentTitle;
      TextView createTemplateGroupFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateGroupFragmentTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new FragmentCreateTemplateGroupDialogBinding((ConstraintLayout) rootView,
          createTemplateGroupFragmentCloseButton, createTemplateGroupFragmentImage,
          createTemplateGroupFragmentTitle);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, a
    // missing image yields a message ending in its full resource name, such as
    // package:id/createTemplateGroupFragmentImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

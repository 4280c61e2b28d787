/*
 * Connects the item_document_to_sign layout to its ConstraintLayout root and four children: a
 * HideEmptyTextView, an ImageView and two TextViews. inflate builds the tree and passes its root
 * to bind, which finds the children by id in order and either returns the binding or throws naming
 * the first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ItemDocumentToSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the app view class HideEmptyTextView; a view of an incompatible class under this id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final HideEmptyTextView itemDocumentComment;

  @NonNull
  public final ImageView statusSigned;

  @NonNull
  public final TextView subTitleSigned;

  @NonNull
  public final TextView titleSigned;

  private ItemDocumentToSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull HideEmptyTextView itemDocumentComment, @NonNull ImageView statusSigned,
      @NonNull TextView subTitleSigned, @NonNull TextView titleSigned) {
    this.rootView = rootView;
    this.itemDocumentComment = itemDocumentComment;
    this.statusSigned = statusSigned;
    this.subTitleSigned = subTitleSigned;
    this.titleSigned = titleSigned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentToSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentToSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.item_document_to_sign, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentToSignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // For example, with itemDocumentComment found but status_signed missing, the second check
    // breaks with id set to R.id.status_signed, and both title lookups are skipped.
    missingId: {
      id = R.id.itemDocumentComment;
      HideEmptyTextView itemDocumentComment = ViewBindings.findChildViewById(rootView, id);
      if (itemDocumentComment == null) {
        break missingId;
      }

      // These three ids use snake case, unlike the camel-case fields they fill.
      id = R.id.status_signed;
      ImageView statusSigned = ViewBindings.findChildViewById(rootView, id);
      if (statusSigned == null) {
        break missingId;
      }

      id = R.id.sub_title_signed;
      TextView subTitleSigned = ViewBindings.findChildViewById(rootView, id);
      if (subTitleSigned == null) {
        break missingId;
      }

      id = R.id.title_signed;
      TextView titleSigned = ViewBindings.findChildViewById(rootView, id);
      if (titleSigned == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ItemDocumentToSignBinding((ConstraintLayout) rootView, itemDocumentComment,
          statusSigned, subTitleSigned, titleSigned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_sign_document_view layout to typed fields: a close icon, an
 * image, name and link texts, an options RecyclerView, a button and a HideEmptyTextView. inflate
 * builds the tree and hands its root to bind. bind finds each child by ID in a fixed order and
 * fails on the first one that is missing. The root ConstraintLayout doubles as the content field,
 * so callers reach the same container either way.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentSignDocumentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDocViewFragment;

  /**
   * This field holds the same reference as rootView. bind assigns it by casting the root, so it is
   * never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final AppCompatButton signDocButton;

  @NonNull
  public final ImageView signDocImg;

  @NonNull
  public final TextView signDocLink;

  @NonNull
  public final TextView signDocName;

  @NonNull
  public final HideEmptyTextView signDocumentFragmentDetailInfo;

  /**
   * The constructor is private and only receives references already checked for null in bind.
   */
  private FragmentSignDocumentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDocViewFragment, @NonNull ConstraintLayout content,
      @NonNull RecyclerView optionsList, @NonNull AppCompatButton signDocButton,
      @NonNull ImageView signDocImg, @NonNull TextView signDocLink, @NonNull TextView signDocName,
      @NonNull HideEmptyTextView signDocumentFragmentDetailInfo) {
    this.rootView = rootView;
    this.closeDocViewFragment = closeDocViewFragment;
    this.content = content;
    this.optionsList = optionsList;
    this.signDocButton = signDocButton;
    this.signDocImg = signDocImg;
    this.signDocLink = signDocLink;
    this.signDocName = signDocName;
    this.signDocumentFragmentDetailInfo = signDocumentFragmentDetailInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the root is attached by hand afterwards. When attachToParent is
    // true, parent must be usable for addView.
    View root = inflater.inflate(R.layout.fragment_sign_document_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDocumentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and the first null breaks out of this block. For example,
    // if only signDocumentFragmentDetailInfo is missing, six views are found and discarded. id
    // then still holds R.id.signDocumentFragmentDetailInfo, so the error names that resource.
    missingId: {
      id = R.id.close_doc_view_fragment;
      ImageView closeDocViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (closeDocViewFragment == null) {
        break missingId;
      }

      // The cast is unchecked. A root of another type throws ClassCastException here, before the
      // remaining lookups.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.optionsList;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.sign_doc_button;
      AppCompatButton signDocButton = ViewBindings.findChildViewById(rootView, id);
      if (signDocButton == null) {
        break missingId;
      }

      id = R.id.sign_doc_img;
      ImageView signDocImg = ViewBindings.findChildViewById(rootView, id);
      if (signDocImg == null) {
        break missingId;
      }

      id = R.id.sign_doc_link;
      TextView signDocLink = ViewBindings.findChildViewById(rootView, id);
      if (signDocLink == null) {
        break missingId;
      }

      id = R.id.sign_doc_name;
      TextView signDocName = ViewBindings.findChildViewById(rootView, id);
      if (signDocName == null) {
        break missingId;
      }

      id = R.id.signDocumentFragmentDetailInfo;
      // The result is assigned to a HideEmptyTextView. If the view with this ID has a different
      // class, the assignment fails with ClassCastException rather than the missing-view error.
      HideEmptyTextView signDocumentFragmentDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (signDocumentFragmentDetailInfo == null) {
        break missingId;
      }

      return new FragmentSignDocumentViewBinding((ConstraintLayout) rootView, closeDocViewFragment,
          content, optionsList, signDocButton, signDocImg, signDocLink, signDocName,
          signDocumentFragmentDetailInfo);
    }
    // Reached only after a break. The numeric ID is converted to its resource name, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_documents_for_sign: a ConstraintLayout root and ten child views, namely an
 * AppBarLayout, a Toolbar, a back ImageButton, two TextViews, a SwipeRefreshExtendLayout, a
 * RecyclerView, two ConstraintLayout blocks and an ImageView. inflate builds the tree and passes
 * its root to bind. bind resolves the ten IDs in a fixed order and stops at the first missing one,
 * naming it in a NullPointerException. The content block and the error block are both required, so
 * a layout without either one makes bind throw, and a returned binding has every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;

public final class FragmentDocumentsForSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Here content is a SwipeRefreshExtendLayout, while the other bindings give R.id.content other
   * types, so the type of this field depends on which binding is used, not on the shared ID.
   */
  @NonNull
  public final SwipeRefreshExtendLayout content;

  @NonNull
  public final ConstraintLayout documentForSignFragmentContentBlock;

  @NonNull
  public final ConstraintLayout documentForSignFragmentErrorBlock;

  @NonNull
  public final ImageView documentForSignFragmentErrorBlockImage;

  @NonNull
  public final TextView documentForSignFragmentErrorBlockTitle;

  @NonNull
  public final RecyclerView recyclerSignedDocuments;

  @NonNull
  public final ImageButton signedDocumentsBackButton;

  @NonNull
  public final TextView textSignedDocuments;

  /**
   * This is the androidx.appcompat Toolbar class, so the view with ID toolbar must be that class
   * or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentDocumentsForSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwipeRefreshExtendLayout content,
      @NonNull ConstraintLayout documentForSignFragmentContentBlock,
      @NonNull ConstraintLayout documentForSignFragmentErrorBlock,
      @NonNull ImageView documentForSignFragmentErrorBlockImage,
      @NonNull TextView documentForSignFragmentErrorBlockTitle,
      @NonNull RecyclerView recyclerSignedDocuments, @NonNull ImageButton signedDocumentsBackButton,
      @NonNull TextView textSignedDocuments, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.documentForSignFragmentContentBlock = documentForSignFragmentContentBlock;
    this.documentForSignFragmentErrorBlock = documentForSignFragmentErrorBlock;
    this.documentForSignFragmentErrorBlockImage = documentForSignFragmentErrorBlockImage;
    this.documentForSignFragmentErrorBlockTitle = documentForSignFragmentErrorBlockTitle;
    this.recyclerSignedDocuments = recyclerSignedDocuments;
    this.signedDocumentsBackButton = signedDocumentsBackButton;
    this.textSignedDocuments = textSignedDocuments;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsForSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsForSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params, while attachToRoot false keeps root as
    // the inflated view; attaching is done by addView only when requested, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_documents_for_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsForSignBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Each step stores its ID in id before the lookup, so a break reports the view that was
    // missing. For example, with appBar and content present but
    // documentForSignFragmentContentBlock absent, the message names that block and the remaining
    // seven IDs are not checked.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshExtendLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentContentBlock;
      ConstraintLayout documentForSignFragmentContentBlock = ViewBindings.findChildViewById(rootView, id);
      if (documentForSignFragmentContentBlock == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentErrorBlock;
      ConstraintLayout documentForSignFragmentErrorBlock = ViewBindings.findChildViewById(rootView, id);
      if (documentForSignFragmentErrorBlock == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentErrorBlockImage;
      ImageView documentForSignFragmentErrorBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (documentForSignFragmentErrorBlockImage == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentErrorBlockTitle;
      TextView documentForSignFragmentErrorBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentForSignFragmentErrorBlockTitle == null) {
        break missingId;
      }

      id = R.id.recycler_signed_documents;
      RecyclerView recyclerSignedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSignedDocuments == null) {
        break missingId;
      }

      id = R.id.signed_documents_back_button;
      ImageButton signedDocumentsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (signedDocumentsBackButton == null) {
        break missingId;
      }

      id = R.id.text_signed_documents;
      TextView textSignedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (textSignedDocuments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup is generic, so assigning the result checks its type: a view of another Toolbar
      // class would throw ClassCastException here rather than reaching the null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all ten children are found; a root of
      // another type fails here with ClassCastException instead of the missing-view message.
      return new FragmentDocumentsForSignBinding((ConstraintLayout) rootView, appBar, content,
          documentForSignFragmentContentBlock, documentForSignFragmentErrorBlock,
          documentForSignFragmentErrorBlockImage, documentForSignFragmentErrorBlockTitle,
          recyclerSignedDocuments, signedDocumentsBackButton, textSignedDocuments, toolbar);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the crash message
    // is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

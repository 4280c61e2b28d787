/*
 * Binds fragment_recycler_credit_applications: a ConstraintLayout root with a
 * comment_credit_variants text view and a RecyclerView whose id is content. bind looks these up in
 * that order and builds the binding only if both exist. Otherwise it throws a NullPointerException
 * with the first missing id's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerCreditApplicationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentCreditVariants;

  @NonNull
  public final RecyclerView content;

  /**
   * Private; only bind creates instances, so both child fields are non-null.
   */
  private FragmentRecyclerCreditApplicationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentCreditVariants, @NonNull RecyclerView content) {
    this.rootView = rootView;
    this.commentCreditVariants = commentCreditVariants;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerCreditApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerCreditApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when a parent is given; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_recycler_credit_applications, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerCreditApplicationsBinding bind(@NonNull View rootView) {
    int id;
    // If comment_credit_variants is absent, id still holds its value when the block is left, so
    // content is never looked up and the message names comment_credit_variants.
    missingId: {
      id = R.id.comment_credit_variants;
      TextView commentCreditVariants = ViewBindings.findChildViewById(rootView, id);
      if (commentCreditVariants == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new FragmentRecyclerCreditApplicationsBinding((ConstraintLayout) rootView,
          commentCreditVariants, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated credit options layout so callers reach its empty-state image and its recycler
 * list through typed final fields instead of repeated id lookups. Either inflate overload builds
 * the tree from R.layout.fragment_credit_options and hands it to bind. bind resolves each child
 * once, then either returns a fully populated binding or throws naming the first id it could not
 * find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentCreditOptionsBinding implements ViewBinding {
  /**
   * Same object as content, held separately so getRoot can return it as the concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageViewEmpty;

  @NonNull
  public final RecyclerView recyclerVariantsCredit;

  private FragmentCreditOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imageViewEmpty,
      @NonNull RecyclerView recyclerVariantsCredit) {
    this.rootView = rootView;
    this.content = content;
    this.imageViewEmpty = imageViewEmpty;
    this.recyclerVariantsCredit = recyclerVariantsCredit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent, while parent still supplies layout parameters. Attaching is done by hand below, and
    // passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_credit_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The root is itself the content view, so it is cast rather than searched for, because
      // findChildViewById looks only below rootView. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any id is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.imageViewEmpty;
      ImageView imageViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerVariantsCredit;
      RecyclerView recyclerVariantsCredit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVariantsCredit == null) {
        break missingId;
      }

      return new FragmentCreditOptionsBinding((ConstraintLayout) rootView, content, imageViewEmpty,
          recyclerVariantsCredit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

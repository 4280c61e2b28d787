/*
 * Binds the fragment_partners layout under a ConstraintLayout root: a ConstraintLayout named
 * content and two RecyclerViews. inflate builds the tree, and bind finds the three ids in order.
 * bind either throws NullPointerException with the first absent id's resource name or returns a
 * binding whose fields are all set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPartnersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant ConstraintLayout found by R.id.content, separate from rootView even though both
   * share the type.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView frameCallPointsList;

  @NonNull
  public final RecyclerView linksList;

  private FragmentPartnersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView frameCallPointsList,
      @NonNull RecyclerView linksList) {
    this.rootView = rootView;
    this.content = content;
    this.frameCallPointsList = frameCallPointsList;
    this.linksList = linksList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the flag is applied by hand below and requires a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.fragment_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnersBinding bind(@NonNull View rootView) {
    // Set before each of the three lookups so that a break leaves the missing id here.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameCallPointsList;
      RecyclerView frameCallPointsList = ViewBindings.findChildViewById(rootView, id);
      if (frameCallPointsList == null) {
        break missingId;
      }

      id = R.id.linksList;
      RecyclerView linksList = ViewBindings.findChildViewById(rootView, id);
      if (linksList == null) {
        break missingId;
      }

      return new FragmentPartnersBinding((ConstraintLayout) rootView, content, frameCallPointsList,
          linksList);
    }
    // Example: with content and frameCallPointsList present but linksList absent, id is
    // R.id.linksList and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

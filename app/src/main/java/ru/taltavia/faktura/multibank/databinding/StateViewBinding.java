/*
 * Binds the state_view layout, which is inflated straight into a caller-given parent rather than
 * under a root of its own. inflate adds the layout's views to that parent and then binds the
 * parent itself, so getRoot returns the container that was passed in. bind looks up six required
 * children in a fixed order and throws a NullPointerException naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class StateViewBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever container the layout was inflated into or passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HideEmptyTextView comment;

  @NonNull
  public final HideEmptyTextView dpState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final LinearLayout linearContainer2;

  @NonNull
  public final TextView name;

  private StateViewBinding(@NonNull View rootView, @NonNull HideEmptyTextView comment,
      @NonNull HideEmptyTextView dpState, @NonNull ImageView image,
      @NonNull LinearLayout linearContainer, @NonNull LinearLayout linearContainer2,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.comment = comment;
    this.dpState = dpState;
    this.image = image;
    this.linearContainer = linearContainer;
    this.linearContainer2 = linearContainer2;
    this.name = name;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument at run time, so a null parent fails here
    // with the parameter named.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the new views to parent, which is why parent is then bound as
    // the root. Calling it twice on one parent adds a second set of views, and the lookups then
    // return whichever match they find first.
    inflater.inflate(R.layout.state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    missingId: {
      id = R.id.comment;
      HideEmptyTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.dp_state;
      HideEmptyTextView dpState = ViewBindings.findChildViewById(rootView, id);
      if (dpState == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.linear_container_2;
      LinearLayout linearContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView goes in uncast, so any View that holds all six ids is accepted.
      return new StateViewBinding(rootView, comment, dpState, image, linearContainer,
          linearContainer2, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_bbo_end layout: a close button, a status image and two text views under a
 * ConstraintLayout root. inflate builds the tree and defers to bind, which looks up the four views
 * in a fixed order and stops at the first one that is absent, reporting it by resource name. Only
 * when all four exist does bind build the binding. Callers then use the final fields directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentBboEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bboEndCloseButton;

  @NonNull
  public final ImageView bboEndStatusImage;

  @NonNull
  public final TextView bboEndSubTitle;

  @NonNull
  public final TextView bboEndTitle;

  private FragmentBboEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bboEndCloseButton, @NonNull ImageView bboEndStatusImage,
      @NonNull TextView bboEndSubTitle, @NonNull TextView bboEndTitle) {
    this.rootView = rootView;
    this.bboEndCloseButton = bboEndCloseButton;
    this.bboEndStatusImage = bboEndStatusImage;
    this.bboEndSubTitle = bboEndSubTitle;
    this.bboEndTitle = bboEndTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBboEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBboEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bbo_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBboEndBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // break leaves the block at the first null, skipping the later lookups and the constructor
    // call. Any views found before that point are discarded.
    missingId: {
      id = R.id.bboEndCloseButton;
      ImageButton bboEndCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bboEndCloseButton == null) {
        break missingId;
      }

      id = R.id.bboEndStatusImage;
      ImageView bboEndStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (bboEndStatusImage == null) {
        break missingId;
      }

      id = R.id.bboEndSubTitle;
      TextView bboEndSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (bboEndSubTitle == null) {
        break missingId;
      }

      id = R.id.bboEndTitle;
      TextView bboEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (bboEndTitle == null) {
        break missingId;
      }

      return new FragmentBboEndBinding((ConstraintLayout) rootView, bboEndCloseButton,
          bboEndStatusImage, bboEndSubTitle, bboEndTitle);
    }
    // id holds the lookup that failed. For example, if the close button and status image were
    // found but the subtitle was not, id is R.id.bboEndSubTitle and the message ends with its name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_bbo_sign layout: a close button, a sign button, a status image and a title
 * under a ConstraintLayout root. Both inflate overloads finish in bind, so each binding has been
 * checked for all four views before it exists. The private constructor only stores what bind
 * found. The fields are final and set once, which gives callers a fixed handle to each view for
 * the life of the binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentBboSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bboCloseButton;

  /**
   * The lookup result is assigned to AppCompatButton. A view of an unrelated class under that ID
   * therefore fails with ClassCastException inside bind.
   */
  @NonNull
  public final AppCompatButton bboSignButton;

  @NonNull
  public final ImageView bboSignStatusImage;

  @NonNull
  public final TextView bboSignTitle;

  private FragmentBboSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bboCloseButton, @NonNull AppCompatButton bboSignButton,
      @NonNull ImageView bboSignStatusImage, @NonNull TextView bboSignTitle) {
    this.rootView = rootView;
    this.bboCloseButton = bboCloseButton;
    this.bboSignButton = bboSignButton;
    this.bboSignStatusImage = bboSignStatusImage;
    this.bboSignTitle = bboSignTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBboSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBboSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bbo_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBboSignBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives all four lookups one shared exit. break skips the construction below
    // and falls through to the throw, with id still naming the view just searched for.
    missingId: {
      id = R.id.bboCloseButton;
      ImageButton bboCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bboCloseButton == null) {
        break missingId;
      }

      id = R.id.bboSignButton;
      AppCompatButton bboSignButton = ViewBindings.findChildViewById(rootView, id);
      if (bboSignButton == null) {
        break missingId;
      }

      id = R.id.bboSignStatusImage;
      ImageView bboSignStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (bboSignStatusImage == null) {
        break missingId;
      }

      id = R.id.bboSignTitle;
      TextView bboSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (bboSignTitle == null) {
        break missingId;
      }

      return new FragmentBboSignBinding((ConstraintLayout) rootView, bboCloseButton, bboSignButton,
          bboSignStatusImage, bboSignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

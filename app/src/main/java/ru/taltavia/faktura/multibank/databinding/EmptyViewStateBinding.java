/*
 * Binds the full empty-state layout to typed references: an image, a message, the
 * emptyViewStateFpsLogo image and a repeat button. inflate builds R.layout.empty_view_state and
 * hands it to bind. bind reuses the root as the empty container and looks up the four children in
 * a fixed order. Only bind calls the private constructor, so a binding it returns has every view
 * non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView emptyViewStateFpsLogo;

  @NonNull
  public final AppCompatButton repeatButton;

  private EmptyViewStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull ImageView emptyViewStateFpsLogo, @NonNull AppCompatButton repeatButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.emptyViewStateFpsLogo = emptyViewStateFpsLogo;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while the view is inflated detached. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.empty_view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported in the exception.
    int id;
    missingId: {
      // The empty field is the root, not a child, so this cast replaces a lookup. It runs first,
      // so a root of another type throws ClassCastException before any id check.
      LinearLayout empty = (LinearLayout) rootView;

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The order of these lookups sets which id is reported. If the logo and repeat button are
      // both absent, the message names emptyViewStateFpsLogo.
      id = R.id.emptyViewStateFpsLogo;
      ImageView emptyViewStateFpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStateFpsLogo == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      return new EmptyViewStateBinding((LinearLayout) rootView, empty, emptyImg, emptyText,
          emptyViewStateFpsLogo, repeatButton);
    }
    // Reached only after a break, with id holding the lookup that returned null. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

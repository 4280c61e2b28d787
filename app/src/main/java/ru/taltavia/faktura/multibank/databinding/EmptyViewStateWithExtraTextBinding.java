/*
 * Binds the empty-state layout that adds an extra text line to typed references: an image, two
 * texts, the emptyViewStateFpsLogo image and a repeat button. Both inflate overloads build
 * R.layout.empty_view_state_with_extra_text and pass the tree to bind. bind reuses the
 * ConstraintLayout root as the empty container and looks up the five children in a fixed order.
 * Only bind calls the private constructor, so a binding it returns always holds all six views
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateWithExtraTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTextExtra;

  @NonNull
  public final ImageView emptyViewStateFpsLogo;

  @NonNull
  public final AppCompatButton repeatButton;

  /**
   * Takes the root twice, as rootView and as empty, because the layout's root is the empty
   * container.
   */
  private EmptyViewStateWithExtraTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull TextView emptyTextExtra, @NonNull ImageView emptyViewStateFpsLogo,
      @NonNull AppCompatButton repeatButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.emptyTextExtra = emptyTextExtra;
    this.emptyViewStateFpsLogo = emptyViewStateFpsLogo;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateWithExtraTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateWithExtraTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation. The view is added only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.empty_view_state_with_extra_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateWithExtraTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported in the exception.
    int id;
    missingId: {
      // This cast stands in for a lookup of empty and runs first. A root of another type throws
      // ClassCastException before the five id checks.
      ConstraintLayout empty = (ConstraintLayout) rootView;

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

      // The extra text is looked up between the main text and the logo, so with both texts absent
      // only empty_text is reported.
      id = R.id.empty_text_extra;
      TextView emptyTextExtra = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextExtra == null) {
        break missingId;
      }

      id = R.id.emptyViewStateFpsLogo;
      ImageView emptyViewStateFpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStateFpsLogo == null) {
        break missingId;
      }

      // Checked last. The repeat button is reported missing only when all four earlier views were
      // found.
      id = R.id.repeat_button;
      AppCompatButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      return new EmptyViewStateWithExtraTextBinding((ConstraintLayout) rootView, empty, emptyImg,
          emptyText, emptyTextExtra, emptyViewStateFpsLogo, repeatButton);
    }
    // Each lookup sets id before it runs, so after a break id names the first absent child.
    // getResourceName turns that id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

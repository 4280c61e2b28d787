/*
 * Inflates or wraps the intro_screen layout and returns its RelativeLayout root with an ImageView,
 * a TextView and a HideEmptyTextView. inflate creates the tree, optionally attaches it, and then
 * calls bind. bind resolves the three ids in turn, and a single absent view makes the whole bind
 * fail with a NullPointerException that names it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class IntroScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final HideEmptyTextView title;

  private IntroScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView text, @NonNull HideEmptyTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_screen, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a bind failure can leave the new root already added to
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreenBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run image, text, title. If only title is absent, id ends as R.id.title when the
      // block is left.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      HideEmptyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout for this cast to succeed.
      return new IntroScreenBinding((RelativeLayout) rootView, image, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the keyboard_hint layout, whose FrameLayout root is itself exposed as keyboardHint
 * alongside two TextViews found beneath it. inflate creates the layout and passes its root to
 * bind. bind throws a NullPointerException naming the first child id it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class KeyboardHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object that getRoot returns; no separate lookup produces it.
   */
  @NonNull
  public final FrameLayout keyboardHint;

  @NonNull
  public final TextView keyboardHintText;

  @NonNull
  public final TextView keyboardHintTextHint;

  private KeyboardHintBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout keyboardHint,
      @NonNull TextView keyboardHintText, @NonNull TextView keyboardHintTextHint) {
    this.rootView = rootView;
    this.keyboardHint = keyboardHint;
    this.keyboardHintText = keyboardHintText;
    this.keyboardHintTextHint = keyboardHintTextHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, reaches bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.keyboard_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView by a cast rather than a lookup, because findChildViewById searches
      // only the root's children. A root that is not a FrameLayout fails here with a
      // ClassCastException before any id is checked.
      FrameLayout keyboardHint = (FrameLayout) rootView;

      id = R.id.keyboardHintText;
      TextView keyboardHintText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHintText == null) {
        break missingId;
      }

      id = R.id.keyboardHintTextHint;
      TextView keyboardHintTextHint = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHintTextHint == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root is passed twice, once as the holder
      // root and once as keyboardHint.
      return new KeyboardHintBinding((FrameLayout) rootView, keyboardHint, keyboardHintText,
          keyboardHintTextHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

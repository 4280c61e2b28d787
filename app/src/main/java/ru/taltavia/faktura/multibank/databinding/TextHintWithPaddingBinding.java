/*
 * Gives typed access to the text_hint_with_padding layout, whose only view is a HideEmptyTextView
 * serving as the root. The root is exposed both through getRoot and as the text field, so no child
 * lookup takes place and bind can fail only on a null root or on a root of the wrong type.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class TextHintWithPaddingBinding implements ViewBinding {
  @NonNull
  private final HideEmptyTextView rootView;

  /**
   * Refers to the same object as rootView; setting text on it changes the root view itself.
   */
  @NonNull
  public final HideEmptyTextView text;

  private TextHintWithPaddingBinding(@NonNull HideEmptyTextView rootView,
      @NonNull HideEmptyTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public HideEmptyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextHintWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextHintWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and addView runs only when attachToParent is true, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.text_hint_with_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextHintWithPaddingBinding bind(@NonNull View rootView) {
    // There are no child ids to check, so this null check is the only validation of the argument
    // besides the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HideEmptyTextView throws ClassCastException here.
    HideEmptyTextView text = (HideEmptyTextView) rootView;

    return new TextHintWithPaddingBinding((HideEmptyTextView) rootView, text);
  }
}

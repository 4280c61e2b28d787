/*
 * Gives typed access to the text_with_padding layout, which is a single HideEmptyTextView used as
 * the root. The text field and getRoot return that same view, so bind only checks for null and
 * casts; it never searches for child ids.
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

public final class TextWithPaddingBinding implements ViewBinding {
  @NonNull
  private final HideEmptyTextView rootView;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final HideEmptyTextView text;

  private TextWithPaddingBinding(@NonNull HideEmptyTextView rootView,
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
  public static TextWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies LayoutParams; a true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.text_with_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWithPaddingBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only explicit check; a null root is rejected here
    // with the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a HideEmptyTextView, otherwise ClassCastException
    // is thrown.
    HideEmptyTextView text = (HideEmptyTextView) rootView;

    return new TextWithPaddingBinding((HideEmptyTextView) rootView, text);
  }
}

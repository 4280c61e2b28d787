/*
 * Binds the attention_view layout, an image, a text and a title inside a ConstraintLayout root.
 * The inflate overloads create the tree and call bind. bind looks up the three children and reuses
 * the root as a fourth field. Construction happens only after every lookup succeeds, and a missing
 * child throws with its resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class AttentionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attentionImage;

  @NonNull
  public final TextView attentionText;

  @NonNull
  public final TextView attentionTitle;

  /**
   * The same object as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final ConstraintLayout attentionView;

  private AttentionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attentionImage, @NonNull TextView attentionText,
      @NonNull TextView attentionTitle, @NonNull ConstraintLayout attentionView) {
    this.rootView = rootView;
    this.attentionImage = attentionImage;
    this.attentionText = attentionText;
    this.attentionTitle = attentionTitle;
    this.attentionView = attentionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; when attachToParent is true, addView adds the root and parent must
   * not be null.
   */
  @NonNull
  public static AttentionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attention_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionViewBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in field order; the first that returns null breaks out with id still set to
    // it.
    missingId: {
      id = R.id.attentionImage;
      ImageView attentionImage = ViewBindings.findChildViewById(rootView, id);
      if (attentionImage == null) {
        break missingId;
      }

      id = R.id.attentionText;
      TextView attentionText = ViewBindings.findChildViewById(rootView, id);
      if (attentionText == null) {
        break missingId;
      }

      id = R.id.attentionTitle;
      TextView attentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (attentionTitle == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it cannot cause a missing-view exception; a
      // root of another class throws ClassCastException here instead.
      ConstraintLayout attentionView = (ConstraintLayout) rootView;

      return new AttentionViewBinding((ConstraintLayout) rootView, attentionImage, attentionText,
          attentionTitle, attentionView);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the image and the two HideEmptyTextView views of the error notification
 * layout. The inflate overloads load the layout and pass its root to bind. bind looks up the three
 * children by ID in a fixed order and throws a NullPointerException naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ErrorNotificationLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HideEmptyTextView informText;

  @NonNull
  public final HideEmptyTextView informTitle;

  private ErrorNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull HideEmptyTextView informText,
      @NonNull HideEmptyTextView informTitle) {
    this.rootView = rootView;
    this.image = image;
    this.informText = informText;
    this.informTitle = informTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is the layout's own top view and
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.error_notification_layout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorNotificationLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The constructor is reached only if image, inform_text and inform_title are all found;
    // otherwise control falls to the lines after the block.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inform_text;
      HideEmptyTextView informText = ViewBindings.findChildViewById(rootView, id);
      if (informText == null) {
        break missingId;
      }

      id = R.id.inform_title;
      HideEmptyTextView informTitle = ViewBindings.findChildViewById(rootView, id);
      if (informTitle == null) {
        break missingId;
      }

      return new ErrorNotificationLayoutBinding((ConstraintLayout) rootView, image, informText,
          informTitle);
    }
    // id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

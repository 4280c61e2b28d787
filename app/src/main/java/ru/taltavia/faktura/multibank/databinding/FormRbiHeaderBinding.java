/*
 * Binds the form_rbi_header layout, whose root is a LinearLayout, to a holder that exposes that
 * root and its single header TextView. Both inflate overloads inflate the layout detached, add it
 * to a parent only when asked, and then pass the new root to bind. bind looks up the TextView
 * beneath the root and throws with the missing view's resource name if it is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormRbiHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rbiHeaderText;

  private FormRbiHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView rbiHeaderText) {
    this.rootView = rootView;
    this.rbiHeaderText = rbiHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRbiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stands alone until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRbiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so adding to the parent happens only on the next lines; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.form_rbi_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRbiHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed, and
    // the code after the block turns it into a name for the message.
    missingId: {
      id = R.id.rbiHeaderText;
      TextView rbiHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (rbiHeaderText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FormRbiHeaderBinding((LinearLayout) rootView, rbiHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

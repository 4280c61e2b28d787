/*
 * Holds typed references to the views of the form_file layout, whose root is a RelativeLayout.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up eight child views in a
 * fixed order and stores them in final fields only if every one is found. The first absent id
 * aborts with a NullPointerException naming that id. Once built, the binding only hands out these
 * references.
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
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.ProgressLayout;

public final class FormFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final ImageView ext;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressLayout progressBg;

  @NonNull
  public final TextView value;

  @NonNull
  public final RelativeLayout valueContainer;

  private FormFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView attachIcon,
      @NonNull ImageView clearBtn, @NonNull ErrorTextView error, @NonNull ImageView ext,
      @NonNull TextView name, @NonNull ProgressLayout progressBg, @NonNull TextView value,
      @NonNull RelativeLayout valueContainer) {
    this.rootView = rootView;
    this.attachIcon = attachIcon;
    this.clearBtn = clearBtn;
    this.error = error;
    this.ext = ext;
    this.name = name;
    this.progressBg = progressBg;
    this.value = value;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root, and
    // attaching is done separately below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.form_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was missing. The
    // labeled block routes all eight failures to the single throw below.
    missingId: {
      id = R.id.attach_icon;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.ext;
      ImageView ext = ViewBindings.findChildViewById(rootView, id);
      if (ext == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      ProgressLayout progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_container;
      RelativeLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new FormFileBinding((RelativeLayout) rootView, attachIcon, clearBtn, error, ext, name,
          progressBg, value, valueContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_checkbox layout, a labelled CheckBox with a hint button and a spacer inside a
 * container, to typed fields. inflate adds the layout's views to the caller's parent and binds
 * against that parent, so the parent becomes the root. bind resolves each required child or throws
 * with the name of the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormCheckboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final View space;

  @NonNull
  public final CheckBox value;

  private FormCheckboxBinding(@NonNull View rootView, @NonNull RelativeLayout container,
      @NonNull ImageButton hintBtn, @NonNull TextView name, @NonNull View space,
      @NonNull CheckBox value) {
    this.rootView = rootView;
    this.container = container;
    this.hintBtn = hintBtn;
    this.name = name;
    this.space = space;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull is only an annotation, so a null parent fails here with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_checkbox, parent);
    // bind receives parent, not the inflater's result, so every lookup searches all of parent's
    // children, including any it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static FormCheckboxBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks go container, hint_btn, name, space, value. With both name and value absent, the
      // exception names name.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hint_btn;
      ImageButton hintBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.value;
      CheckBox value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormCheckboxBinding(rootView, container, hintBtn, name, space, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

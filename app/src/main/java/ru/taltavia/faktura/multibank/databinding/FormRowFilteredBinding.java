/*
 * Inflates form_row_filtered into a required parent and collects four of its views: a
 * ConstraintLayout container, a cursor-value TextView, an ImageView and a name TextView. inflate
 * attaches the layout to the parent and passes the parent to bind, so the parent becomes the root.
 * bind can also be called directly on any view that already holds these ids. The fields are final
 * and are set once by the private constructor, which only bind calls.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormRowFilteredBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView cursorValue;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final TextView name;

  private FormRowFilteredBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull TextView cursorValue, @NonNull ImageView imageFrame, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.cursorValue = cursorValue;
    this.imageFrame = imageFrame;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRowFilteredBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call puts the layout's views inside parent, which is why bind searches parent instead
    // of a separate inflated root.
    inflater.inflate(R.layout.form_row_filtered, parent);
    return bind(parent);
  }

  @NonNull
  public static FormRowFilteredBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // The four ids are checked in field order. The block returns on success, so leaving it always
    // means one lookup returned null, and id names that lookup.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // If container exists but cursor_value does not, id equals R.id.cursor_value at the break,
      // and the thrown message carries that resource name.
      id = R.id.cursor_value;
      TextView cursorValue = ViewBindings.findChildViewById(rootView, id);
      if (cursorValue == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new FormRowFilteredBinding(rootView, container, cursorValue, imageFrame, name);
    }
    // getResourceName converts the int id into its full resource name, so the exception text says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

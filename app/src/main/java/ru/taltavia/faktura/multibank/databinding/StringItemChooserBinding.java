/*
 * Gives typed access to the views of the string_item_chooser layout, so callers do not repeat id
 * lookups. inflate adds the layout's content straight into the given parent and then binds the
 * parent itself. The parent therefore becomes the root that getRoot returns, and every id must be
 * found among the parent's descendants. bind looks up five required child views in a fixed order
 * and stops at the first one that is missing, throwing an exception that names its resource id.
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
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class StringItemChooserBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind; it is not necessarily
   * the layout's own top view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView decorativeSpinner;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final HideEmptyTextView name;

  @NonNull
  public final TextView selectStringItemNameChooser;

  private StringItemChooserBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView decorativeSpinner, @NonNull ImageView imageFrame,
      @NonNull HideEmptyTextView name, @NonNull TextView selectStringItemNameChooser) {
    this.rootView = rootView;
    this.container = container;
    this.decorativeSpinner = decorativeSpinner;
    this.imageFrame = imageFrame;
    this.name = name;
    this.selectStringItemNameChooser = selectStringItemNameChooser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Calls LayoutInflater.inflate(resource, root) with a non-null root, which attaches the inflated
   * content to parent, and then binds parent. Calling this twice on one parent adds the content
   * twice, and bind then resolves each id to the first matching view that findViewById reaches.
   */
  @NonNull
  public static StringItemChooserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The content is attached straight into parent, so a null parent has nowhere to put the views;
    // this check fails fast with the argument name instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.string_item_chooser, parent);
    return bind(parent);
  }

  @NonNull
  public static StringItemChooserBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // exact view that was not found; for example, if image_frame is missing, the message names
    // image_frame and not name.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decorative_spinner;
      ImageView decorativeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (decorativeSpinner == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.name;
      HideEmptyTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectStringItemNameChooser;
      TextView selectStringItemNameChooser = ViewBindings.findChildViewById(rootView, id);
      if (selectStringItemNameChooser == null) {
        break missingId;
      }

      return new StringItemChooserBinding(rootView, container, decorativeSpinner, imageFrame, name,
          selectStringItemNameChooser);
    }
    // getResourceName turns the numeric id into the readable package:type/entry form, so the
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the drawer list item layout to typed view references. Both inflate overloads build the
 * tree from R.layout.drawer_list_item and pass it to bind, which finds the image, text and
 * selected-mark children. Code that already has a tree calls bind directly. Only bind calls the
 * private constructor, so any binding it returns holds all three views non-null.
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

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView drawerImage;

  @NonNull
  public final TextView drawerText;

  @NonNull
  public final View selectedMark;

  /**
   * Private, so the checks in bind come before every instance; no binding can exist with a null
   * view field.
   */
  private DrawerListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView drawerImage,
      @NonNull TextView drawerText, @NonNull View selectedMark) {
    this.rootView = rootView;
    this.drawerImage = drawerImage;
    this.drawerText = drawerText;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, as a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, and addView then
    // attaches only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.drawer_image;
      ImageView drawerImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerImage == null) {
        break missingId;
      }

      id = R.id.drawer_text;
      TextView drawerText = ViewBindings.findChildViewById(rootView, id);
      if (drawerText == null) {
        break missingId;
      }

      id = R.id.selected_mark;
      View selectedMark = ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even when all
      // three ids were found.
      return new DrawerListItemBinding((RelativeLayout) rootView, drawerImage, drawerText,
          selectedMark);
    }
    // Reached only through a break. id still holds the failed lookup: if drawer_text is absent,
    // the message carries its name in package:type/entry form, and selected_mark is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

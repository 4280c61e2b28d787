/*
 * Binds the item_template_old layout, a LinearLayout root with an image and a name text, to two
 * typed fields. bind looks up image and then name, and throws naming the first one missing; the
 * inflate overloads always return through bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PaymentImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

/**
 * A view binding class for the layout resource {@code item_template_old.xml}.
 */
public final class ItemTemplateOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaymentImageView image;

  @NonNull
  public final RobotoTextView name;

  private ItemTemplateOldBinding(@NonNull LinearLayout rootView, @NonNull PaymentImageView image,
      @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row itself; a true attachToParent adds
    // it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each missing view breaks out with id still set to it, so when both are absent the throw
    // names image, which is checked first.
    missingId: {
      id = R.id.image;
      PaymentImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, only after both children have
      // been found.
      return new ItemTemplateOldBinding((LinearLayout) rootView, image, name);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}

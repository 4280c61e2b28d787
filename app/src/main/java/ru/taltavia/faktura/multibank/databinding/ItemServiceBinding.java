/*
 * Binds item_service, a RelativeLayout row with a PfmImageView and title and subtitle TextViews.
 * inflate creates the views and hands the root to bind. bind looks up pfm_image, subtitle and
 * title in that order, stops at the first absent one, and builds the binding only when all three
 * exist. The binding only holds the references; it never changes what any view shows.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PfmImageView pfmImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemServiceBinding(@NonNull RelativeLayout rootView, @NonNull PfmImageView pfmImage,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.pfmImage = pfmImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives matching layout params; attaching is left to
    // the next step.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pfm_image;
      // A missing view shows up here as null, not as an exception; the break carries the current
      // id down to the error message.
      PfmImageView pfmImage = ViewBindings.findChildViewById(rootView, id);
      if (pfmImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemServiceBinding((RelativeLayout) rootView, pfmImage, subtitle, title);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_documents_to_sign_header layout to typed view references. Either inflate method
 * builds the view tree and passes it to bind, which looks up four required child views by id and
 * wraps them, together with the root, in one immutable holder. Callers then reach the views
 * through the public final fields, and reach the root ConstraintLayout through getRoot.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemDocumentsToSignHeaderBinding implements ViewBinding {
  /**
   * The layout's root view. bind casts the view it is given to ConstraintLayout, so a root of any
   * other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView signIconStatus;

  @NonNull
  public final LinearLayout signStatusContainer;

  @NonNull
  public final TextView signStatusText;

  @NonNull
  public final TextView titleHeader;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null. The arguments are positional and two of them are TextViews, so swapping
   * signStatusText and titleHeader would still compile but would bind the wrong views.
   */
  private ItemDocumentsToSignHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView signIconStatus, @NonNull LinearLayout signStatusContainer,
      @NonNull TextView signStatusText, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.signIconStatus = signIconStatus;
    this.signStatusContainer = signStatusContainer;
    this.signStatusText = signStatusText;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentsToSignHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentsToSignHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so parent only supplies layout params. The
    // root is then added by hand, which means attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_documents_to_sign_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentsToSignHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so only the first missing view is reported. For example,
      // if both sign_status_text and title_header are absent, the message names sign_status_text.
      id = R.id.sign_icon_status;
      ImageView signIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (signIconStatus == null) {
        break missingId;
      }

      id = R.id.sign_status_container;
      LinearLayout signStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (signStatusContainer == null) {
        break missingId;
      }

      id = R.id.sign_status_text;
      TextView signStatusText = ViewBindings.findChildViewById(rootView, id);
      if (signStatusText == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      return new ItemDocumentsToSignHeaderBinding((ConstraintLayout) rootView, signIconStatus,
          signStatusContainer, signStatusText, titleHeader);
    }
    // getResourceName returns the full package:type/entry name, ending for example in
    // id/title_header, so the exception message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

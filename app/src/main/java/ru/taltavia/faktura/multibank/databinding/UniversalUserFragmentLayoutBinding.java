/*
 * Binds universal_user_fragment_layout to typed view references. inflate builds the tree and
 * passes the root to bind, which looks up five required children by id and returns a holder whose
 * root is a ConstraintLayout. A missing child stops bind with an exception naming its resource id,
 * so a returned binding never has a null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class UniversalUserFragmentLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton closeButton;

  public final LinearLayout content;

  public final ConstraintLayout frame;

  public final ImageView mainIcon;

  public final LinearLayoutCompat mainLinearLayout;

  public final TextView title;

  /**
   * bind passes the same object as rootView and frame, so frame and getRoot() return the same
   * view.
   */
  private UniversalUserFragmentLayoutBinding(ConstraintLayout rootView, ImageButton closeButton,
      LinearLayout content, ConstraintLayout frame, ImageView mainIcon,
      LinearLayoutCompat mainLinearLayout, TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.frame = frame;
    this.mainIcon = mainIcon;
    this.mainLinearLayout = mainLinearLayout;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UniversalUserFragmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same contract as the one-argument form, except that the parent gives the root its layout
   * params. When attachToParent is true, the parent must be non-null to receive addView.
   */
  public static UniversalUserFragmentLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.universal_user_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UniversalUserFragmentLayoutBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Lookups run close_button, content, main_icon, main_linear_layout, title, and the first one
    // absent is the one reported.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // frame is the root view itself, so it is cast rather than searched for. No id is recorded,
      // and this step cannot lead to the missing-view path.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_linear_layout;
      LinearLayoutCompat mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UniversalUserFragmentLayoutBinding((ConstraintLayout) rootView, closeButton,
          content, frame, mainIcon, mainLinearLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

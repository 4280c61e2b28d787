/*
 * Binds update_application_fragment to typed references for two buttons, a close button, an image,
 * a title, a message and a toolbar frame. inflate builds the view tree and defers to bind. bind
 * resolves all seven children by id under the ConstraintLayout root before it constructs the
 * holder. Any absent child aborts binding with a NullPointerException naming that child's resource
 * id, so the fields are non-null whenever an instance exists.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class UpdateApplicationFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The two AppCompatButton fields are separate views with separate ids. bind checks
   * callBankButton first, so if both are missing the message names callBankButton.
   */
  public final AppCompatButton callBankButton;

  public final AppCompatButton updateAppActionButton;

  public final ImageButton updateAppCloseButton;

  public final ImageView updateAppImage;

  public final TextView updateAppMessage;

  public final TextView updateAppTitle;

  public final FrameLayout updateAppToolbar;

  /**
   * Reachable only from bind, and the fields are assigned once here.
   */
  private UpdateApplicationFragmentBinding(ConstraintLayout rootView,
      AppCompatButton callBankButton, AppCompatButton updateAppActionButton,
      ImageButton updateAppCloseButton, ImageView updateAppImage, TextView updateAppMessage,
      TextView updateAppTitle, FrameLayout updateAppToolbar) {
    this.rootView = rootView;
    this.callBankButton = callBankButton;
    this.updateAppActionButton = updateAppActionButton;
    this.updateAppCloseButton = updateAppCloseButton;
    this.updateAppImage = updateAppImage;
    this.updateAppMessage = updateAppMessage;
    this.updateAppTitle = updateAppTitle;
    this.updateAppToolbar = updateAppToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UpdateApplicationFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root stays detached even when a parent is given, leaving the
   * caller to add it; true adds it right after inflation.
   */
  public static UpdateApplicationFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is not attached during inflation, so this call returns the inflated root rather
    // than the parent, and that root is what bind requires.
    View root = inflater.inflate(R.layout.update_application_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order below. For a layout lacking both updateAppImage and updateAppToolbar,
   * the exception names updateAppImage because it is checked first.
   */
  public static UpdateApplicationFragmentBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.callBankButton;
      AppCompatButton callBankButton = ViewBindings.findChildViewById(rootView, id);
      if (callBankButton == null) {
        break missingId;
      }

      id = R.id.updateAppActionButton;
      AppCompatButton updateAppActionButton = ViewBindings.findChildViewById(rootView, id);
      if (updateAppActionButton == null) {
        break missingId;
      }

      id = R.id.updateAppCloseButton;
      ImageButton updateAppCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (updateAppCloseButton == null) {
        break missingId;
      }

      id = R.id.updateAppImage;
      ImageView updateAppImage = ViewBindings.findChildViewById(rootView, id);
      if (updateAppImage == null) {
        break missingId;
      }

      id = R.id.updateAppMessage;
      TextView updateAppMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateAppMessage == null) {
        break missingId;
      }

      id = R.id.updateAppTitle;
      TextView updateAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateAppTitle == null) {
        break missingId;
      }

      id = R.id.updateAppToolbar;
      FrameLayout updateAppToolbar = ViewBindings.findChildViewById(rootView, id);
      if (updateAppToolbar == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout.
      return new UpdateApplicationFragmentBinding((ConstraintLayout) rootView, callBankButton,
          updateAppActionButton, updateAppCloseButton, updateAppImage, updateAppMessage,
          updateAppTitle, updateAppToolbar);
    }
    // id is the last value set before the break, which is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

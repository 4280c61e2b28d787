/*
 * Binds the popup_window_password_requirements layout to typed fields: a LinearLayout root holding
 * an ImageButton, a title TextView, five numbered ImageViews, five numbered TextViews and a nested
 * LinearLayout. inflate creates the tree and forwards the root to bind. bind resolves all thirteen
 * children in a fixed order and either constructs the binding or throws, naming the first ID not
 * found. Callers then reach each view through its field without repeating lookups.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class PopupWindowPasswordRequirementsBinding implements ViewBinding {
  /**
   * The root LinearLayout; it is the view passed to bind, so getRoot hands back that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissButton;

  /**
   * Looked up among the root's descendants by findChildViewById, which skips the view it is called
   * on, so this is never the root view itself.
   */
  @NonNull
  public final LinearLayout passwordRequirementsPopup4;

  /**
   * Each numbered icon and text field is bound to its own ID carrying the same number, so adding
   * another numbered view means a new field, a constructor parameter, an assignment and a lookup
   * in bind.
   */
  @NonNull
  public final ImageView passwordRequirementsPopupIcon1;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon2;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon3;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon4;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon5;

  @NonNull
  public final TextView passwordRequirementsPopupTextView1;

  @NonNull
  public final TextView passwordRequirementsPopupTextView2;

  @NonNull
  public final TextView passwordRequirementsPopupTextView3;

  @NonNull
  public final TextView passwordRequirementsPopupTextView4;

  @NonNull
  public final TextView passwordRequirementsPopupTextView5;

  @NonNull
  public final TextView popupWindowTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private PopupWindowPasswordRequirementsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dismissButton, @NonNull LinearLayout passwordRequirementsPopup4,
      @NonNull ImageView passwordRequirementsPopupIcon1,
      @NonNull ImageView passwordRequirementsPopupIcon2,
      @NonNull ImageView passwordRequirementsPopupIcon3,
      @NonNull ImageView passwordRequirementsPopupIcon4,
      @NonNull ImageView passwordRequirementsPopupIcon5,
      @NonNull TextView passwordRequirementsPopupTextView1,
      @NonNull TextView passwordRequirementsPopupTextView2,
      @NonNull TextView passwordRequirementsPopupTextView3,
      @NonNull TextView passwordRequirementsPopupTextView4,
      @NonNull TextView passwordRequirementsPopupTextView5, @NonNull TextView popupWindowTitle) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.passwordRequirementsPopup4 = passwordRequirementsPopup4;
    this.passwordRequirementsPopupIcon1 = passwordRequirementsPopupIcon1;
    this.passwordRequirementsPopupIcon2 = passwordRequirementsPopupIcon2;
    this.passwordRequirementsPopupIcon3 = passwordRequirementsPopupIcon3;
    this.passwordRequirementsPopupIcon4 = passwordRequirementsPopupIcon4;
    this.passwordRequirementsPopupIcon5 = passwordRequirementsPopupIcon5;
    this.passwordRequirementsPopupTextView1 = passwordRequirementsPopupTextView1;
    this.passwordRequirementsPopupTextView2 = passwordRequirementsPopupTextView2;
    this.passwordRequirementsPopupTextView3 = passwordRequirementsPopupTextView3;
    this.passwordRequirementsPopupTextView4 = passwordRequirementsPopupTextView4;
    this.passwordRequirementsPopupTextView5 = passwordRequirementsPopupTextView5;
    this.popupWindowTitle = popupWindowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowPasswordRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowPasswordRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching stays under attachToParent; when that
    // flag is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.popup_window_password_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowPasswordRequirementsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search so that a break leaves it holding the ID that came back
    // null; because the thirteen lookups run in a fixed order, only the first absent view is
    // reported even if several are missing.
    missingId: {
      id = R.id.dismissButton;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Looked up right after dismissButton, so if both this layout and the icons are absent, this
      // ID is the one named in the exception.
      id = R.id.passwordRequirementsPopup4;
      LinearLayout passwordRequirementsPopup4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopup4 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon1;
      ImageView passwordRequirementsPopupIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon1 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon2;
      ImageView passwordRequirementsPopupIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon2 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon3;
      ImageView passwordRequirementsPopupIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon3 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon4;
      ImageView passwordRequirementsPopupIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon4 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon5;
      ImageView passwordRequirementsPopupIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon5 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView1;
      TextView passwordRequirementsPopupTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView1 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView2;
      TextView passwordRequirementsPopupTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView2 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView3;
      TextView passwordRequirementsPopupTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView3 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView4;
      TextView passwordRequirementsPopupTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView4 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView5;
      TextView passwordRequirementsPopupTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView5 == null) {
        break missingId;
      }

      // The title is looked up last; reaching the constructor below means all thirteen lookups
      // returned non-null views.
      id = R.id.popupWindowTitle;
      TextView popupWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the searches, so a root of a different type
      // throws ClassCastException once every child has been found.
      return new PopupWindowPasswordRequirementsBinding((LinearLayout) rootView, dismissButton,
          passwordRequirementsPopup4, passwordRequirementsPopupIcon1, passwordRequirementsPopupIcon2,
          passwordRequirementsPopupIcon3, passwordRequirementsPopupIcon4,
          passwordRequirementsPopupIcon5, passwordRequirementsPopupTextView1,
          passwordRequirementsPopupTextView2, passwordRequirementsPopupTextView3,
          passwordRequirementsPopupTextView4, passwordRequirementsPopupTextView5, popupWindowTitle);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/popupWindowTitle when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

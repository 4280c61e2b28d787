/*
 * Wraps the login_tips_list layout so callers get typed handles to one LinearLayout list, three
 * ImageView icons and three TextView labels instead of searching for them by ID. inflate adds the
 * layout straight into the given parent and then hands that same parent to bind, so the parent
 * becomes the root that getRoot returns. bind looks up all seven views under that root in a fixed
 * order and passes them to the private constructor, which only stores them. A binding object is
 * created only when every one of the seven views was found; otherwise bind throws.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class LoginTipsListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. After inflate it is the caller's parent, and after
   * a direct bind call it is whatever view was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout listWithTips;

  @NonNull
  public final ImageView loginRequirementsPopupIcon1;

  @NonNull
  public final ImageView loginRequirementsPopupIcon2;

  @NonNull
  public final ImageView loginRequirementsPopupIcon3;

  @NonNull
  public final TextView loginRequirementsPopupTextView1;

  @NonNull
  public final TextView loginRequirementsPopupTextView2;

  @NonNull
  public final TextView loginRequirementsPopupTextView3;

  /**
   * Only assigns fields. Non-null values are guaranteed by bind, which returns before calling this
   * if any lookup failed.
   */
  private LoginTipsListBinding(@NonNull View rootView, @NonNull LinearLayout listWithTips,
      @NonNull ImageView loginRequirementsPopupIcon1,
      @NonNull ImageView loginRequirementsPopupIcon2,
      @NonNull ImageView loginRequirementsPopupIcon3,
      @NonNull TextView loginRequirementsPopupTextView1,
      @NonNull TextView loginRequirementsPopupTextView2,
      @NonNull TextView loginRequirementsPopupTextView3) {
    this.rootView = rootView;
    this.listWithTips = listWithTips;
    this.loginRequirementsPopupIcon1 = loginRequirementsPopupIcon1;
    this.loginRequirementsPopupIcon2 = loginRequirementsPopupIcon2;
    this.loginRequirementsPopupIcon3 = loginRequirementsPopupIcon3;
    this.loginRequirementsPopupTextView1 = loginRequirementsPopupTextView1;
    this.loginRequirementsPopupTextView2 = loginRequirementsPopupTextView2;
    this.loginRequirementsPopupTextView3 = loginRequirementsPopupTextView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTipsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This binding has no attachToParent flag: a parent is required, and a null parent fails here
    // with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The value it returns is
    // ignored, so bind searches parent for the children.
    inflater.inflate(R.layout.login_tips_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginTipsListBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails the code after the block can name the
    // view that was missing.
    int id;
    // Each break jumps past the return to the error code below, and lookups stop at the first
    // miss. For example, if listWithTips and loginRequirementsPopupIcon1 exist but
    // loginRequirementsPopupIcon2 does not, id is left at R.id.loginRequirementsPopupIcon2 and
    // Icon3 is never checked.
    missingId: {
      id = R.id.listWithTips;
      LinearLayout listWithTips = ViewBindings.findChildViewById(rootView, R.id.listWithTips);
      if (listWithTips == null) {
        break missingId;
      }

      id = R.id.loginRequirementsPopupIcon1;
      ImageView loginRequirementsPopupIcon1 = ViewBindings.findChildViewById(rootView, R.id.loginRequirementsPopupIcon1);
      if (loginRequirementsPopupIcon1 == null) {
        break missingId;
      }

      id = R.id.loginRequirementsPopupIcon2;
      ImageView loginRequirementsPopupIcon2 = ViewBindings.findChildViewById(rootView, R.id.loginRequirementsPopupIcon2);
      if (loginRequirementsPopupIcon2 == null) {
        break missingId;
      }

      id = R.id.loginRequirementsPopupIcon3;
      ImageView loginRequirementsPopupIcon3 = ViewBindings.findChildViewById(rootView, R.id.loginRequirementsPopupIcon3);
      if (loginRequirementsPopupIcon3 == null) {
        break missingId;
      }

      id = R.id.loginRequirementsPopupTextView1;
      TextView loginRequirementsPopupTextView1 = ViewBindings.findChildViewById(rootView, R.id.loginRequirementsPopupTextView1);
      if (loginRequirementsPopupTextView1 == null) {
        break missingId;
      }

      id = R.id.loginRequirementsPopupTextView2;
      TextView loginRequirementsPopupTextView2 = ViewBindings.findChildViewById(rootView, R.id.loginRequirementsPopupTextView2);
      if (loginRequirementsPopupTextView2 == null) {
        break missingId;
      }

      id = R.id.loginRequirementsPopupTextView3;
      TextView loginRequirementsPopupTextView3 = ViewBindings.findChildViewById(rootView, R.id.loginRequirementsPopupTextView3);
      if (loginRequirementsPopupTextView3 == null) {
        break missingId;
      }

      return new LoginTipsListBinding(rootView, listWithTips, loginRequirementsPopupIcon1,
          loginRequirementsPopupIcon2, loginRequirementsPopupIcon3, loginRequirementsPopupTextView1,
          loginRequirementsPopupTextView2, loginRequirementsPopupTextView3);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example one
    // ending in id/loginRequirementsPopupIcon2, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

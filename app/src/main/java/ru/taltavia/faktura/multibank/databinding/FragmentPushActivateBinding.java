/*
 * Binds the views of the fragment_push_activate layout to typed fields: a button, titles and
 * explanation texts, an image and a TextboxControl for the verification code inside a frame.
 * inflate builds the tree and passes its root to bind. bind looks up each required child by id and
 * builds the instance. The first missing id is reported in a NullPointerException. The root
 * RelativeLayout is returned by getRoot and also stored as content.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentPushActivateBinding implements ViewBinding {
  /**
   * Same object as content, because bind casts the root for that field too.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final TextView codeExp;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout frameVerificationCode;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleExp;

  @NonNull
  public final TextboxControl verificationCode;

  /**
   * Only bind calls this, after confirming each view is present. title, titleExp and codeExp are
   * all TextViews, so their argument order must match the fields.
   */
  private FragmentPushActivateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull TextView codeExp, @NonNull RelativeLayout content,
      @NonNull FrameLayout frameVerificationCode, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView titleExp, @NonNull TextboxControl verificationCode) {
    this.rootView = rootView;
    this.btn = btn;
    this.codeExp = codeExp;
    this.content = content;
    this.frameVerificationCode = frameVerificationCode;
    this.image = image;
    this.title = title;
    this.titleExp = titleExp;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the view is added below and parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_push_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushActivateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Blocks run in field order; after a break, id names the first view that was not found.
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.code_exp;
      TextView codeExp = ViewBindings.findChildViewById(rootView, id);
      if (codeExp == null) {
        break missingId;
      }

      // content is the root itself, taken by cast rather than by child lookup, so a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.frame_verification_code;
      FrameLayout frameVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (frameVerificationCode == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_exp;
      TextView titleExp = ViewBindings.findChildViewById(rootView, id);
      if (titleExp == null) {
        break missingId;
      }

      id = R.id.verification_code;
      TextboxControl verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      return new FragmentPushActivateBinding((RelativeLayout) rootView, btn, codeExp, content,
          frameVerificationCode, image, title, titleExp, verificationCode);
    }
    // For example, a layout without verification_code fails here with that id's resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated failed-verification layout whose root is a CustomizableLinearLayout. bind
 * finds the cancel text, confirm button, header, icon and message text by ID in that order and
 * stops at the first one missing. It then throws a NullPointerException carrying that view's
 * resource name. The layout field is not looked up, because it is the root itself.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableButton;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableImageView;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableLinearLayout;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

public final class FragFailedVerificationBinding implements ViewBinding {
  private final CustomizableLinearLayout rootView;

  public final CustomizableTextView cancelButtonText;

  public final CustomizableButton confirmButton;

  public final HeaderView header;

  public final CustomizableImageView icon;

  /**
   * Same object as rootView, exposed publicly as its own field.
   */
  public final CustomizableLinearLayout layout;

  public final CustomizableTextView textView;

  private FragFailedVerificationBinding(CustomizableLinearLayout rootView,
      CustomizableTextView cancelButtonText, CustomizableButton confirmButton,
      HeaderView header, CustomizableImageView icon,
      CustomizableLinearLayout layout, CustomizableTextView textView) {
    this.rootView = rootView;
    this.cancelButtonText = cancelButtonText;
    this.confirmButton = confirmButton;
    this.header = header;
    this.icon = icon;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragFailedVerificationBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so whichever lookup breaks out leaves id pointing at the
    // view that was absent.
    missingId: {
      // The cancel ID is bound as a CustomizableTextView, so the layout element must be that type
      // or a subclass, or the assignment throws ClassCastException.
      id = R.id.ebs_frag_failed_verification_cancel_btn;
      CustomizableTextView cancelButtonText = rootView.findViewById(id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_confirm_btn;
      CustomizableButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_header;
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_iv;
      CustomizableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Cast instead of searched, so it can never be reported missing; a root of another type
      // throws ClassCastException here, before the message text is checked.
      CustomizableLinearLayout layout = (CustomizableLinearLayout) rootView;

      id = R.id.ebs_frag_failed_verification_tv;
      CustomizableTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new FragFailedVerificationBinding((CustomizableLinearLayout) rootView,
          cancelButtonText, confirmButton, header, icon, layout, textView);
    }
    // For example, with the icon absent, id still holds ebs_frag_failed_verification_iv, and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

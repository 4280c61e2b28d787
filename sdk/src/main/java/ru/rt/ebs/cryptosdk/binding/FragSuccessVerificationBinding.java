/*
 * Binds an inflated success-verification layout whose root is a CustomizableLinearLayout to its
 * header, icon and message text. bind finds them in that order and throws a NullPointerException
 * naming the first missing ID. The layout field reuses the root view.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableImageView;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableLinearLayout;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

public final class FragSuccessVerificationBinding implements ViewBinding {
  private final CustomizableLinearLayout rootView;

  public final HeaderView header;

  public final CustomizableImageView icon;

  public final CustomizableLinearLayout layout;

  public final CustomizableTextView textView;

  private FragSuccessVerificationBinding(CustomizableLinearLayout rootView,
      HeaderView header, CustomizableImageView icon,
      CustomizableLinearLayout layout, CustomizableTextView textView) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragSuccessVerificationBinding bind(View rootView) {
    int id;
    // A break out of this labelled block jumps to the throw below, and id still holds the ID that
    // failed.
    missingId: {
      id = R.id.ebs_frag_success_verification_header;
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ebs_frag_success_verification_iv;
      CustomizableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so a wrong root type raises ClassCastException
      // here, before the text view check runs.
      CustomizableLinearLayout layout = (CustomizableLinearLayout) rootView;

      id = R.id.ebs_frag_success_verification_tv;
      CustomizableTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new FragSuccessVerificationBinding((CustomizableLinearLayout) rootView, header, icon,
          layout, textView);
    }
    // For example, if both the icon and the text are missing, only
    // ebs_frag_success_verification_iv is reported, because the search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the success-verification screen: a header, an image and a message inside a
 * CustomizableLinearLayout root. inflate inflates the layout, adds it to the parent when asked and
 * returns bind's result. bind resolves header, image and text by id in that order. The same root
 * object fills both rootView, returned by getRoot, and the public ebsFragSuccessVerificationLl
 * field, so both refer to one view.
 */
package ru.rt.ebs.cryptosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableImageView;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableLinearLayout;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

/**
 * Binding of layout/ebs_frag_success_verification.xml.
 */
public final class EbsFragSuccessVerificationBinding implements ViewBinding {
  @NonNull
  private final CustomizableLinearLayout rootView;

  @NonNull
  public final CustomizableLinearLayout ebsFragSuccessVerificationLl;

  @NonNull
  public final HeaderView ebsFragSuccessVerificationHeader;

  @NonNull
  public final CustomizableImageView ebsFragSuccessVerificationIv;

  @NonNull
  public final CustomizableTextView ebsFragSuccessVerificationTv;

  private EbsFragSuccessVerificationBinding(@NonNull CustomizableLinearLayout rootView, @NonNull CustomizableLinearLayout ebsFragSuccessVerificationLl, @NonNull HeaderView ebsFragSuccessVerificationHeader, @NonNull CustomizableImageView ebsFragSuccessVerificationIv, @NonNull CustomizableTextView ebsFragSuccessVerificationTv) {
    this.rootView = rootView;
    this.ebsFragSuccessVerificationLl = ebsFragSuccessVerificationLl;
    this.ebsFragSuccessVerificationHeader = ebsFragSuccessVerificationHeader;
    this.ebsFragSuccessVerificationIv = ebsFragSuccessVerificationIv;
    this.ebsFragSuccessVerificationTv = ebsFragSuccessVerificationTv;
  }

  @Override
  @NonNull
  public CustomizableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbsFragSuccessVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbsFragSuccessVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a true attachToParent is honoured by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ebs_frag_success_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required; the first one missing stops the binding.
   */
  @NonNull
  public static EbsFragSuccessVerificationBinding bind(@NonNull View rootView) {
    int id;
    // The block's break exits to the error path with id set to whichever lookup returned null; a
    // full pass returns from inside the block, so the throw is skipped.
    missingId: {
      id = R.id.ebs_frag_success_verification_header;
      HeaderView ebsFragSuccessVerificationHeader = rootView.findViewById(id);
      if (ebsFragSuccessVerificationHeader == null) {
        break missingId;
      }

      id = R.id.ebs_frag_success_verification_iv;
      // The view under this id must be a CustomizableImageView; any other class throws
      // ClassCastException rather than being reported as missing.
      CustomizableImageView ebsFragSuccessVerificationIv = rootView.findViewById(id);
      if (ebsFragSuccessVerificationIv == null) {
        break missingId;
      }

      id = R.id.ebs_frag_success_verification_tv;
      CustomizableTextView ebsFragSuccessVerificationTv = rootView.findViewById(id);
      if (ebsFragSuccessVerificationTv == null) {
        break missingId;
      }

      // The root is cast twice to the same type, so both fields are one object; a different root
      // class throws ClassCastException.
      return new EbsFragSuccessVerificationBinding((CustomizableLinearLayout) rootView, (CustomizableLinearLayout) rootView, ebsFragSuccessVerificationHeader, ebsFragSuccessVerificationIv, ebsFragSuccessVerificationTv);
    }
    // For example, a layout lacking the text view yields a message ending in the
    // ebs_frag_success_verification_tv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the failed-verification screen: a header, an image, a message, a confirm button and a
 * cancel control, all inside a CustomizableLinearLayout root. inflate creates the layout,
 * optionally adds it to a parent, and defers to bind. bind resolves the five children by id in a
 * fixed order and throws on the first absent one. The root is stored twice, as rootView for
 * getRoot and as the public linear layout field.
 */
package ru.rt.ebs.cryptosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableButton;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableImageView;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableLinearLayout;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

/**
 * Binding of layout/ebs_frag_failed_verification.xml.
 */
public final class EbsFragFailedVerificationBinding implements ViewBinding {
  @NonNull
  private final CustomizableLinearLayout rootView;

  @NonNull
  public final CustomizableLinearLayout ebsFragFailedVerificationLl;

  @NonNull
  public final HeaderView ebsFragFailedVerificationHeader;

  @NonNull
  public final CustomizableImageView ebsFragFailedVerificationIv;

  @NonNull
  public final CustomizableTextView ebsFragFailedVerificationTv;

  @NonNull
  public final CustomizableButton ebsFragFailedVerificationConfirmBtn;

  @NonNull
  public final CustomizableTextView ebsFragFailedVerificationCancelBtn;

  private EbsFragFailedVerificationBinding(@NonNull CustomizableLinearLayout rootView, @NonNull CustomizableLinearLayout ebsFragFailedVerificationLl, @NonNull HeaderView ebsFragFailedVerificationHeader, @NonNull CustomizableImageView ebsFragFailedVerificationIv, @NonNull CustomizableTextView ebsFragFailedVerificationTv, @NonNull CustomizableButton ebsFragFailedVerificationConfirmBtn, @NonNull CustomizableTextView ebsFragFailedVerificationCancelBtn) {
    this.rootView = rootView;
    this.ebsFragFailedVerificationLl = ebsFragFailedVerificationLl;
    this.ebsFragFailedVerificationHeader = ebsFragFailedVerificationHeader;
    this.ebsFragFailedVerificationIv = ebsFragFailedVerificationIv;
    this.ebsFragFailedVerificationTv = ebsFragFailedVerificationTv;
    this.ebsFragFailedVerificationConfirmBtn = ebsFragFailedVerificationConfirmBtn;
    this.ebsFragFailedVerificationCancelBtn = ebsFragFailedVerificationCancelBtn;
  }

  @Override
  @NonNull
  public CustomizableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbsFragFailedVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbsFragFailedVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, and a true flag with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.ebs_frag_failed_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required; the first one missing stops the binding.
   */
  @NonNull
  public static EbsFragFailedVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, image, text, confirm, cancel; when several are missing, only the
    // earliest in that order is reported, because the first null breaks out of the block.
    missingId: {
      id = R.id.ebs_frag_failed_verification_header;
      HeaderView ebsFragFailedVerificationHeader = rootView.findViewById(id);
      if (ebsFragFailedVerificationHeader == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_iv;
      CustomizableImageView ebsFragFailedVerificationIv = rootView.findViewById(id);
      if (ebsFragFailedVerificationIv == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_tv;
      CustomizableTextView ebsFragFailedVerificationTv = rootView.findViewById(id);
      if (ebsFragFailedVerificationTv == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_confirm_btn;
      CustomizableButton ebsFragFailedVerificationConfirmBtn = rootView.findViewById(id);
      if (ebsFragFailedVerificationConfirmBtn == null) {
        break missingId;
      }

      id = R.id.ebs_frag_failed_verification_cancel_btn;
      // The cancel control is typed as a CustomizableTextView, not a button, so the layout's view
      // under this id must be that class or a subclass.
      CustomizableTextView ebsFragFailedVerificationCancelBtn = rootView.findViewById(id);
      if (ebsFragFailedVerificationCancelBtn == null) {
        break missingId;
      }

      // Both root arguments are the same object; a root that is not a CustomizableLinearLayout
      // throws ClassCastException here even when every child was found.
      return new EbsFragFailedVerificationBinding((CustomizableLinearLayout) rootView, (CustomizableLinearLayout) rootView, ebsFragFailedVerificationHeader, ebsFragFailedVerificationIv, ebsFragFailedVerificationTv, ebsFragFailedVerificationConfirmBtn, ebsFragFailedVerificationCancelBtn);
    }
    // Only reached through a break, so id is the last one assigned: with the image missing it
    // names ebs_frag_failed_verification_iv. The exception type is NullPointerException whichever
    // child failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated verification activity layout, whose root FrameLayout is also the container
 * field. inflate builds the view under an optional parent and passes it to bind, which casts the
 * same root into both fields without looking up any child.
 */
package ru.rt.ebs.cryptosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.rt.ebs.cryptosdk.R;

/**
 * Binding of layout/ebs_act_verification.xml.
 */
public final class EbsActVerificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ebsActVerificationFlContainer;

  private EbsActVerificationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ebsActVerificationFlContainer) {
    this.rootView = rootView;
    this.ebsActVerificationFlContainer = ebsActVerificationFlContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbsActVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbsActVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends its layout params here; the view is added by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ebs_act_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required; the first one missing stops the binding.
   */
  @NonNull
  public static EbsActVerificationBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new EbsActVerificationBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}

/*
 * View binding for the verification activity layout: inflate builds the layout with no parent and
 * wraps its root FrameLayout, the only view the binding exposes.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;

public final class ActVerificationBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Both arguments receive the same root view, and only the first is kept.
   */
  private ActVerificationBinding(FrameLayout rootView, FrameLayout layout) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActVerificationBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.ebs_act_verification, null, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's root element is a FrameLayout.
    FrameLayout rootView = (FrameLayout) root;

    return new ActVerificationBinding(rootView, rootView);
  }
}

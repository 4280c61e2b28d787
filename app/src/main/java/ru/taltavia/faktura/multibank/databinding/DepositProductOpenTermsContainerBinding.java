/*
 * Binds a layout whose views are inflated straight into a caller's parent, so the parent itself
 * becomes the binding root and no child views are held. bind wraps whatever view it is given and
 * rejects only null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DepositProductOpenTermsContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DepositProductOpenTermsContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductOpenTermsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The returned view is
    // ignored, and parent itself is passed to bind as the root.
    inflater.inflate(R.layout.deposit_product_open_terms_container, parent);
    return bind(parent);
  }

  @NonNull
  public static DepositProductOpenTermsContainerBinding bind(@NonNull View rootView) {
    // Explicit check, so a null argument fails here with the message rootView instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DepositProductOpenTermsContainerBinding(rootView);
  }
}

/*
 * Binds pin_fingerprint_view, whose root is itself a FingerprintView. No children are looked up,
 * so the binding holds the same object twice: as getRoot() and as fingerprint.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;

public final class PinFingerprintViewBinding implements ViewBinding {
  @NonNull
  private final FingerprintView rootView;

  @NonNull
  public final FingerprintView fingerprint;

  private PinFingerprintViewBinding(@NonNull FingerprintView rootView,
      @NonNull FingerprintView fingerprint) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
  }

  @Override
  @NonNull
  public FingerprintView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFingerprintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinFingerprintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_fingerprint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinFingerprintViewBinding bind(@NonNull View rootView) {
    // With no ids to check, a null root is reported explicitly as NullPointerException with the
    // message rootView. A root that is not a FingerprintView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fingerprint is the root cast once more, not a separate child view.
    FingerprintView fingerprint = (FingerprintView) rootView;

    return new PinFingerprintViewBinding((FingerprintView) rootView, fingerprint);
  }
}

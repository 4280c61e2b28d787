/*
 * Binds the fragment_qr_scanner layout to typed fields. Either inflate overload builds the view
 * tree and hands its root to bind, which looks up the error text view, the parent_rel
 * RelativeLayout and the loader. bind returns a binding only when all three are found. The
 * ConstraintLayout root and the three children are fixed at construction, so a binding stays tied
 * to the one tree it was made from.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentQrScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HideEmptyTextView error;

  @NonNull
  public final RelativeLayout parentRel;

  @NonNull
  public final VipProgressBar qrScannerLoader;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private FragmentQrScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HideEmptyTextView error, @NonNull RelativeLayout parentRel,
      @NonNull VipProgressBar qrScannerLoader) {
    this.rootView = rootView;
    this.error = error;
    this.parentRel = parentRel;
    this.qrScannerLoader = qrScannerLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; attaching is done separately below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking it, so breaking out leaves id naming the
    // first missing view; the lookup order here decides which one is reported when several are
    // absent.
    missingId: {
      id = R.id.error;
      HideEmptyTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.parent_rel;
      RelativeLayout parentRel = ViewBindings.findChildViewById(rootView, id);
      if (parentRel == null) {
        break missingId;
      }

      id = R.id.qrScannerLoader;
      VipProgressBar qrScannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (qrScannerLoader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails with
      // ClassCastException here, after all lookups have passed.
      return new FragmentQrScannerBinding((ConstraintLayout) rootView, error, parentRel,
          qrScannerLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

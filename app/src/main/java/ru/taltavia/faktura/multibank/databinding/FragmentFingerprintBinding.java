/*
 * Holds typed references to the views of the fragment_fingerprint layout, so callers reach them
 * through fields instead of repeated id lookups. Both inflate overloads end in bind, which
 * resolves four required children under a RelativeLayout root and throws as soon as one is absent.
 * Every field is final and set only by the private constructor, so an instance can only come from
 * inflate or bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;

public final class FragmentFingerprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FingerprintView fingerprint;

  @NonNull
  public final TextView fingerprintHint;

  @NonNull
  public final ImageView imageCansel;

  private FragmentFingerprintBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull FingerprintView fingerprint, @NonNull TextView fingerprintHint,
      @NonNull ImageView imageCansel) {
    this.rootView = rootView;
    this.desc = desc;
    this.fingerprint = fingerprint;
    this.fingerprintHint = fingerprintHint;
    this.imageCansel = imageCansel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params written on the root in the XML are not resolved
    // against any container; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent rather than the layout root that bind expects. The parent is still passed
    // so the root gets layout params from it. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFingerprintBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, R.id.desc);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fingerprint;
      // The lookup result is cast to the declared type, so a view with this id of another class
      // fails with a ClassCastException rather than taking the missing-view branch.
      FingerprintView fingerprint = ViewBindings.findChildViewById(rootView, R.id.fingerprint);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.fingerprint_hint;
      TextView fingerprintHint = ViewBindings.findChildViewById(rootView, R.id.fingerprint_hint);
      if (fingerprintHint == null) {
        break missingId;
      }

      id = R.id.image_cansel;
      ImageView imageCansel = ViewBindings.findChildViewById(rootView, R.id.image_cansel);
      if (imageCansel == null) {
        break missingId;
      }

      return new FragmentFingerprintBinding((RelativeLayout) rootView, desc, fingerprint,
          fingerprintHint, imageCansel);
    }
    // For example, if desc resolves but fingerprint does not, id still holds R.id.fingerprint when
    // the break fires, so the message names that entry in package:id/fingerprint form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the header, progress bar and web view of the identity-provider authorization screen under
 * its FrameLayout root. Callers get it through inflate, which inflates the layout and hands the
 * root to bind, or through bind alone for a view inflated elsewhere. bind looks each child up by
 * id and builds the instance only once all three are found.
 */
package ru.rt.ebs.cryptosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableProgressBar;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

/**
 * Binding of layout/ebs_frag_esia_auth.xml.
 */
public final class EbsFragEsiaAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderView ebsFragEsiaAuthHeader;

  @NonNull
  public final CustomizableProgressBar ebsFragEsiaAuthPb;

  @NonNull
  public final WebView ebsFragEsiaAuthWebView;

  private EbsFragEsiaAuthBinding(@NonNull FrameLayout rootView, @NonNull HeaderView ebsFragEsiaAuthHeader, @NonNull CustomizableProgressBar ebsFragEsiaAuthPb, @NonNull WebView ebsFragEsiaAuthWebView) {
    this.rootView = rootView;
    this.ebsFragEsiaAuthHeader = ebsFragEsiaAuthHeader;
    this.ebsFragEsiaAuthPb = ebsFragEsiaAuthPb;
    this.ebsFragEsiaAuthWebView = ebsFragEsiaAuthWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbsFragEsiaAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbsFragEsiaAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ebs_frag_esia_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required; the first one missing stops the binding.
   */
  @NonNull
  public static EbsFragEsiaAuthBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error below, with id still
    // holding the id that was not found; reaching the end of the block returns instead.
    missingId: {
      id = R.id.ebs_frag_esia_auth_header;
      // The lookup searches the root and its descendants; a view of another class under this id
      // throws ClassCastException on assignment.
      HeaderView ebsFragEsiaAuthHeader = rootView.findViewById(id);
      if (ebsFragEsiaAuthHeader == null) {
        break missingId;
      }

      id = R.id.ebs_frag_esia_auth_pb;
      CustomizableProgressBar ebsFragEsiaAuthPb = rootView.findViewById(id);
      if (ebsFragEsiaAuthPb == null) {
        break missingId;
      }

      id = R.id.ebs_frag_esia_auth_webView;
      WebView ebsFragEsiaAuthWebView = rootView.findViewById(id);
      if (ebsFragEsiaAuthWebView == null) {
        break missingId;
      }

      return new EbsFragEsiaAuthBinding((FrameLayout) rootView, ebsFragEsiaAuthHeader, ebsFragEsiaAuthPb, ebsFragEsiaAuthWebView);
    }
    // getResourceName yields the full package:id/name form, so a missing progress bar reports the
    // ebs_frag_esia_auth_pb entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

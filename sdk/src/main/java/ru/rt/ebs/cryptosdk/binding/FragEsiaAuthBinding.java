/*
 * Binds an already inflated auth screen layout to typed fields. bind looks up the header, progress
 * bar and web view by ID in a fixed order. If all three are found, it wraps them together with the
 * root cast to FrameLayout; otherwise it throws, naming the first missing ID.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableProgressBar;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

public final class FragEsiaAuthBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final HeaderView header;

  public final CustomizableProgressBar progressBar;

  public final WebView webView;

  private FragEsiaAuthBinding(FrameLayout rootView, HeaderView header,
      CustomizableProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragEsiaAuthBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id holding the ID of the first view that was not found.
    missingId: {
      id = R.id.ebs_frag_esia_auth_header;
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ebs_frag_esia_auth_pb;
      CustomizableProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ebs_frag_esia_auth_webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragEsiaAuthBinding((FrameLayout) rootView, header, progressBar, webView);
    }
    // For example, if only the web view is absent, id is ebs_frag_esia_auth_webView, and its full
    // resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

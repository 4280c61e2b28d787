/*
 * Binds the fragment_bbo_webview layout, which pairs a close button with a WebView under a
 * ConstraintLayout root. inflate hands the new tree to bind, which finds both views or throws a
 * NullPointerException naming the first one absent. Only then does bind wrap them in a binding
 * whose fields stay fixed for its lifetime.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentBboWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bboWebViewFragmentCloseButton;

  @NonNull
  public final WebView content;

  private FragmentBboWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bboWebViewFragmentCloseButton, @NonNull WebView content) {
    this.rootView = rootView;
    this.bboWebViewFragmentCloseButton = bboWebViewFragmentCloseButton;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBboWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBboWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bbo_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBboWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bboWebViewFragmentCloseButton;
      ImageButton bboWebViewFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bboWebViewFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.content;
      // The WebView is only located here. This class applies no WebView settings, so any
      // configuration the screen needs is left to the caller.
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new FragmentBboWebviewBinding((ConstraintLayout) rootView,
          bboWebViewFragmentCloseButton, content);
    }
    // id holds one of the R.id constants assigned above, and getResourceName turns it into a
    // readable package:id/entry string. For example, the name ends in id/content when the close
    // button was found but the WebView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

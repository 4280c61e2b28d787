/*
 * Binds an inflated photo recording layout with a FrameLayout root to its button, header, image
 * view, camera preview and web view. bind checks six IDs in a fixed order and throws on the first
 * missing one. The gradient view only has to exist and is not kept.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableButton;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;

public final class FragPhotoRecordingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CustomizableButton button;

  public final HeaderView header;

  public final ImageView imageView;

  public final PreviewView previewView;

  public final WebView webView;

  // the gradient view must be present in the layout but is not kept
  private FragPhotoRecordingBinding(FrameLayout rootView,
      CustomizableButton button, HeaderView header, ImageView imageView,
      PreviewView previewView, WebView webView, View gradientView) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.imageView = imageView;
    this.previewView = previewView;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each found view is cast to the declared field type, so the layout must use those types or
   * their subclasses.
   */
  public static FragPhotoRecordingBinding bind(View rootView) {
    int id;
    // A break from this labelled block skips the return and reaches the throw, with id naming the
    // failed lookup.
    missingId: {
      id = R.id.ebs_frag_photo_recording_btn;
      CustomizableButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ebs_frag_photo_recording_header;
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ebs_frag_photo_recording_iv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ebs_frag_photo_recording_preview;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.ebs_frag_photo_recording_web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // This check uses the video recording screen's gradient ID, so the photo layout must contain
      // a view with that ID or bind throws.
      id = R.id.ebs_frag_video_recording_gradient_view;
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
        break missingId;
      }

      return new FragPhotoRecordingBinding((FrameLayout) rootView, button, header, imageView,
          previewView, webView, gradientView);
    }
    // If the preview is missing, for example, the message names ebs_frag_photo_recording_preview,
    // because the lookups that follow it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated video recording layout with a FrameLayout root to its button, header, camera
 * preview, timer indicator and web view. bind checks six IDs in a fixed order, including a
 * gradient view that must exist but is not kept. It throws a NullPointerException naming the first
 * ID it cannot find.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CameraPreview;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableButton;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;
import ru.rt.ebs.cryptosdk.presentation.customView.TimerIndicatorView;

public final class FragVideoRecordingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CustomizableButton button;

  public final HeaderView header;

  public final CameraPreview cameraPreview;

  public final TimerIndicatorView timerIndicator;

  public final WebView webView;

  // the gradient view must be present in the layout but is not kept
  private FragVideoRecordingBinding(FrameLayout rootView,
      CustomizableButton button, View gradientView, HeaderView header,
      CameraPreview cameraPreview, TimerIndicatorView timerIndicator,
      WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.cameraPreview = cameraPreview;
    this.timerIndicator = timerIndicator;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragVideoRecordingBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the first view not found.
    missingId: {
      id = R.id.ebs_frag_video_recording_btn;
      CustomizableButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // Checked second, so a missing gradient is reported even if the header or preview is missing
      // as well.
      id = R.id.ebs_frag_video_recording_gradient_view;
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.ebs_frag_video_recording_header;
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The texture view ID must hold a CameraPreview or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.ebs_frag_video_recording_texture_view;
      CameraPreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.ebs_frag_video_recording_timer_indicator;
      TimerIndicatorView timerIndicator = rootView.findViewById(id);
      if (timerIndicator == null) {
        break missingId;
      }

      id = R.id.ebs_frag_video_recording_web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragVideoRecordingBinding((FrameLayout) rootView, button, gradientView, header,
          cameraPreview, timerIndicator, webView);
    }
    // For example, with the timer absent, the message carries the resource name of
    // ebs_frag_video_recording_timer_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

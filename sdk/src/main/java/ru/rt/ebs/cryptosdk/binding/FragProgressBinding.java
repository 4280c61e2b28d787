/*
 * Binds an inflated progress screen layout whose root is a CustomizableLinearLayout to its header,
 * point progress indicator and title text. bind looks these up in order and throws on the first
 * missing one. The layout field is the root itself.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableLinearLayout;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;
import ru.rt.ebs.cryptosdk.presentation.customView.PointProgress;

public final class FragProgressBinding implements ViewBinding {
  private final CustomizableLinearLayout rootView;

  public final HeaderView header;

  public final CustomizableLinearLayout layout;

  public final PointProgress pointProgress;

  public final CustomizableTextView tvTitle;

  private FragProgressBinding(CustomizableLinearLayout rootView,
      HeaderView header, CustomizableLinearLayout layout,
      PointProgress pointProgress, CustomizableTextView tvTitle) {
    this.rootView = rootView;
    this.header = header;
    this.layout = layout;
    this.pointProgress = pointProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the progress layout, since it is cast to CustomizableLinearLayout
   * both for the layout field and for the constructor.
   */
  public static FragProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frag_progress_header;
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so it can never be the missing view; a root of
      // another type throws ClassCastException instead.
      CustomizableLinearLayout layout = (CustomizableLinearLayout) rootView;

      id = R.id.frag_progress_point;
      PointProgress pointProgress = rootView.findViewById(id);
      if (pointProgress == null) {
        break missingId;
      }

      id = R.id.frag_progress_tv_title;
      CustomizableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragProgressBinding((CustomizableLinearLayout) rootView, header, layout,
          pointProgress, tvTitle);
    }
    // For example, with only the title absent, id is frag_progress_tv_title, and that resource
    // name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the three-dot progress layout into a caller-supplied parent and binds its centre, left
 * and right point images. The lookups run in that order, and the first missing ID causes a
 * NullPointerException with its resource name. The parent serves as the binding's root.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;

public final class ViewProgressBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageView viewProgressIvPointCentre;

  public final AppCompatImageView viewProgressIvPointLeft;

  public final AppCompatImageView viewProgressIvPointRight;

  private ViewProgressBinding(View rootView, AppCompatImageView pointCentre,
      AppCompatImageView pointLeft, AppCompatImageView pointRight) {
    this.rootView = rootView;
    this.viewProgressIvPointCentre = pointCentre;
    this.viewProgressIvPointLeft = pointLeft;
    this.viewProgressIvPointRight = pointRight;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must not be null, because it receives the inflated views and is then searched for them.
   */
  public static ViewProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing a parent attaches the inflated views to it, so the point images are then found
    // through parent.
    inflater.inflate(R.layout.ebs_view_progress, parent);
    int id;
    // id tracks the current lookup, so a break leaves it naming the first absent image.
    missingId: {
      id = R.id.view_progress_iv_point_centre;
      AppCompatImageView pointCentre = parent.findViewById(id);
      if (pointCentre == null) {
        break missingId;
      }

      id = R.id.view_progress_iv_point_left;
      AppCompatImageView pointLeft = parent.findViewById(id);
      if (pointLeft == null) {
        break missingId;
      }

      id = R.id.view_progress_iv_point_right;
      AppCompatImageView pointRight = parent.findViewById(id);
      if (pointRight == null) {
        break missingId;
      }

      // parent is the root, so getRoot returns the container the points were inflated into.
      return new ViewProgressBinding(parent, pointCentre, pointLeft, pointRight);
    }
    // For example, if only the right point is missing, the message names
    // view_progress_iv_point_right.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

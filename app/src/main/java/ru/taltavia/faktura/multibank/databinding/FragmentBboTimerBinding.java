/*
 * Binds the fragment_bbo_timer layout, collecting a circular progress indicator, a close button, a
 * nested ConstraintLayout and three text views from under the root. inflate creates the tree and
 * optionally adds it to a parent. bind then checks the six IDs in order and throws on the first
 * one that is absent. Because the constructor is private and called only from bind, each field of
 * an instance holds a view that was actually found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.taltavia.faktura.multibank.R;

public final class FragmentBboTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator bigProgressBar;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A ConstraintLayout inside the root, which is itself a ConstraintLayout. This one is found by
   * ID, while the root comes from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout progressConstraintView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final TextView title;

  private FragmentBboTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator bigProgressBar, @NonNull ImageButton closeButton,
      @NonNull ConstraintLayout progressConstraintView, @NonNull TextView subTitle,
      @NonNull TextView timerTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bigProgressBar = bigProgressBar;
    this.closeButton = closeButton;
    this.progressConstraintView = progressConstraintView;
    this.subTitle = subTitle;
    this.timerTextView = timerTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBboTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBboTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root. If it
    // attached, it would return the parent, and bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_bbo_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBboTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bigProgressBar;
      CircularProgressIndicator bigProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bigProgressBar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progressConstraintView;
      ConstraintLayout progressConstraintView = ViewBindings.findChildViewById(rootView, id);
      if (progressConstraintView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      // Looked up last, so if title and an earlier view are both missing, the error names the
      // earlier one.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentBboTimerBinding((ConstraintLayout) rootView, bigProgressBar, closeButton,
          progressConstraintView, subTitle, timerTextView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

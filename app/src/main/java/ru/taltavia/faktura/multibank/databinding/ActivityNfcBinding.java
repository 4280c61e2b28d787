/*
 * Holds typed references to the views of the activity_nfc layout so callers skip repeated id
 * lookups. Either inflate overload builds the view tree and passes it to bind. Callers that
 * already have a tree call bind directly. bind resolves seven children by id and only then calls
 * the private constructor, so an instance exists only once every field is non-null. A failed
 * lookup ends in an exception instead of a partly filled binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ActivityNfcBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot(); bind casts it to ConstraintLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstOval;

  @NonNull
  public final TextView hintTextNfcActivity;

  @NonNull
  public final ImageView secondOval;

  @NonNull
  public final ImageView theredOval;

  @NonNull
  public final FrameLayout topErrorCircleActivityNfc;

  @NonNull
  public final FrameLayout topSearchCircleActivityNfc;

  @NonNull
  public final TextView topTextNfcActivity;

  /**
   * Reached only from bind after every lookup succeeded, so none of these arguments is null.
   */
  private ActivityNfcBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstOval,
      @NonNull TextView hintTextNfcActivity, @NonNull ImageView secondOval,
      @NonNull ImageView theredOval, @NonNull FrameLayout topErrorCircleActivityNfc,
      @NonNull FrameLayout topSearchCircleActivityNfc, @NonNull TextView topTextNfcActivity) {
    this.rootView = rootView;
    this.firstOval = firstOval;
    this.hintTextNfcActivity = hintTextNfcActivity;
    this.secondOval = secondOval;
    this.theredOval = theredOval;
    this.topErrorCircleActivityNfc = topErrorCircleActivityNfc;
    this.topSearchCircleActivityNfc = topSearchCircleActivityNfc;
    this.topTextNfcActivity = topTextNfcActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so parent only supplies layout params and attaching is a
   * separate addView; when attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still names the view that failed; with
    // first_oval and hintTextNfcActivity found but second_oval absent, the break leaves id at
    // R.id.second_oval.
    missingId: {
      id = R.id.first_oval;
      ImageView firstOval = ViewBindings.findChildViewById(rootView, id);
      if (firstOval == null) {
        break missingId;
      }

      id = R.id.hintTextNfcActivity;
      TextView hintTextNfcActivity = ViewBindings.findChildViewById(rootView, id);
      if (hintTextNfcActivity == null) {
        break missingId;
      }

      id = R.id.second_oval;
      ImageView secondOval = ViewBindings.findChildViewById(rootView, id);
      if (secondOval == null) {
        break missingId;
      }

      id = R.id.thered_oval;
      ImageView theredOval = ViewBindings.findChildViewById(rootView, id);
      if (theredOval == null) {
        break missingId;
      }

      id = R.id.topErrorCircleActivityNfc;
      FrameLayout topErrorCircleActivityNfc = ViewBindings.findChildViewById(rootView, id);
      if (topErrorCircleActivityNfc == null) {
        break missingId;
      }

      id = R.id.topSearchCircleActivityNfc;
      FrameLayout topSearchCircleActivityNfc = ViewBindings.findChildViewById(rootView, id);
      if (topSearchCircleActivityNfc == null) {
        break missingId;
      }

      id = R.id.topTextNfcActivity;
      TextView topTextNfcActivity = ViewBindings.findChildViewById(rootView, id);
      if (topTextNfcActivity == null) {
        break missingId;
      }

      return new ActivityNfcBinding((ConstraintLayout) rootView, firstOval, hintTextNfcActivity,
          secondOval, theredOval, topErrorCircleActivityNfc, topSearchCircleActivityNfc,
          topTextNfcActivity);
    }
    // Reached only through a break; the failing id becomes its full resource name, one ending in
    // id/second_oval in that example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

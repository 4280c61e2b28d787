/*
 * Gives typed access to the eight views of the course_hint layout: three SumTextView fields, a
 * HideEmptyTextView, a Space and three plain TextViews under a ConstraintLayout root. Callers
 * either inflate the layout, optionally attaching it to a parent, or bind an existing tree;
 * inflate always ends by calling bind. bind resolves the views one at a time in declaration order,
 * and the binding is built only when all eight are present. A binding never holds a null view: a
 * missing id aborts with a NullPointerException that names the id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class CourseHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HideEmptyTextView courseHint;

  @NonNull
  public final Space courseSpace;

  @NonNull
  public final SumTextView multiplier;

  @NonNull
  public final TextView rateHint;

  @NonNull
  public final SumTextView scale;

  @NonNull
  public final SumTextView secondSum;

  @NonNull
  public final TextView secondSumHint;

  @NonNull
  public final TextView textFor;

  private CourseHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull HideEmptyTextView courseHint, @NonNull Space courseSpace,
      @NonNull SumTextView multiplier, @NonNull TextView rateHint, @NonNull SumTextView scale,
      @NonNull SumTextView secondSum, @NonNull TextView secondSumHint, @NonNull TextView textFor) {
    this.rootView = rootView;
    this.courseHint = courseHint;
    this.courseSpace = courseSpace;
    this.multiplier = multiplier;
    this.rateHint = rateHint;
    this.scale = scale;
    this.secondSum = secondSum;
    this.secondSumHint = secondSumHint;
    this.textFor = textFor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: no parent, so nothing is attached and no container supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the inflated view itself, not parent; that
    // view is what bind casts and wraps.
    View root = inflater.inflate(R.layout.course_hint, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the block so that, after a break, it still holds the identifier of
    // the failed lookup for the message below.
    missingId: {
      id = R.id.course_hint;
      HideEmptyTextView courseHint = ViewBindings.findChildViewById(rootView, id);
      if (courseHint == null) {
        break missingId;
      }

      id = R.id.course_space;
      Space courseSpace = ViewBindings.findChildViewById(rootView, id);
      if (courseSpace == null) {
        break missingId;
      }

      id = R.id.multiplier;
      SumTextView multiplier = ViewBindings.findChildViewById(rootView, id);
      if (multiplier == null) {
        break missingId;
      }

      id = R.id.rate_hint;
      TextView rateHint = ViewBindings.findChildViewById(rootView, id);
      if (rateHint == null) {
        break missingId;
      }

      id = R.id.scale;
      SumTextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.second_sum;
      SumTextView secondSum = ViewBindings.findChildViewById(rootView, id);
      if (secondSum == null) {
        break missingId;
      }

      id = R.id.second_sum_hint;
      TextView secondSumHint = ViewBindings.findChildViewById(rootView, id);
      if (secondSumHint == null) {
        break missingId;
      }

      id = R.id.text_for;
      TextView textFor = ViewBindings.findChildViewById(rootView, id);
      if (textFor == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CourseHintBinding((ConstraintLayout) rootView, courseHint, courseSpace,
          multiplier, rateHint, scale, secondSum, secondSumHint, textFor);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing scale view
    // gives a name ending in id/scale.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the work_period layout, whose root is a single TextView with no children to look up, so
 * the binding holds only that root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class WorkPeriodBinding implements ViewBinding {
  private final TextView rootView;

  private WorkPeriodBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static WorkPeriodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WorkPeriodBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only checks for null and casts. A root that is not a TextView fails with ClassCastException,
   * and there is no missing-id path because no other view is required.
   */
  public static WorkPeriodBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WorkPeriodBinding((TextView) rootView);
  }
}

/*
 * Binds the work_week layout: a LinearLayout root holding seven LinearLayout children named after
 * weekdays. inflate builds the tree and calls bind. bind resolves the seven children by id and
 * either returns a fully populated holder or throws a NullPointerException naming the first absent
 * id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class WorkWeekBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Fields are declared alphabetically, not in weekday order. The constructor parameters and the
   * arguments bind passes follow that same order, so they line up by position.
   */
  public final LinearLayout friday;

  public final LinearLayout monday;

  public final LinearLayout saturday;

  public final LinearLayout sunday;

  public final LinearLayout thursday;

  public final LinearLayout tuesday;

  public final LinearLayout wednesday;

  private WorkWeekBinding(LinearLayout rootView, LinearLayout friday, LinearLayout monday,
      LinearLayout saturday, LinearLayout sunday, LinearLayout thursday, LinearLayout tuesday,
      LinearLayout wednesday) {
    this.rootView = rootView;
    this.friday = friday;
    this.monday = monday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WorkWeekBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WorkWeekBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is friday, monday, saturday, sunday, thursday, tuesday, wednesday. If monday and
   * sunday are both missing, monday is reported, because the break happens at the first failure.
   */
  public static WorkWeekBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.friday;
      LinearLayout friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      LinearLayout monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.saturday;
      LinearLayout saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      LinearLayout sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      LinearLayout thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      LinearLayout tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      LinearLayout wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WorkWeekBinding((LinearLayout) rootView, friday, monday, saturday, sunday, thursday,
          tuesday, wednesday);
    }
    // getResourceName returns the full name in package:type/entry form, so the message ends with
    // something like package:id/monday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

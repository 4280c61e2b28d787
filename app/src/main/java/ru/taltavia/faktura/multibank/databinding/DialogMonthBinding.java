/*
 * Wraps the dialog_month layout, a RelativeLayout holding four FlexboxLayout views, in typed
 * fields. bind looks up eight, fifteen, one and twenty_two by id and builds the binding only when
 * all four exist. Otherwise it throws with the resource name of the first absent id. Both inflate
 * overloads end in bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

public final class DialogMonthBinding implements ViewBinding {
  /**
   * Exposed via getRoot. bind casts the incoming view to RelativeLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout eight;

  @NonNull
  public final FlexboxLayout fifteen;

  @NonNull
  public final FlexboxLayout one;

  @NonNull
  public final FlexboxLayout twentyTwo;

  private DialogMonthBinding(@NonNull RelativeLayout rootView, @NonNull FlexboxLayout eight,
      @NonNull FlexboxLayout fifteen, @NonNull FlexboxLayout one,
      @NonNull FlexboxLayout twentyTwo) {
    this.rootView = rootView;
    this.eight = eight;
    this.fifteen = fifteen;
    this.one = one;
    this.twentyTwo = twentyTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent, if non-null, only supplies layout params. addView
    // attaches the root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order eight, fifteen, one, twenty_two, not in numeric order. The
      // first null stops the search and leaves id pointing at that view.
      id = R.id.eight;
      FlexboxLayout eight = ViewBindings.findChildViewById(rootView, id);
      if (eight == null) {
        break missingId;
      }

      id = R.id.fifteen;
      FlexboxLayout fifteen = ViewBindings.findChildViewById(rootView, id);
      if (fifteen == null) {
        break missingId;
      }

      id = R.id.one;
      FlexboxLayout one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.twenty_two;
      FlexboxLayout twentyTwo = ViewBindings.findChildViewById(rootView, id);
      if (twentyTwo == null) {
        break missingId;
      }

      return new DialogMonthBinding((RelativeLayout) rootView, eight, fifteen, one, twentyTwo);
    }
    // Only reached via a break. For example, a layout lacking fifteen produces a message ending in
    // id/fifteen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

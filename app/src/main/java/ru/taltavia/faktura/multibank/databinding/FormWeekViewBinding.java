/*
 * Binds the form_week_view layout: a FlexboxLayout container, an ErrorTextView, a name label and
 * one TextView per weekday. inflate merges the layout into the supplied parent and binds the
 * parent, so rootView is that parent. bind checks ten views in alphabetical order of their ids,
 * not calendar order, and throws on the first one absent. The weekdays are separate fields rather
 * than an array, so code that walks the week must list them itself.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;

public final class FormWeekViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout container;

  /**
   * Typed as the app's ErrorTextView. The lookup casts to it, so the XML view under error must be
   * of that class.
   */
  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final TextView friday;

  @NonNull
  public final TextView monday;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * Parameters follow the same alphabetical order as bind's lookups. Most are TextViews, so
   * swapping two weekday arguments would still compile but attach the wrong view to a day.
   */
  private FormWeekViewBinding(@NonNull View rootView, @NonNull FlexboxLayout container,
      @NonNull ErrorTextView error, @NonNull TextView friday, @NonNull TextView monday,
      @NonNull TextView name, @NonNull TextView saturday, @NonNull TextView sunday,
      @NonNull TextView thursday, @NonNull TextView tuesday, @NonNull TextView wednesday) {
    this.rootView = rootView;
    this.container = container;
    this.error = error;
    this.friday = friday;
    this.monday = monday;
    this.name = name;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormWeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced, so a null parent is rejected explicitly before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, and parent rather than the inflater's return value is what
    // bind searches.
    inflater.inflate(R.layout.form_week_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FormWeekViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: if monday and sunday are both missing, monday is checked first (right after
    // friday), so the error names monday.
    missingId: {
      id = R.id.container;
      FlexboxLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // Every one of the ten lookups succeeded before construction.
      return new FormWeekViewBinding(rootView, container, error, friday, monday, name, saturday,
          sunday, thursday, tuesday, wednesday);
    }
    // id holds the id of the view that was not found; it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

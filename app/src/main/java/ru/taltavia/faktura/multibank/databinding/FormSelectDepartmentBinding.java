/*
 * Binds form_select_department, a layout holding two SearchByItemsControl views with ids city and
 * department, to a typed holder. inflate places the layout's views inside the given parent and
 * binds against that parent, so getRoot returns the caller's parent. bind checks city before
 * department and throws with the name of the first id it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.SearchByItemsControl;

public final class FormSelectDepartmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * city and department share one type and are told apart only by id, so swapping the ids in the
   * layout would swap these fields without any error.
   */
  @NonNull
  public final SearchByItemsControl city;

  @NonNull
  public final SearchByItemsControl department;

  private FormSelectDepartmentBinding(@NonNull View rootView, @NonNull SearchByItemsControl city,
      @NonNull SearchByItemsControl department) {
    this.rootView = rootView;
    this.city = city;
    this.department = department;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSelectDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_select_department, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSelectDepartmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Each lookup must succeed before the next one runs; if neither control is present, the error
    // names city, since that check comes first.
    missingId: {
      id = R.id.city;
      SearchByItemsControl city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.department;
      SearchByItemsControl department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      // Both controls have been found at this point, so the constructor receives non-null values
      // for its @NonNull parameters.
      return new FormSelectDepartmentBinding(rootView, city, department);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

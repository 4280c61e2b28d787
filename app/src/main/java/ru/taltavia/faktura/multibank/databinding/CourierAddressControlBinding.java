/*
 * Binds the views of courier_address_control, an address form made of four SearchItemControl
 * fields and two TextboxControl fields. Unlike a layout with its own root view, inflate here
 * places the layout's views straight into the supplied parent and then binds that parent, so
 * getRoot returns the caller's container. A parent is therefore mandatory, and bind looks up all
 * six controls below whatever view it is given, throwing with the resource name of the first
 * missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class CourierAddressControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextboxControl building;

  @NonNull
  public final SearchItemControl city;

  @NonNull
  public final TextboxControl flat;

  @NonNull
  public final SearchItemControl house;

  @NonNull
  public final SearchItemControl region;

  @NonNull
  public final SearchItemControl street;

  private CourierAddressControlBinding(@NonNull View rootView,
      @NonNull TextboxControl building, @NonNull SearchItemControl city,
      @NonNull TextboxControl flat, @NonNull SearchItemControl house,
      @NonNull SearchItemControl region, @NonNull SearchItemControl street) {
    this.rootView = rootView;
    this.building = building;
    this.city = city;
    this.flat = flat;
    this.house = house;
    this.region = region;
    this.street = street;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierAddressControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflated views need a container; a null parent stops here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the views to parent during inflation, so no addView
    // follows.
    inflater.inflate(R.layout.courier_address_control, parent);
    // Binding parent means the ids are searched among everything parent holds, including any views
    // it contained before this call.
    return bind(parent);
  }

  @NonNull
  public static CourierAddressControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if region is absent, the earlier lookups succeed, id is left as R.id.region,
    // and the exception message names that id.
    missingId: {
      id = R.id.building;
      TextboxControl building = ViewBindings.findChildViewById(rootView, id);
      if (building == null) {
        break missingId;
      }

      id = R.id.city;
      SearchItemControl city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.flat;
      TextboxControl flat = ViewBindings.findChildViewById(rootView, id);
      if (flat == null) {
        break missingId;
      }

      id = R.id.house;
      SearchItemControl house = ViewBindings.findChildViewById(rootView, id);
      if (house == null) {
        break missingId;
      }

      id = R.id.region;
      SearchItemControl region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.street;
      SearchItemControl street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      // No cast is made, so any View type is accepted as the root.
      return new CourierAddressControlBinding(rootView, building, city, flat, house, region,
          street);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_address views, search-item and text-box controls for region, city, street, house,
 * building and flat, to typed fields. inflate adds the layout's views into the given parent and
 * binds against that parent, so getRoot returns the parent container. bind looks the controls up
 * in alphabetical id order and throws with the name of the first missing id, never returning a
 * partial binding.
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

public final class FormAddressBinding implements ViewBinding {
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

  private FormAddressBinding(@NonNull View rootView, @NonNull TextboxControl building,
      @NonNull SearchItemControl city, @NonNull TextboxControl flat,
      @NonNull SearchItemControl house, @NonNull SearchItemControl region,
      @NonNull SearchItemControl street) {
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
  public static FormAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check gives a null parent an immediate
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_address, parent);
    // The inflater's return value is ignored because, with a non-null parent, the views now live
    // in parent, which becomes the binding's root.
    return bind(parent);
  }

  @NonNull
  public static FormAddressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks follow the order building, city, flat, house, region, street. If only region and
      // street are absent, the thrown message names region.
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

      // All six controls were found. The binding takes the searched view as its root with no cast,
      // so any View can act as root.
      return new FormAddressBinding(rootView, building, city, flat, house, region, street);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

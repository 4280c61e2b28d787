/*
 * Binds form_switch_default, a switch row built on a ConstraintLayout container. It adds a
 * subtitle TextView to the name, divider and limit container, and uses a Material SwitchMaterial
 * for the value. inflate puts the layout's views into a required parent and binds against that
 * parent, which becomes the root. bind resolves six ids one after another; each must be present,
 * and a failure reports only the first missing id in that order.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.taltavia.faktura.multibank.R;

public final class FormSwitchDefaultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed ConstraintLayout here, while the form_switch binding expects a RelativeLayout under the
   * same container id, so neither class can bind the other's layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout limitContainer;

  @NonNull
  public final TextView name;

  /**
   * subtitle is required like the other views, so a layout without this id cannot be bound by this
   * class.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchMaterial value;

  private FormSwitchDefaultBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull View divider, @NonNull LinearLayout limitContainer, @NonNull TextView name,
      @NonNull TextView subtitle, @NonNull SwitchMaterial value) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.limitContainer = limitContainer;
    this.name = name;
    this.subtitle = subtitle;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSwitchDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before any inflation, so nothing is added
    // anywhere in that case.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_switch_default, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSwitchDefaultBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // id tracks the lookup in progress; if name and subtitle exist but value does not, the break
    // happens with id equal to R.id.value.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.limit_container;
      LinearLayout limitContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.value;
      // value must be a SwitchMaterial or a subclass; a different widget under this id fails with
      // ClassCastException at this assignment instead of the missing-view error.
      SwitchMaterial value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormSwitchDefaultBinding(rootView, container, divider, limitContainer, name,
          subtitle, value);
    }
    // Reached only through a break, since the block ends in a return; id at this point is the
    // first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

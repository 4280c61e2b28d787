/*
 * Binds form_switch, a row with a name TextView and a platform Switch inside a RelativeLayout
 * container, plus a divider View and a LinearLayout limit container. inflate inflates the layout
 * into a required parent, which then acts as the binding's root. bind looks up the five views
 * under it in order and throws with the resource name of the first one not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * divider is held as a plain View, so a widget of any type with id divider satisfies this
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout limitContainer;

  @NonNull
  public final TextView name;

  /**
   * value is android.widget.Switch, while the default-switch binding expects SwitchMaterial under
   * the same id; the view here must be a Switch or a subclass.
   */
  @NonNull
  public final Switch value;

  private FormSwitchBinding(@NonNull View rootView, @NonNull RelativeLayout container,
      @NonNull View divider, @NonNull LinearLayout limitContainer, @NonNull TextView name,
      @NonNull Switch value) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.limitContainer = limitContainer;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the returned view is ignored and
    // parent is bound instead.
    inflater.inflate(R.layout.form_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSwitchBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Checks run in the order container, divider, limit_container, name, value; if only value is
    // absent, the four earlier lookups succeed and the message names value.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.value;
      Switch value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // rootView is passed through unchanged, so getRoot returns whatever view bind was given,
      // which is the caller's parent when reached through inflate.
      return new FormSwitchBinding(rootView, container, divider, limitContainer, name, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form_work_switch layout, exposing two radio buttons and a RadioGroup from the app's
 * own view package. inflate adds the layout to the supplied parent and binds the parent, so
 * getRoot returns the caller's container. bind looks up three views and throws a
 * NullPointerException naming the first one absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

/**
 * Switch with two options "Work"/"Don't work"
 */
public final class FormWorkSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton doNotWorkSwitch;

  @NonNull
  public final RadioButton workSwitch;

  /**
   * Imported from the app's ui.view package rather than android.widget. The lookup casts to that
   * class, so the XML must use it.
   */
  @NonNull
  public final RadioGroup workingRadioGroup;

  private FormWorkSwitchBinding(@NonNull View rootView, @NonNull RadioButton doNotWorkSwitch,
      @NonNull RadioButton workSwitch, @NonNull RadioGroup workingRadioGroup) {
    this.rootView = rootView;
    this.doNotWorkSwitch = doNotWorkSwitch;
    this.workSwitch = workSwitch;
    this.workingRadioGroup = workingRadioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormWorkSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the non-null annotation does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_work_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static FormWorkSwitchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // These ids are written in camelCase, so the R.id names match the field names exactly,
      // unlike the snake_case ids in the other bindings.
      id = R.id.doNotWorkSwitch;
      RadioButton doNotWorkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doNotWorkSwitch == null) {
        break missingId;
      }

      id = R.id.workSwitch;
      RadioButton workSwitch = ViewBindings.findChildViewById(rootView, id);
      if (workSwitch == null) {
        break missingId;
      }

      id = R.id.workingRadioGroup;
      RadioGroup workingRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (workingRadioGroup == null) {
        break missingId;
      }

      // Reached only when both radio buttons and the group were found.
      return new FormWorkSwitchBinding(rootView, doNotWorkSwitch, workSwitch, workingRadioGroup);
    }
    // id holds the id whose lookup failed; its resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

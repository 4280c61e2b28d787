/*
 * Gives typed access to the views of the map filter layout, whose root must be a RelativeLayout.
 * inflate builds that layout and passes its root to bind. bind checks seventeen child ids in order
 * and builds the holder only when every one is present. On the first missing id it throws a
 * NullPointerException naming that id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * With the constructor private, bind is the only way to get an instance, so all seventeen public
 * view fields are non-null once one exists.
 */
public final class FragmentMapFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox atmEur;

  @NonNull
  public final CheckBox atmH;

  @NonNull
  public final LinearLayout atmProperties;

  @NonNull
  public final CheckBox atmRub;

  @NonNull
  public final CheckBox atmU;

  @NonNull
  public final CheckBox atmUsd;

  @NonNull
  public final SwitchCompat atms;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final TextView date;

  @NonNull
  public final SwitchCompat departments;

  @NonNull
  public final FrameLayout spinnerContainer;

  @NonNull
  public final SwitchCompat terminals;

  @NonNull
  public final TextView textIn;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout workContainer;

  @NonNull
  public final TextView workTime;

  /**
   * Argument order from bind must match these parameters. Many share a type (five CheckBox, three
   * SwitchCompat, five TextView), so a swap would compile silently and attach the wrong views to
   * the fields.
   */
  private FragmentMapFilterBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox atmEur,
      @NonNull CheckBox atmH, @NonNull LinearLayout atmProperties, @NonNull CheckBox atmRub,
      @NonNull CheckBox atmU, @NonNull CheckBox atmUsd, @NonNull SwitchCompat atms,
      @NonNull TextView bankName, @NonNull AppCompatButton btn, @NonNull TextView date,
      @NonNull SwitchCompat departments, @NonNull FrameLayout spinnerContainer,
      @NonNull SwitchCompat terminals, @NonNull TextView textIn, @NonNull TextView time,
      @NonNull RelativeLayout workContainer, @NonNull TextView workTime) {
    this.rootView = rootView;
    this.atmEur = atmEur;
    this.atmH = atmH;
    this.atmProperties = atmProperties;
    this.atmRub = atmRub;
    this.atmU = atmU;
    this.atmUsd = atmUsd;
    this.atms = atms;
    this.bankName = bankName;
    this.btn = btn;
    this.date = date;
    this.departments = departments;
    this.spinnerContainer = spinnerContainer;
    this.terminals = terminals;
    this.textIn = textIn;
    this.time = time;
    this.workContainer = workContainer;
    this.workTime = workTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element that need a parent are not applied,
    // and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so that bind always receives the inflated root
    // rather than the parent. attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_map_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapFilterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view in
    // this order. For example, if both atm_u and date are absent, atm_u is reported.
    missingId: {
      id = R.id.atm_eur;
      CheckBox atmEur = ViewBindings.findChildViewById(rootView, id);
      if (atmEur == null) {
        break missingId;
      }

      id = R.id.atm_h;
      CheckBox atmH = ViewBindings.findChildViewById(rootView, id);
      if (atmH == null) {
        break missingId;
      }

      id = R.id.atm_properties;
      LinearLayout atmProperties = ViewBindings.findChildViewById(rootView, id);
      if (atmProperties == null) {
        break missingId;
      }

      id = R.id.atm_rub;
      CheckBox atmRub = ViewBindings.findChildViewById(rootView, id);
      if (atmRub == null) {
        break missingId;
      }

      id = R.id.atm_u;
      CheckBox atmU = ViewBindings.findChildViewById(rootView, id);
      if (atmU == null) {
        break missingId;
      }

      id = R.id.atm_usd;
      CheckBox atmUsd = ViewBindings.findChildViewById(rootView, id);
      if (atmUsd == null) {
        break missingId;
      }

      id = R.id.atms;
      SwitchCompat atms = ViewBindings.findChildViewById(rootView, id);
      if (atms == null) {
        break missingId;
      }

      id = R.id.bank_name;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.departments;
      SwitchCompat departments = ViewBindings.findChildViewById(rootView, id);
      if (departments == null) {
        break missingId;
      }

      id = R.id.spinner_container;
      FrameLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.terminals;
      SwitchCompat terminals = ViewBindings.findChildViewById(rootView, id);
      if (terminals == null) {
        break missingId;
      }

      id = R.id.text_in;
      TextView textIn = ViewBindings.findChildViewById(rootView, id);
      if (textIn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.work_container;
      RelativeLayout workContainer = ViewBindings.findChildViewById(rootView, id);
      if (workContainer == null) {
        break missingId;
      }

      id = R.id.work_time;
      TextView workTime = ViewBindings.findChildViewById(rootView, id);
      if (workTime == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentMapFilterBinding((RelativeLayout) rootView, atmEur, atmH, atmProperties,
          atmRub, atmU, atmUsd, atms, bankName, btn, date, departments, spinnerContainer, terminals,
          textIn, time, workContainer, workTime);
    }
    // Turns the numeric id into its package:id/entry name for the error message, such as one
    // ending in id/work_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

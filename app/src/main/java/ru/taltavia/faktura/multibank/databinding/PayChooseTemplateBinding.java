/*
 * Wraps the views of the pay_choose_template layout so callers get typed references without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind, which finds
 * each required child by id and builds the binding. bind can also be called directly on a tree
 * inflated elsewhere. The LinearLayout root also serves as templatesContainer, so getRoot() and
 * that field return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class PayChooseTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView templates;

  @NonNull
  public final LinearLayout templatesContainer;

  @NonNull
  public final RelativeLayout templatesTitle;

  private PayChooseTemplateBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull RecyclerView templates, @NonNull LinearLayout templatesContainer,
      @NonNull RelativeLayout templatesTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.templates = templates;
    this.templatesContainer = templatesContainer;
    this.templatesTitle = templatesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChooseTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayChooseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pay_choose_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayChooseTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // the labelled block, id still names the view that was missing. If both arrow and templates
    // are absent, only arrow is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.templates;
      RecyclerView templates = ViewBindings.findChildViewById(rootView, id);
      if (templates == null) {
        break missingId;
      }

      LinearLayout templatesContainer = (LinearLayout) rootView;

      id = R.id.templates_title;
      RelativeLayout templatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (templatesTitle == null) {
        break missingId;
      }

      return new PayChooseTemplateBinding((LinearLayout) rootView, arrow, templates,
          templatesContainer, templatesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

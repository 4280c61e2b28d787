/*
 * Inflates or wraps the header_for_subscription layout and returns its FrameLayout root with an
 * ImageView and a RobotoTextView found under it. The inflate overloads only create the view tree
 * and hand it to bind. bind checks each required id in turn and throws if any is absent, so the
 * public fields are never left unset.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class HeaderForSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final RobotoTextView headerText;

  private HeaderForSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView addBtn,
      @NonNull RobotoTextView headerText) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_for_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForSubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Views are looked up in this order. If add_btn is found but header_text is not, id already
      // holds R.id.header_text, so the exception names header_text.
      id = R.id.add_btn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.header_text;
      RobotoTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; binding a view of another type
      // throws ClassCastException here.
      return new HeaderForSubscriptionBinding((FrameLayout) rootView, addBtn, headerText);
    }
    // getResourceName turns the int id into its package:type/entry name, which is used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

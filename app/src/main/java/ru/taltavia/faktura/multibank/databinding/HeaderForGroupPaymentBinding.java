/*
 * Inflates or wraps the header_for_group_payment layout and returns its FrameLayout root together
 * with the one TextView found under it. Both inflate overloads end in bind, which does the id
 * lookup, so an instance only exists once every required view has been found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class HeaderForGroupPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView groupPaymentAllHeaderText;

  private HeaderForGroupPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView groupPaymentAllHeaderText) {
    this.rootView = rootView;
    this.groupPaymentAllHeaderText = groupPaymentAllHeaderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForGroupPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForGroupPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that its layout params apply to the root. Attaching is done by
    // hand below, so calling this with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.header_for_group_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForGroupPaymentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.groupPaymentAllHeaderText;
      TextView groupPaymentAllHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentAllHeaderText == null) {
        break missingId;
      }

      return new HeaderForGroupPaymentBinding((FrameLayout) rootView, groupPaymentAllHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the info screen layout and exposes its single required text view, bound from
 * infoFragmentBankRates, as a non-null field. inflate produces the tree and bind throws if that
 * view is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only bound child; the root is reachable through getRoot.
   */
  @NonNull
  public final TextView infoFragmentBankRates;

  private FragmentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoFragmentBankRates) {
    this.rootView = rootView;
    this.infoFragmentBankRates = infoFragmentBankRates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens explicitly when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a failure always names infoFragmentBankRates in the exception.
      id = R.id.infoFragmentBankRates;
      TextView infoFragmentBankRates = ViewBindings.findChildViewById(rootView, id);
      if (infoFragmentBankRates == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // here.
      return new FragmentInfoBinding((ConstraintLayout) rootView, infoFragmentBankRates);
    }
    // Builds the exception message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

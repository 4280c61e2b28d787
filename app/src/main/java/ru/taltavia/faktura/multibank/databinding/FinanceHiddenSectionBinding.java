/*
 * Binds the finance_hidden_section layout to typed fields for its icon and name, with the root
 * layout exposed both through getRoot and as hiddenProducts. inflate builds the view tree and
 * forwards its root to bind, which fills the fields or throws if a child is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FinanceHiddenSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hiddenProducts;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private FinanceHiddenSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hiddenProducts, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.hiddenProducts = hiddenProducts;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceHiddenSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceHiddenSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finance_hidden_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceHiddenSectionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // hiddenProducts is the root itself, cast rather than looked up, so it can never be reported
      // missing and is the same object getRoot returns.
      ConstraintLayout hiddenProducts = (ConstraintLayout) rootView;

      // icon is checked before name, so when both are absent the exception names icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast repeats the one above; a root that is not a ConstraintLayout has already failed
      // there with ClassCastException.
      return new FinanceHiddenSectionBinding((ConstraintLayout) rootView, hiddenProducts, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

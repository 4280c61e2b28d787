/*
 * Binds the password_requirements_bottomsheet layout, a LinearLayout holding five TextViews
 * exposed as the passwordRequirementsText fields. The inflate methods build the tree and pass its
 * root to bind. bind looks up the five views one after another and throws a NullPointerException
 * naming the first missing ID. An instance holds only the root and these references, with no other
 * state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class PasswordRequirementsBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView passwordRequirementsText1;

  @NonNull
  public final TextView passwordRequirementsText2;

  @NonNull
  public final TextView passwordRequirementsText3;

  @NonNull
  public final TextView passwordRequirementsText4;

  @NonNull
  public final TextView passwordRequirementsText5;

  private PasswordRequirementsBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView passwordRequirementsText1,
      @NonNull TextView passwordRequirementsText2,
      @NonNull TextView passwordRequirementsText3,
      @NonNull TextView passwordRequirementsText4,
      @NonNull TextView passwordRequirementsText5) {
    this.rootView = rootView;
    this.passwordRequirementsText1 = passwordRequirementsText1;
    this.passwordRequirementsText2 = passwordRequirementsText2;
    this.passwordRequirementsText3 = passwordRequirementsText3;
    this.passwordRequirementsText4 = passwordRequirementsText4;
    this.passwordRequirementsText5 = passwordRequirementsText5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRequirementsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without parent layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordRequirementsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the root takes parent's layout params but is added
    // only by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.password_requirements_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordRequirementsBottomsheetBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so a break leaves the failing ID here for the error message.
    int id;
    missingId: {
      id = R.id.passwordRequirementsText1;
      // Searches the root's children and their subtrees, not the root itself. A null skips every
      // later lookup.
      TextView passwordRequirementsText1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsText1 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsText2;
      TextView passwordRequirementsText2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsText2 == null) {
        break missingId;
      }

      // From here on the IDs are snake_case, such as password_requirements_text_3, while the
      // fields keep camelCase names. A renamed ID in the layout must be matched by the R.id
      // reference here, not by the field name.
      id = R.id.password_requirements_text_3;
      TextView passwordRequirementsText3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsText3 == null) {
        break missingId;
      }

      id = R.id.password_requirements_text_4;
      TextView passwordRequirementsText4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsText4 == null) {
        break missingId;
      }

      id = R.id.password_requirements_text_5;
      TextView passwordRequirementsText5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsText5 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root throws ClassCastException once
      // all five views have been found.
      return new PasswordRequirementsBottomsheetBinding((LinearLayout) rootView,
          passwordRequirementsText1, passwordRequirementsText2, passwordRequirementsText3,
          passwordRequirementsText4, passwordRequirementsText5);
    }
    // Reports the resource name of the first absent view in lookup order. If text 2 and text 4 are
    // both missing, only text 2 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the group payment save dialog layout, a LinearLayout with three required text views, and
 * exposes them as typed, non-null fields. inflate creates the view tree and bind checks that all
 * three ids are present before it builds the instance. If any id is missing, bind throws and names
 * the first missing one.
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

public final class FragmentGroupPaymentSaveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupSaveDialogCreateGroup;

  @NonNull
  public final TextView groupSaveDialogCreateTemplate;

  @NonNull
  public final TextView groupSaveDialogTitle;

  private FragmentGroupPaymentSaveDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupSaveDialogCreateGroup,
      @NonNull TextView groupSaveDialogCreateTemplate, @NonNull TextView groupSaveDialogTitle) {
    this.rootView = rootView;
    this.groupSaveDialogCreateGroup = groupSaveDialogCreateGroup;
    this.groupSaveDialogCreateTemplate = groupSaveDialogCreateTemplate;
    this.groupSaveDialogTitle = groupSaveDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupPaymentSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPaymentSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params and attaches manually when asked, so the
    // returned binding always wraps the dialog root.
    View root = inflater.inflate(R.layout.fragment_group_payment_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPaymentSaveDialogBinding bind(@NonNull View rootView) {
    int id;
    // Looks up the three views in order: create group, then create template, then title. The first
    // one not found sets the id that the exception reports.
    missingId: {
      id = R.id.groupSaveDialogCreateGroup;
      TextView groupSaveDialogCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveDialogCreateGroup == null) {
        break missingId;
      }

      id = R.id.groupSaveDialogCreateTemplate;
      TextView groupSaveDialogCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveDialogCreateTemplate == null) {
        break missingId;
      }

      id = R.id.groupSaveDialogTitle;
      TextView groupSaveDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveDialogTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new FragmentGroupPaymentSaveDialogBinding((LinearLayout) rootView,
          groupSaveDialogCreateGroup, groupSaveDialogCreateTemplate, groupSaveDialogTitle);
    }
    // Resolves the failing id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

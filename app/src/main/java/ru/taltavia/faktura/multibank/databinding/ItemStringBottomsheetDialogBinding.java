/*
 * Binds item_string_bottomsheet_dialog, a RelativeLayout holding a divider and a name TextView.
 * bind takes the root itself as the container, then looks up dividerStringItemBottomSheet and
 * nameStringItemBottomSheet in that order and throws a NullPointerException naming the first
 * absent one. The container field and getRoot return the same RelativeLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemStringBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: the layout's container id sits on the root, which findChildViewById
   * cannot match, so bind casts the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout containerStringItemBottomSheet;

  @NonNull
  public final View dividerStringItemBottomSheet;

  @NonNull
  public final TextView nameStringItemBottomSheet;

  private ItemStringBottomsheetDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerStringItemBottomSheet,
      @NonNull View dividerStringItemBottomSheet, @NonNull TextView nameStringItemBottomSheet) {
    this.rootView = rootView;
    this.containerStringItemBottomSheet = containerStringItemBottomSheet;
    this.dividerStringItemBottomSheet = dividerStringItemBottomSheet;
    this.nameStringItemBottomSheet = nameStringItemBottomSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_string_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringBottomsheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is not yet assigned here, but no break can happen before the first lookup sets it, so
      // the code after the block always has a defined id.
      RelativeLayout containerStringItemBottomSheet = (RelativeLayout) rootView;

      id = R.id.dividerStringItemBottomSheet;
      View dividerStringItemBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (dividerStringItemBottomSheet == null) {
        break missingId;
      }

      id = R.id.nameStringItemBottomSheet;
      TextView nameStringItemBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (nameStringItemBottomSheet == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the container, so changes through
      // either field act on one view.
      return new ItemStringBottomsheetDialogBinding((RelativeLayout) rootView,
          containerStringItemBottomSheet, dividerStringItemBottomSheet, nameStringItemBottomSheet);
    }
    // Names the first of the two lookups that failed; the container cannot fail this way because
    // it is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

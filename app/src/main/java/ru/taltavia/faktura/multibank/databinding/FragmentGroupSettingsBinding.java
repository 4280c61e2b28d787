/*
 * Wraps the group settings screen layout and exposes its required views as typed, non-null fields.
 * These include two tappable items, each made of a card, an arrow and a label, plus a
 * TextboxControl for the group name, save, back and delete buttons, and a title. The progress area
 * is an included layout, so it is exposed as its own nested ProgressViewStateBinding rather than
 * as a raw view. inflate produces the tree and bind checks every id in a fixed order. If any id is
 * missing, bind throws and names the first missing one, so no instance with a null field is ever
 * created.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentGroupSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the given root view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeColorActionName;

  @NonNull
  public final ImageView changeColorArrow;

  @NonNull
  public final CardView changeColorCardView;

  @NonNull
  public final ConstraintLayout changeColorItem;

  @NonNull
  public final TextView editGroupActionName;

  @NonNull
  public final ImageView editGroupArrow;

  @NonNull
  public final CardView editGroupCardView;

  @NonNull
  public final ConstraintLayout editGroupItem;

  /**
   * A project-defined control type; the lookup casts to it, so a view with this id but a different
   * class fails with ClassCastException in bind.
   */
  @NonNull
  public final TextboxControl groupName;

  @NonNull
  public final Button groupSettingSaveButton;

  @NonNull
  public final ImageButton groupSettingsBackButton;

  @NonNull
  public final ImageButton groupSettingsDelete;

  /**
   * Holds a nested binding, not a view. Callers reach the included progress layout's children
   * through this object, and its root view through its own getRoot.
   */
  @NonNull
  public final ProgressViewStateBinding progressSettingsGroup;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes either all fifteen values or none.
   */
  private FragmentGroupSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeColorActionName, @NonNull ImageView changeColorArrow,
      @NonNull CardView changeColorCardView, @NonNull ConstraintLayout changeColorItem,
      @NonNull TextView editGroupActionName, @NonNull ImageView editGroupArrow,
      @NonNull CardView editGroupCardView, @NonNull ConstraintLayout editGroupItem,
      @NonNull TextboxControl groupName, @NonNull Button groupSettingSaveButton,
      @NonNull ImageButton groupSettingsBackButton, @NonNull ImageButton groupSettingsDelete,
      @NonNull ProgressViewStateBinding progressSettingsGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.changeColorActionName = changeColorActionName;
    this.changeColorArrow = changeColorArrow;
    this.changeColorCardView = changeColorCardView;
    this.changeColorItem = changeColorItem;
    this.editGroupActionName = editGroupActionName;
    this.editGroupArrow = editGroupArrow;
    this.editGroupCardView = editGroupCardView;
    this.editGroupItem = editGroupItem;
    this.groupName = groupName;
    this.groupSettingSaveButton = groupSettingSaveButton;
    this.groupSettingsBackButton = groupSettingsBackButton;
    this.groupSettingsDelete = groupSettingsDelete;
    this.progressSettingsGroup = progressSettingsGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only so layout params resolve, then adds the root explicitly when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that the code after the labelled block can report
    // which view was absent.
    int id;
    missingId: {
      id = R.id.changeColorActionName;
      TextView changeColorActionName = ViewBindings.findChildViewById(rootView, id);
      if (changeColorActionName == null) {
        break missingId;
      }

      id = R.id.changeColorArrow;
      ImageView changeColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (changeColorArrow == null) {
        break missingId;
      }

      id = R.id.changeColorCardView;
      CardView changeColorCardView = ViewBindings.findChildViewById(rootView, id);
      if (changeColorCardView == null) {
        break missingId;
      }

      id = R.id.changeColorItem;
      ConstraintLayout changeColorItem = ViewBindings.findChildViewById(rootView, id);
      if (changeColorItem == null) {
        break missingId;
      }

      id = R.id.editGroupActionName;
      TextView editGroupActionName = ViewBindings.findChildViewById(rootView, id);
      if (editGroupActionName == null) {
        break missingId;
      }

      id = R.id.editGroupArrow;
      ImageView editGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (editGroupArrow == null) {
        break missingId;
      }

      id = R.id.editGroupCardView;
      CardView editGroupCardView = ViewBindings.findChildViewById(rootView, id);
      if (editGroupCardView == null) {
        break missingId;
      }

      id = R.id.editGroupItem;
      ConstraintLayout editGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (editGroupItem == null) {
        break missingId;
      }

      // The lookup is generic, so the cast to TextboxControl happens at this assignment.
      id = R.id.groupName;
      TextboxControl groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupSettingSaveButton;
      Button groupSettingSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingSaveButton == null) {
        break missingId;
      }

      id = R.id.groupSettingsBackButton;
      ImageButton groupSettingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingsBackButton == null) {
        break missingId;
      }

      id = R.id.groupSettingsDelete;
      ImageButton groupSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingsDelete == null) {
        break missingId;
      }

      id = R.id.progressSettingsGroup;
      // Looked up as a plain View because it is the root of an included layout. Its children are
      // resolved next by the nested binding.
      View progressSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressSettingsGroup == null) {
        break missingId;
      }
      // The nested bind runs right after the include is found and before the title lookup. Any
      // failure it raises surfaces from this call rather than through the missingId path.
      ProgressViewStateBinding binding_progressSettingsGroup = ProgressViewStateBinding.bind(progressSettingsGroup);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view, so callers never handle the include
      // root directly.
      return new FragmentGroupSettingsBinding((ConstraintLayout) rootView, changeColorActionName,
          changeColorArrow, changeColorCardView, changeColorItem, editGroupActionName,
          editGroupArrow, editGroupCardView, editGroupItem, groupName, groupSettingSaveButton,
          groupSettingsBackButton, groupSettingsDelete, binding_progressSettingsGroup, title);
    }
    // Produces a package:type/entry name for the id of the first failed lookup; for example, a
    // missing delete button is reported by a name ending id/groupSettingsDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_rbi_instruction layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up the two TextViews by id and wraps them, with
 * the root, in a new instance. A caller can also skip inflate and call bind on a tree it already
 * holds. Each field is final and is set once by the private constructor, so a binding never
 * changes which views it points to.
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

public final class ItemRbiInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rbiInstructionNumber;

  @NonNull
  public final TextView rbiInstructionText;

  private ItemRbiInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rbiInstructionNumber, @NonNull TextView rbiInstructionText) {
    this.rootView = rootView;
    this.rbiInstructionNumber = rbiInstructionNumber;
    this.rbiInstructionText = rbiInstructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRbiInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRbiInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, and attaching is done by the branch below; passing true
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_rbi_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRbiInstructionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break reports the first missing view, e.g.
    // "Missing required view with ID: ru.taltavia.faktura.multibank:id/rbi_instruction_text".
    missingId: {
      id = R.id.rbi_instruction_number;
      TextView rbiInstructionNumber = ViewBindings.findChildViewById(rootView, id);
      if (rbiInstructionNumber == null) {
        break missingId;
      }

      id = R.id.rbi_instruction_text;
      TextView rbiInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (rbiInstructionText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children are found, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new ItemRbiInstructionBinding((RelativeLayout) rootView, rbiInstructionNumber,
          rbiInstructionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_with_hint layout, a ConstraintLayout root holding a hint ImageButton, a name text
 * and a value text, to three typed fields. bind looks the three up by id in the order hint_btn,
 * name, value and throws at the first absent one; both inflate overloads end in bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

/**
 * A view binding class for the layout resource {@code item_with_hint.xml}.
 */
public final class ItemWithHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final RobotoTextView name;

  @NonNull
  public final TextView value;

  private ItemWithHintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton hintBtn,
      @NonNull RobotoTextView name, @NonNull TextView value) {
    this.rootView = rootView;
    this.hintBtn = hintBtn;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, whose attaching form returns the parent
    // instead of the new root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_with_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any check leaves id on the missing view; for example a layout without value
    // passes hint_btn and name and throws naming value.
    missingId: {
      id = R.id.hint_btn;
      ImageButton hintBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.name;
      RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type fails only after all three
      // children are found.
      return new ItemWithHintBinding((ConstraintLayout) rootView, hintBtn, name, value);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}

/*
 * Binds the item_credit_doc layout: inflate builds the tree, and bind finds five views under the
 * RelativeLayout root and stores them in final fields. A missing view makes bind throw, so no
 * instance has a null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class ItemCreditDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final HideEmptyTextView date;

  @NonNull
  public final TextView hint;

  @NonNull
  public final StateView state;

  @NonNull
  public final RobotoTextView title;

  private ItemCreditDocBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answered,
      @NonNull HideEmptyTextView date, @NonNull TextView hint, @NonNull StateView state,
      @NonNull RobotoTextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.date = date;
    this.hint = hint;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the parent only supplies layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_credit_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditDocBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The return below is reached only if no lookup broke out of this block.
    missingId: {
      id = R.id.answered;
      ImageView answered = ViewBindings.findChildViewById(rootView, id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.date;
      // Bound under its declared project type; the view with this id must be of that class for the
      // assignment to succeed.
      HideEmptyTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title;
      RobotoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout.
      return new ItemCreditDocBinding((RelativeLayout) rootView, answered, date, hint, state, title);
    }
    // Resolves the id recorded by the failing lookup, which is the first missing one in order from
    // answered to title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

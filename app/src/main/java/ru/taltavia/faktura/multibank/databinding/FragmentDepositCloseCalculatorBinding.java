/*
 * Binds the deposit close calculator layout and exposes a comment text, two nested LinearLayouts
 * and a date control below a RelativeLayout root. inflate builds the tree from
 * R.layout.fragment_deposit_close_calculator and delegates to bind. bind finds the four children
 * in a fixed order and returns a binding only when all of them exist; otherwise it throws with the
 * first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentDepositCloseCalculatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HideEmptyTextView comment;

  /**
   * container and content are both LinearLayout, so only their ids tell them apart, and the
   * constructor takes them by position in that order.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DateControl date;

  private FragmentDepositCloseCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull HideEmptyTextView comment, @NonNull LinearLayout container,
      @NonNull LinearLayout content, @NonNull DateControl date) {
    this.rootView = rootView;
    this.comment = comment;
    this.container = container;
    this.content = content;
    this.date = date;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositCloseCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositCloseCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's own view; passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deposit_close_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositCloseCalculatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.comment;
      HideEmptyTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      // findChildViewById returns whatever view carries this id, and assigning it to DateControl
      // throws ClassCastException if the layout declares another class there.
      DateControl date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      return new FragmentDepositCloseCalculatorBinding((RelativeLayout) rootView, comment, container,
          content, date);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, a layout
    // without date gives a message ending in :id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

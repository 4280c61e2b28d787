/*
 * Binds the views of the fragment_credit_form layout, whose root is a RelativeLayout, to typed
 * final fields. The inflate methods inflate without attaching, attach to the parent only on
 * request, then pass the root to bind. bind looks up the eight required children in a fixed order,
 * then either builds the binding or throws NullPointerException naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CreditFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.StepView;

public final class FragmentCreditFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Unlike the content field of the credit detail binding, this is a real child found by id, so it
   * is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout content;

  /**
   * Four fields share the CreditFormLayout type, so the constructor and the return in bind must
   * pass them in the same order; a swap would still compile.
   */
  @NonNull
  public final CreditFormLayout formLayout;

  @NonNull
  public final CreditFormLayout formLayoutAddress;

  @NonNull
  public final CreditFormLayout formLayoutWork;

  @NonNull
  public final CreditFormLayout otherLayoutWork;

  @NonNull
  public final ExtendScrollView scroll;

  @NonNull
  public final StepView stepView;

  private FragmentCreditFormBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btn,
      @NonNull RelativeLayout content, @NonNull CreditFormLayout formLayout,
      @NonNull CreditFormLayout formLayoutAddress, @NonNull CreditFormLayout formLayoutWork,
      @NonNull CreditFormLayout otherLayoutWork, @NonNull ExtendScrollView scroll,
      @NonNull StepView stepView) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.formLayout = formLayout;
    this.formLayoutAddress = formLayoutAddress;
    this.formLayoutWork = formLayoutWork;
    this.otherLayoutWork = otherLayoutWork;
    this.scroll = scroll;
    this.stepView = stepView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; parent only provides
    // layout params. parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_credit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root itself can never be returned as
      // content here.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_layout;
      CreditFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.form_layout_address;
      CreditFormLayout formLayoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (formLayoutAddress == null) {
        break missingId;
      }

      id = R.id.form_layout_work;
      CreditFormLayout formLayoutWork = ViewBindings.findChildViewById(rootView, id);
      if (formLayoutWork == null) {
        break missingId;
      }

      id = R.id.other_layout_work;
      CreditFormLayout otherLayoutWork = ViewBindings.findChildViewById(rootView, id);
      if (otherLayoutWork == null) {
        break missingId;
      }

      id = R.id.scroll;
      ExtendScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.step_view;
      StepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eight lookups. A root of another
      // type therefore fails with ClassCastException only when every child was found.
      return new FragmentCreditFormBinding((RelativeLayout) rootView, btn, content, formLayout,
          formLayoutAddress, formLayoutWork, otherLayoutWork, scroll, stepView);
    }
    // Turns the id left by the failed lookup into its resource name for the message; for example,
    // a layout without step_view reports a name ending in id/step_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

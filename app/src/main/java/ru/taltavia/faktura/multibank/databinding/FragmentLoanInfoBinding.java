/*
 * Binds the loan info layout, fragment_loan_info, to typed references for its root and three
 * required children. Both inflate methods end in bind, which looks up the children in order and
 * throws, naming the first id it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * Класс для автоматического байндинга разметки фрагмента
 */
public final class FragmentLoanInfoBinding implements ViewBinding {
  /**
   * Root of the hierarchy returned by getRoot; bind stores the same view here and in content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ImageButton loanInfoBackButton;

  @NonNull
  public final AppCompatButton loanInfoFragmentPayButton;

  private FragmentLoanInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull LinearLayout linear,
      @NonNull ImageButton loanInfoBackButton, @NonNull AppCompatButton loanInfoFragmentPayButton) {
    this.rootView = rootView;
    this.content = content;
    this.linear = linear;
    this.loanInfoBackButton = loanInfoBackButton;
    this.loanInfoFragmentPayButton = loanInfoFragmentPayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root; any attaching is done by hand
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoanInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      // content is the root view itself, cast rather than looked up, so it sets no id; a root of
      // another type fails with ClassCastException instead of the missing-view message.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.loanInfoBackButton;
      ImageButton loanInfoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoBackButton == null) {
        break missingId;
      }

      id = R.id.loanInfoFragmentPayButton;
      AppCompatButton loanInfoFragmentPayButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoFragmentPayButton == null) {
        break missingId;
      }

      return new FragmentLoanInfoBinding((ConstraintLayout) rootView, content, linear,
          loanInfoBackButton, loanInfoFragmentPayButton);
    }
    // The id left by the failed lookup becomes its resource name for the message; only the first
    // missing child among linear, loanInfoBackButton and loanInfoFragmentPayButton is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_rbi_view_pager: a ConstraintLayout root with a title text, cancel and continue
 * buttons, a ScrollView and a QuestionnaireFormLayout container. inflate creates the tree and
 * passes its root to bind, which finds the five children in order. bind returns the binding only
 * if none is missing; otherwise a NullPointerException names the first missing id. The binding
 * keeps the views it was built with and never looks them up again.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.QuestionnaireFormLayout;

public final class FragmentRbiViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView questionnaireTitle;

  @NonNull
  public final AppCompatButton rbiCancelButton;

  @NonNull
  public final QuestionnaireFormLayout rbiContainer;

  @NonNull
  public final AppCompatButton rbiContinueButton;

  @NonNull
  public final ScrollView rbiScrollView;

  /**
   * Only bind calls this, after all five lookups succeed, so every field is non-null.
   */
  private FragmentRbiViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView questionnaireTitle, @NonNull AppCompatButton rbiCancelButton,
      @NonNull QuestionnaireFormLayout rbiContainer, @NonNull AppCompatButton rbiContinueButton,
      @NonNull ScrollView rbiScrollView) {
    this.rootView = rootView;
    this.questionnaireTitle = questionnaireTitle;
    this.rbiCancelButton = rbiCancelButton;
    this.rbiContainer = rbiContainer;
    this.rbiContinueButton = rbiContinueButton;
    this.rbiScrollView = rbiScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRbiViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRbiViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root rather than parent, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_rbi_view_pager, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRbiViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it at the failing id. If
    // rbiContainer is absent, questionnaireTitle and rbiCancelButton were already found, the
    // report names rbiContainer, and the last two views are skipped.
    missingId: {
      id = R.id.questionnaireTitle;
      TextView questionnaireTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireTitle == null) {
        break missingId;
      }

      id = R.id.rbiCancelButton;
      AppCompatButton rbiCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (rbiCancelButton == null) {
        break missingId;
      }

      id = R.id.rbiContainer;
      QuestionnaireFormLayout rbiContainer = ViewBindings.findChildViewById(rootView, id);
      if (rbiContainer == null) {
        break missingId;
      }

      id = R.id.rbiContinueButton;
      AppCompatButton rbiContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (rbiContinueButton == null) {
        break missingId;
      }

      id = R.id.rbiScrollView;
      ScrollView rbiScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rbiScrollView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentRbiViewPagerBinding((ConstraintLayout) rootView, questionnaireTitle,
          rbiCancelButton, rbiContainer, rbiContinueButton, rbiScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

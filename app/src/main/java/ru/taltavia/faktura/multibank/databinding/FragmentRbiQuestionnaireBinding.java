/*
 * Binds fragment_rbi_questionnaire, whose root is a LinearLayout with a back button, a progress
 * bar, a toolbar and a ViewPager2 below it. Both inflate overloads end in bind, which fetches the
 * four children in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRbiQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton questionnaireBackButton;

  @NonNull
  public final ProgressBar questionnaireProgressBar;

  @NonNull
  public final Toolbar questionnaireToolBar;

  @NonNull
  public final ViewPager2 questionnaireViewPager;

  /**
   * Private, so a binding always holds four non-null views from the same tree.
   */
  private FragmentRbiQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton questionnaireBackButton,
      @NonNull ProgressBar questionnaireProgressBar, @NonNull Toolbar questionnaireToolBar,
      @NonNull ViewPager2 questionnaireViewPager) {
    this.rootView = rootView;
    this.questionnaireBackButton = questionnaireBackButton;
    this.questionnaireProgressBar = questionnaireProgressBar;
    this.questionnaireToolBar = questionnaireToolBar;
    this.questionnaireViewPager = questionnaireViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRbiQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root is detached, and its layout
    // params are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRbiQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root itself, which bind needs;
    // attachment happens below only on request.
    View root = inflater.inflate(R.layout.fragment_rbi_questionnaire, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRbiQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each one writes id first; the first null breaks out
    // with id naming that view, and later views are not looked up.
    missingId: {
      id = R.id.questionnaireBackButton;
      ImageButton questionnaireBackButton = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireBackButton == null) {
        break missingId;
      }

      id = R.id.questionnaireProgressBar;
      ProgressBar questionnaireProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireProgressBar == null) {
        break missingId;
      }

      id = R.id.questionnaireToolBar;
      Toolbar questionnaireToolBar = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireToolBar == null) {
        break missingId;
      }

      id = R.id.questionnaireViewPager;
      ViewPager2 questionnaireViewPager = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireViewPager == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast.
      return new FragmentRbiQuestionnaireBinding((LinearLayout) rootView, questionnaireBackButton,
          questionnaireProgressBar, questionnaireToolBar, questionnaireViewPager);
    }
    // Reached only via a break; the failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

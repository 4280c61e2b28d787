/*
 * Turns the fragment_template_group_pay layout into a typed holder for its root ConstraintLayout
 * and fourteen named child views. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by ID in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that ID's resource. When every lookup
 * succeeds, bind hands the views to the private constructor, so a finished instance holds only
 * non-null, final references that stay fixed for its lifetime.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentTemplateGroupPayBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed only through getRoot so callers cannot
   * replace it; bind casts the view it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once by the constructor from a view that bind has already
   * checked for null, so callers can use it without null checks.
   */
  @NonNull
  public final TextView allOrClearButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView appBarIcon;

  @NonNull
  public final TextView appbarTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AppCompatButton templateGroupPayButton;

  @NonNull
  public final ImageView templateGroupPayDecoratorBackground;

  @NonNull
  public final RecyclerView templateGroupPayRecycler;

  @NonNull
  public final TextView templateGroupPayTitle;

  @NonNull
  public final TextView templatesNumberWarning;

  /**
   * Private, so bind is the only way to get an instance; the argument order must match the call in
   * bind exactly, because several parameters share a type and a swap would still compile.
   */
  private FragmentTemplateGroupPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allOrClearButton, @NonNull AppBarLayout appBar,
      @NonNull ImageView appBarIcon, @NonNull TextView appbarTitle,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout content,
      @NonNull FrameLayout iconFrame, @NonNull MotionLayout motionLayout,
      @NonNull TextView subTitle, @NonNull AppCompatButton templateGroupPayButton,
      @NonNull ImageView templateGroupPayDecoratorBackground,
      @NonNull RecyclerView templateGroupPayRecycler, @NonNull TextView templateGroupPayTitle,
      @NonNull TextView templatesNumberWarning) {
    this.rootView = rootView;
    this.allOrClearButton = allOrClearButton;
    this.appBar = appBar;
    this.appBarIcon = appBarIcon;
    this.appbarTitle = appbarTitle;
    this.backButton = backButton;
    this.content = content;
    this.iconFrame = iconFrame;
    this.motionLayout = motionLayout;
    this.subTitle = subTitle;
    this.templateGroupPayButton = templateGroupPayButton;
    this.templateGroupPayDecoratorBackground = templateGroupPayDecoratorBackground;
    this.templateGroupPayRecycler = templateGroupPayRecycler;
    this.templateGroupPayTitle = templateGroupPayTitle;
    this.templatesNumberWarning = templatesNumberWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was inflated or passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentTemplateGroupPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateGroupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // attaching the view; attaching is done separately below so that bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_template_group_pay, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateGroupPayBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so when the block is left early it still names the
    // view that was not found.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception
    // below; only a normal finish of every lookup reaches the constructor.
    missingId: {
      id = R.id.allOrClearButton;
      // The search covers the views beneath rootView. The target type comes from the variable
      // being assigned, so a view found under this ID with a different class fails with a
      // ClassCastException, not a null.
      TextView allOrClearButton = ViewBindings.findChildViewById(rootView, id);
      if (allOrClearButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appBarIcon;
      ImageView appBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (appBarIcon == null) {
        break missingId;
      }

      id = R.id.appbarTitle;
      TextView appbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconFrame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.templateGroupPayButton;
      AppCompatButton templateGroupPayButton = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupPayButton == null) {
        break missingId;
      }

      id = R.id.templateGroupPayDecoratorBackground;
      ImageView templateGroupPayDecoratorBackground = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupPayDecoratorBackground == null) {
        break missingId;
      }

      id = R.id.templateGroupPayRecycler;
      RecyclerView templateGroupPayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupPayRecycler == null) {
        break missingId;
      }

      id = R.id.templateGroupPayTitle;
      TextView templateGroupPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupPayTitle == null) {
        break missingId;
      }

      id = R.id.templatesNumberWarning;
      TextView templatesNumberWarning = ViewBindings.findChildViewById(rootView, id);
      if (templatesNumberWarning == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentTemplateGroupPayBinding((ConstraintLayout) rootView, allOrClearButton,
          appBar, appBarIcon, appbarTitle, backButton, content, iconFrame, motionLayout, subTitle,
          templateGroupPayButton, templateGroupPayDecoratorBackground, templateGroupPayRecycler,
          templateGroupPayTitle, templatesNumberWarning);
    }
    // For example, if appBar is absent, id still holds R.id.appBar after the break, so the message
    // ends with that ID's full resource name; only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

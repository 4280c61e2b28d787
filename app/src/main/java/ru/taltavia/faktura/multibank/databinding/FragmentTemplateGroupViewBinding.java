/*
 * Turns the fragment_template_group_view layout into a typed holder for its root ConstraintLayout,
 * nineteen child views and two nested bindings. The inflate overloads create the view tree and
 * pass it to bind. bind checks each required ID in turn and throws a NullPointerException naming
 * the first one it cannot find. Two children, templateGroupEmpty and templateGroupProgress, are
 * found as plain views and then passed to EmptyViewStateBinding.bind and
 * ProgressViewStateBinding.bind, so their inner views are reached through those nested objects,
 * not directly from this class. Every reference is final and is set once by the private
 * constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class FragmentTemplateGroupViewBinding implements ViewBinding {
  /**
   * Outermost view, reachable only through getRoot; bind casts its argument to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allOrClearButton;

  /**
   * The field name differs from the resource ID: it is filled from R.id.decorator_pay, so renaming
   * one does not rename the other.
   */
  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final AppCompatButton saveTemplateButton;

  @NonNull
  public final ConstraintLayout serviceConstraint;

  @NonNull
  public final RecyclerView servicesRecycler;

  @NonNull
  public final TextView servicesTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AppBarLayout templateGroupAppBar;

  @NonNull
  public final AppCompatButton templateGroupButton;

  @NonNull
  public final ConstraintLayout templateGroupContent;

  @NonNull
  public final LinearLayout templateGroupDecoratorBackground;

  @NonNull
  public final ImageButton templateGroupEditButton;

  /**
   * A nested binding, not a view: callers reach the included layout's own children through it, and
   * its root view is the child found under R.id.templateGroupEmpty.
   */
  @NonNull
  public final EmptyViewStateBinding templateGroupEmpty;

  @NonNull
  public final FrameLayout templateGroupIconFrame;

  /**
   * Declared as the project's PfmImageView, so the child under R.id.templateGroupIconImg must be
   * of that class or a subclass; otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final PfmImageView templateGroupIconImg;

  /**
   * A nested binding, like templateGroupEmpty, built from the child found under
   * R.id.templateGroupProgress.
   */
  @NonNull
  public final ProgressViewStateBinding templateGroupProgress;

  @NonNull
  public final TextView templateGroupTitle;

  @NonNull
  public final Toolbar templateGroupToolbar;

  @NonNull
  public final RecyclerView templateGroupViewRecycler;

  /**
   * The spelling of this field matches R.id.templateGrouptBackButton; the two stay tied only while
   * both keep the same text.
   */
  @NonNull
  public final ImageButton templateGrouptBackButton;

  @NonNull
  public final TextView templatesTitle;

  /**
   * Private, so only bind creates instances; arguments must keep the same order as the call in
   * bind, since many share a type and a swap would compile silently.
   */
  private FragmentTemplateGroupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allOrClearButton, @NonNull ImageView decoratorPay,
      @NonNull AppCompatButton saveTemplateButton, @NonNull ConstraintLayout serviceConstraint,
      @NonNull RecyclerView servicesRecycler, @NonNull TextView servicesTitle,
      @NonNull TextView subTitle, @NonNull AppBarLayout templateGroupAppBar,
      @NonNull AppCompatButton templateGroupButton, @NonNull ConstraintLayout templateGroupContent,
      @NonNull LinearLayout templateGroupDecoratorBackground,
      @NonNull ImageButton templateGroupEditButton, @NonNull EmptyViewStateBinding templateGroupEmpty,
      @NonNull FrameLayout templateGroupIconFrame, @NonNull PfmImageView templateGroupIconImg,
      @NonNull ProgressViewStateBinding templateGroupProgress, @NonNull TextView templateGroupTitle,
      @NonNull Toolbar templateGroupToolbar, @NonNull RecyclerView templateGroupViewRecycler,
      @NonNull ImageButton templateGrouptBackButton, @NonNull TextView templatesTitle) {
    this.rootView = rootView;
    this.allOrClearButton = allOrClearButton;
    this.decoratorPay = decoratorPay;
    this.saveTemplateButton = saveTemplateButton;
    this.serviceConstraint = serviceConstraint;
    this.servicesRecycler = servicesRecycler;
    this.servicesTitle = servicesTitle;
    this.subTitle = subTitle;
    this.templateGroupAppBar = templateGroupAppBar;
    this.templateGroupButton = templateGroupButton;
    this.templateGroupContent = templateGroupContent;
    this.templateGroupDecoratorBackground = templateGroupDecoratorBackground;
    this.templateGroupEditButton = templateGroupEditButton;
    this.templateGroupEmpty = templateGroupEmpty;
    this.templateGroupIconFrame = templateGroupIconFrame;
    this.templateGroupIconImg = templateGroupIconImg;
    this.templateGroupProgress = templateGroupProgress;
    this.templateGroupTitle = templateGroupTitle;
    this.templateGroupToolbar = templateGroupToolbar;
    this.templateGroupViewRecycler = templateGroupViewRecycler;
    this.templateGrouptBackButton = templateGrouptBackButton;
    this.templatesTitle = templatesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentTemplateGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout parameters can be built for it; attaching happens below,
    // which keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.fragment_template_group_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateGroupViewBinding bind(@NonNull View rootView) {
    // Keeps the ID under lookup so the code after the labeled block can name whichever view was
    // missing.
    int id;
    // A break out of this block skips the return and goes to the exception below; the constructor
    // is reached only when all twenty-one lookups succeed.
    missingId: {
      id = R.id.allOrClearButton;
      // Searches the views beneath rootView. The result is cast to the type of the variable being
      // assigned, so a found view of the wrong class throws a ClassCastException, not a null.
      TextView allOrClearButton = ViewBindings.findChildViewById(rootView, id);
      if (allOrClearButton == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = ViewBindings.findChildViewById(rootView, id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.saveTemplateButton;
      AppCompatButton saveTemplateButton = ViewBindings.findChildViewById(rootView, id);
      if (saveTemplateButton == null) {
        break missingId;
      }

      id = R.id.serviceConstraint;
      ConstraintLayout serviceConstraint = ViewBindings.findChildViewById(rootView, id);
      if (serviceConstraint == null) {
        break missingId;
      }

      id = R.id.servicesRecycler;
      RecyclerView servicesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (servicesRecycler == null) {
        break missingId;
      }

      id = R.id.servicesTitle;
      TextView servicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.templateGroupAppBar;
      AppBarLayout templateGroupAppBar = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupAppBar == null) {
        break missingId;
      }

      id = R.id.templateGroupButton;
      AppCompatButton templateGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupButton == null) {
        break missingId;
      }

      id = R.id.templateGroupContent;
      ConstraintLayout templateGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupContent == null) {
        break missingId;
      }

      id = R.id.templateGroupDecoratorBackground;
      LinearLayout templateGroupDecoratorBackground = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupDecoratorBackground == null) {
        break missingId;
      }

      id = R.id.templateGroupEditButton;
      ImageButton templateGroupEditButton = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupEditButton == null) {
        break missingId;
      }

      id = R.id.templateGroupEmpty;
      // Found as a plain View because it is the root of an included layout, not a widget this
      // class uses directly.
      View templateGroupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupEmpty == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view; any view
      // missing inside the included layout is handled by that nested bind, not here.
      EmptyViewStateBinding binding_templateGroupEmpty = EmptyViewStateBinding.bind(templateGroupEmpty);

      id = R.id.templateGroupIconFrame;
      FrameLayout templateGroupIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupIconFrame == null) {
        break missingId;
      }

      id = R.id.templateGroupIconImg;
      PfmImageView templateGroupIconImg = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupIconImg == null) {
        break missingId;
      }

      id = R.id.templateGroupProgress;
      // Found as a plain View, like templateGroupEmpty, and wrapped by its own binding below.
      View templateGroupProgress = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupProgress == null) {
        break missingId;
      }
      // Like the empty-state wrap above, this runs only after the null check, and the views inside
      // the included layout are found by ProgressViewStateBinding.bind.
      ProgressViewStateBinding binding_templateGroupProgress = ProgressViewStateBinding.bind(templateGroupProgress);

      id = R.id.templateGroupTitle;
      TextView templateGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupTitle == null) {
        break missingId;
      }

      id = R.id.templateGroupToolbar;
      Toolbar templateGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupToolbar == null) {
        break missingId;
      }

      id = R.id.templateGroupViewRecycler;
      RecyclerView templateGroupViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupViewRecycler == null) {
        break missingId;
      }

      id = R.id.templateGrouptBackButton;
      ImageButton templateGrouptBackButton = ViewBindings.findChildViewById(rootView, id);
      if (templateGrouptBackButton == null) {
        break missingId;
      }

      id = R.id.templatesTitle;
      TextView templatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (templatesTitle == null) {
        break missingId;
      }

      // Passes the two nested binding objects, not their raw views, in the templateGroupEmpty and
      // templateGroupProgress positions. The cast of rootView needs the layout root to be a
      // ConstraintLayout.
      return new FragmentTemplateGroupViewBinding((ConstraintLayout) rootView, allOrClearButton,
          decoratorPay, saveTemplateButton, serviceConstraint, servicesRecycler, servicesTitle,
          subTitle, templateGroupAppBar, templateGroupButton, templateGroupContent,
          templateGroupDecoratorBackground, templateGroupEditButton, binding_templateGroupEmpty,
          templateGroupIconFrame, templateGroupIconImg, binding_templateGroupProgress,
          templateGroupTitle, templateGroupToolbar, templateGroupViewRecycler,
          templateGrouptBackButton, templatesTitle);
    }
    // For example, if templateGroupToolbar is absent, every earlier lookup has passed and id still
    // holds R.id.templateGroupToolbar, so the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

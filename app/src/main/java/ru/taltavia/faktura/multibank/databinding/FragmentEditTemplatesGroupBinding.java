/*
 * Binds R.layout.fragment_edit_templates_group, whose root is a ConstraintLayout, to typed fields
 * for twelve child views. inflate builds the view tree and passes its root to bind. bind looks up
 * each id in a fixed order and either creates the binding or throws, naming the first missing
 * view. For two of the ids, templateGroupEmpty and templateGroupProgress, bind passes the found
 * view to EmptyViewStateBinding.bind or ProgressViewStateBinding.bind and stores the resulting
 * nested binding instead of the view. All fields are final and set once in the private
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class FragmentEditTemplatesGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final AppCompatButton editTemplateGroupButton;

  @NonNull
  public final RecyclerView editTemplateGroupTemplatesList;

  @NonNull
  public final ImageButton editTemplateGrouptBackButton;

  @NonNull
  public final AppBarLayout templateGroupAppBar;

  @NonNull
  public final ConstraintLayout templateGroupContent;

  @NonNull
  public final LinearLayout templateGroupDecoratorBackground;

  /**
   * Holds a nested binding rather than a view, so the views inside the templateGroupEmpty subtree
   * are reached through this object.
   */
  @NonNull
  public final EmptyViewStateBinding templateGroupEmpty;

  @NonNull
  public final FrameLayout templateGroupIconFrame;

  @NonNull
  public final PfmImageView templateGroupIconImg;

  /**
   * Also a nested binding, built from the view found at R.id.templateGroupProgress.
   */
  @NonNull
  public final ProgressViewStateBinding templateGroupProgress;

  @NonNull
  public final TextView templateGroupTitle;

  /**
   * Private, so instances come only from bind, with every lookup and both nested binds already
   * done.
   */
  private FragmentEditTemplatesGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView decoratorPay, @NonNull AppCompatButton editTemplateGroupButton,
      @NonNull RecyclerView editTemplateGroupTemplatesList,
      @NonNull ImageButton editTemplateGrouptBackButton,
      @NonNull AppBarLayout templateGroupAppBar,
      @NonNull ConstraintLayout templateGroupContent,
      @NonNull LinearLayout templateGroupDecoratorBackground,
      @NonNull EmptyViewStateBinding templateGroupEmpty,
      @NonNull FrameLayout templateGroupIconFrame, @NonNull PfmImageView templateGroupIconImg,
      @NonNull ProgressViewStateBinding templateGroupProgress,
      @NonNull TextView templateGroupTitle) {
    this.rootView = rootView;
    this.decoratorPay = decoratorPay;
    this.editTemplateGroupButton = editTemplateGroupButton;
    this.editTemplateGroupTemplatesList = editTemplateGroupTemplatesList;
    this.editTemplateGrouptBackButton = editTemplateGrouptBackButton;
    this.templateGroupAppBar = templateGroupAppBar;
    this.templateGroupContent = templateGroupContent;
    this.templateGroupDecoratorBackground = templateGroupDecoratorBackground;
    this.templateGroupEmpty = templateGroupEmpty;
    this.templateGroupIconFrame = templateGroupIconFrame;
    this.templateGroupIconImg = templateGroupIconImg;
    this.templateGroupProgress = templateGroupProgress;
    this.templateGroupTitle = templateGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTemplatesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTemplatesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects; with true,
    // inflate would return the parent and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_edit_templates_group, parent, false);
    // Requires a non-null parent in this case, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTemplatesGroupBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Views are checked in this order, and a break leaves id set to the first one missing. If both
    // decorator_pay and templateGroupTitle are absent, the message names decorator_pay.
    missingId: {
      id = R.id.decorator_pay;
      ImageView decoratorPay = ViewBindings.findChildViewById(rootView, id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.editTemplateGroupButton;
      AppCompatButton editTemplateGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (editTemplateGroupButton == null) {
        break missingId;
      }

      id = R.id.editTemplateGroupTemplatesList;
      RecyclerView editTemplateGroupTemplatesList = ViewBindings.findChildViewById(rootView, id);
      if (editTemplateGroupTemplatesList == null) {
        break missingId;
      }

      id = R.id.editTemplateGrouptBackButton;
      ImageButton editTemplateGrouptBackButton = ViewBindings.findChildViewById(rootView, id);
      if (editTemplateGrouptBackButton == null) {
        break missingId;
      }

      id = R.id.templateGroupAppBar;
      AppBarLayout templateGroupAppBar = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupAppBar == null) {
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

      id = R.id.templateGroupEmpty;
      // Looked up as a plain View because only the nested binding needs it. The null check still
      // comes first, so an absent subtree is reported by this id.
      View templateGroupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method directly, without going through the missing-id path below.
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
      View templateGroupProgress = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupProgress == null) {
        break missingId;
      }
      // Same pattern as templateGroupEmpty: the view is found, checked for null, then wrapped in
      // its own binding before the last lookup.
      ProgressViewStateBinding binding_templateGroupProgress = ProgressViewStateBinding.bind(templateGroupProgress);

      id = R.id.templateGroupTitle;
      TextView templateGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateGroupTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The two nested bindings are passed in the
      // positions where the other arguments are views.
      return new FragmentEditTemplatesGroupBinding((ConstraintLayout) rootView, decoratorPay,
          editTemplateGroupButton, editTemplateGroupTemplatesList, editTemplateGrouptBackButton,
          templateGroupAppBar, templateGroupContent, templateGroupDecoratorBackground,
          binding_templateGroupEmpty, templateGroupIconFrame, templateGroupIconImg,
          binding_templateGroupProgress, templateGroupTitle);
    }
    // Reached only through a break, with id still holding the failed lookup's id, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

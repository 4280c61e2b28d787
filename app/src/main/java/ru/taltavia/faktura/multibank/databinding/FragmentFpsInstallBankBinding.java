/*
 * Binds the views of the fragment_fps_install_bank layout to typed, non-null fields, so callers
 * can use them directly. The inflate overloads parse the layout and pass the root to bind. bind
 * resolves every required child in a fixed order and throws at the first absent one; otherwise it
 * passes all of them to the private constructor. The same class has to cover the app bar with its
 * MotionLayout, the scrolling install block with the phone field and buttons, and the block shown
 * when there is no account, so the layout must contain all of them at once, under a
 * CoordinatorLayout root.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;

/**
 * Instances come only from bind, because the constructor is private. Each field is final, so an
 * instance always points at one inflated hierarchy. A binding for a new inflation needs a fresh
 * call to inflate or bind, since no field can be swapped later.
 */
public final class FragmentFpsInstallBankBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This content is a ConstraintLayout, while FragmentFormWithToolbarBinding types a view of the
   * same id name as a RelativeLayout. Code shared between the two screens therefore can't assume
   * one type for it.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView fpsBankDescription;

  @NonNull
  public final ImageButton fpsInstallBackButton;

  @NonNull
  public final NestedScrollView fpsInstallBankBlock;

  @NonNull
  public final AppCompatButton fpsInstallBankButton;

  @NonNull
  public final ImageView fpsInstallBankIcon;

  @NonNull
  public final CardView fpsInstallBankIconCard;

  @NonNull
  public final ConstraintLayout fpsInstallBankIconConstraint;

  /**
   * Typed as MaskControl, so bind needs a view of that class, or a subclass, under
   * fpsInstallBankPhoneField. A plain text field there would fail the assignment in bind at run
   * time.
   */
  @NonNull
  public final MaskControl fpsInstallBankPhoneField;

  @NonNull
  public final AppCompatButton fpsInstallCloseButton;

  @NonNull
  public final TextView fpsInstallNoAccountDescription;

  @NonNull
  public final TextView fpsInstallNoAccountTitle;

  @NonNull
  public final TextView fpsParagraphTitle;

  @NonNull
  public final AppBarLayout fpsSettingsAppBar;

  @NonNull
  public final ImageView fpsSettingsAppBarIcon;

  @NonNull
  public final TextView fpsSettingsAppbarTitle;

  @NonNull
  public final ImageButton fpsSettingsBackButton;

  @NonNull
  public final ImageView fpsSettingsDecorator;

  @NonNull
  public final FrameLayout fpsSettingsIconFrame;

  /**
   * Typed as MotionLayout, so transition and progress calls can be made on it without a cast.
   */
  @NonNull
  public final MotionLayout fpsSettingsMotionLayout;

  @NonNull
  public final TextView fpsSettingsSubTitle;

  @NonNull
  public final TextView fpsTitle;

  /**
   * A required field like every other, so this block must be present in the layout even when a
   * screen state does not show it. Its visibility has to be managed by the caller, not by leaving
   * it out of the XML.
   */
  @NonNull
  public final ConstraintLayout noFpsAccountBlock;

  @NonNull
  public final ImageView noFpsAccountBlockLogo;

  @NonNull
  public final ImageView noFpsAccountImage;

  /**
   * Only assigns references. Null checks are done beforehand in bind, so the non-null annotations
   * on these parameters are backed by those checks.
   */
  private FragmentFpsInstallBankBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView fpsBankDescription,
      @NonNull ImageButton fpsInstallBackButton, @NonNull NestedScrollView fpsInstallBankBlock,
      @NonNull AppCompatButton fpsInstallBankButton, @NonNull ImageView fpsInstallBankIcon,
      @NonNull CardView fpsInstallBankIconCard,
      @NonNull ConstraintLayout fpsInstallBankIconConstraint,
      @NonNull MaskControl fpsInstallBankPhoneField, @NonNull AppCompatButton fpsInstallCloseButton,
      @NonNull TextView fpsInstallNoAccountDescription,
      @NonNull TextView fpsInstallNoAccountTitle, @NonNull TextView fpsParagraphTitle,
      @NonNull AppBarLayout fpsSettingsAppBar, @NonNull ImageView fpsSettingsAppBarIcon,
      @NonNull TextView fpsSettingsAppbarTitle, @NonNull ImageButton fpsSettingsBackButton,
      @NonNull ImageView fpsSettingsDecorator, @NonNull FrameLayout fpsSettingsIconFrame,
      @NonNull MotionLayout fpsSettingsMotionLayout, @NonNull TextView fpsSettingsSubTitle,
      @NonNull TextView fpsTitle, @NonNull ConstraintLayout noFpsAccountBlock,
      @NonNull ImageView noFpsAccountBlockLogo, @NonNull ImageView noFpsAccountImage) {
    this.rootView = rootView;
    this.content = content;
    this.fpsBankDescription = fpsBankDescription;
    this.fpsInstallBackButton = fpsInstallBackButton;
    this.fpsInstallBankBlock = fpsInstallBankBlock;
    this.fpsInstallBankButton = fpsInstallBankButton;
    this.fpsInstallBankIcon = fpsInstallBankIcon;
    this.fpsInstallBankIconCard = fpsInstallBankIconCard;
    this.fpsInstallBankIconConstraint = fpsInstallBankIconConstraint;
    this.fpsInstallBankPhoneField = fpsInstallBankPhoneField;
    this.fpsInstallCloseButton = fpsInstallCloseButton;
    this.fpsInstallNoAccountDescription = fpsInstallNoAccountDescription;
    this.fpsInstallNoAccountTitle = fpsInstallNoAccountTitle;
    this.fpsParagraphTitle = fpsParagraphTitle;
    this.fpsSettingsAppBar = fpsSettingsAppBar;
    this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
    this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
    this.fpsSettingsBackButton = fpsSettingsBackButton;
    this.fpsSettingsDecorator = fpsSettingsDecorator;
    this.fpsSettingsIconFrame = fpsSettingsIconFrame;
    this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
    this.fpsSettingsSubTitle = fpsSettingsSubTitle;
    this.fpsTitle = fpsTitle;
    this.noFpsAccountBlock = noFpsAccountBlock;
    this.noFpsAccountBlockLogo = noFpsAccountBlockLogo;
    this.noFpsAccountImage = noFpsAccountImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. The root's XML layout parameters are then not resolved against a
   * container, and the view stays detached until the caller attaches it.
   */
  @NonNull
  public static FragmentFpsInstallBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFpsInstallBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still used to build layout parameters, and
    // attaching happens through addView below. This way bind gets the inflated CoordinatorLayout
    // itself, not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_fps_install_bank, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces from here as well. With attachToParent set to true, the root
    // has already been added to the parent when bind throws.
    return bind(root);
  }

  /**
   * Usable on its own for a view that was already inflated. It searches the descendants of
   * rootView for each id and does not inflate anything. The order of the lookups decides which id
   * is reported: if both fps_bank_description and noFpsAccountImage were missing, only
   * fps_bank_description would be named.
   */
  @NonNull
  public static FragmentFpsInstallBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Resource ids here mix snake_case and camelCase names, such as fps_bank_description next to
      // fpsInstallBackButton. Each field name is the camelCase form of its id, so renaming an id
      // in the layout also renames the field and the R.id constant used below.
      id = R.id.fps_bank_description;
      TextView fpsBankDescription = ViewBindings.findChildViewById(rootView, id);
      if (fpsBankDescription == null) {
        break missingId;
      }

      id = R.id.fpsInstallBackButton;
      ImageButton fpsInstallBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBackButton == null) {
        break missingId;
      }

      id = R.id.fpsInstallBankBlock;
      NestedScrollView fpsInstallBankBlock = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBankBlock == null) {
        break missingId;
      }

      id = R.id.fpsInstallBankButton;
      AppCompatButton fpsInstallBankButton = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBankButton == null) {
        break missingId;
      }

      id = R.id.fpsInstallBankIcon;
      ImageView fpsInstallBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBankIcon == null) {
        break missingId;
      }

      id = R.id.fpsInstallBankIconCard;
      CardView fpsInstallBankIconCard = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBankIconCard == null) {
        break missingId;
      }

      id = R.id.fpsInstallBankIconConstraint;
      ConstraintLayout fpsInstallBankIconConstraint = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBankIconConstraint == null) {
        break missingId;
      }

      // This lookup must find a MaskControl. A view with this id of another class makes the
      // assignment fail at run time with a ClassCastException instead of the missing-view
      // exception below.
      id = R.id.fpsInstallBankPhoneField;
      MaskControl fpsInstallBankPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallBankPhoneField == null) {
        break missingId;
      }

      id = R.id.fpsInstallCloseButton;
      AppCompatButton fpsInstallCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallCloseButton == null) {
        break missingId;
      }

      id = R.id.fpsInstallNoAccountDescription;
      TextView fpsInstallNoAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallNoAccountDescription == null) {
        break missingId;
      }

      id = R.id.fpsInstallNoAccountTitle;
      TextView fpsInstallNoAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsInstallNoAccountTitle == null) {
        break missingId;
      }

      id = R.id.fps_paragraph_title;
      TextView fpsParagraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsParagraphTitle == null) {
        break missingId;
      }

      id = R.id.fpsSettingsAppBar;
      AppBarLayout fpsSettingsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsAppBar == null) {
        break missingId;
      }

      id = R.id.fpsSettingsAppBarIcon;
      ImageView fpsSettingsAppBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsAppBarIcon == null) {
        break missingId;
      }

      id = R.id.fpsSettingsAppbarTitle;
      TextView fpsSettingsAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsAppbarTitle == null) {
        break missingId;
      }

      id = R.id.fpsSettingsBackButton;
      ImageButton fpsSettingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsBackButton == null) {
        break missingId;
      }

      id = R.id.fpsSettingsDecorator;
      ImageView fpsSettingsDecorator = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsDecorator == null) {
        break missingId;
      }

      id = R.id.fpsSettingsIconFrame;
      FrameLayout fpsSettingsIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsIconFrame == null) {
        break missingId;
      }

      // The motion layout is looked up like any other child. A missing id here reports
      // fpsSettingsMotionLayout, even if later views such as fps_title are also absent.
      id = R.id.fpsSettingsMotionLayout;
      MotionLayout fpsSettingsMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsMotionLayout == null) {
        break missingId;
      }

      id = R.id.fpsSettingsSubTitle;
      TextView fpsSettingsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsSettingsSubTitle == null) {
        break missingId;
      }

      id = R.id.fps_title;
      TextView fpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsTitle == null) {
        break missingId;
      }

      id = R.id.noFpsAccountBlock;
      ConstraintLayout noFpsAccountBlock = ViewBindings.findChildViewById(rootView, id);
      if (noFpsAccountBlock == null) {
        break missingId;
      }

      id = R.id.noFpsAccountBlockLogo;
      ImageView noFpsAccountBlockLogo = ViewBindings.findChildViewById(rootView, id);
      if (noFpsAccountBlockLogo == null) {
        break missingId;
      }

      // Last check in the sequence. Reaching the constructor call means every one of the required
      // views was found.
      id = R.id.noFpsAccountImage;
      ImageView noFpsAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (noFpsAccountImage == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a CoordinatorLayout. Passing a child view, or a
      // root of another type, throws ClassCastException here after all the lookups have passed.
      return new FragmentFpsInstallBankBinding((CoordinatorLayout) rootView, content,
          fpsBankDescription, fpsInstallBackButton, fpsInstallBankBlock, fpsInstallBankButton,
          fpsInstallBankIcon, fpsInstallBankIconCard, fpsInstallBankIconConstraint,
          fpsInstallBankPhoneField, fpsInstallCloseButton, fpsInstallNoAccountDescription,
          fpsInstallNoAccountTitle, fpsParagraphTitle, fpsSettingsAppBar, fpsSettingsAppBarIcon,
          fpsSettingsAppbarTitle, fpsSettingsBackButton, fpsSettingsDecorator, fpsSettingsIconFrame,
          fpsSettingsMotionLayout, fpsSettingsSubTitle, fpsTitle, noFpsAccountBlock,
          noFpsAccountBlockLogo, noFpsAccountImage);
    }
    // Reached only through a break, so id holds the id of the lookup that failed. For example, a
    // missing fpsInstallBankButton leaves id equal to R.id.fpsInstallBankButton, and the message
    // ends with its resource name in the form package:id/fpsInstallBankButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException naming that id, so callers that catch this
    // type see layout mismatches as well as ordinary null dereferences.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wires the fragment_pay_two_acc_form layout to typed view references so fragment code can reach
 * its views without repeated lookups. The inflate overloads build the view tree and pass its root
 * to bind. bind finds each required descendant by id in a fixed order, and at the first absent one
 * it throws a NullPointerException carrying that view's resource name. Only when every lookup
 * succeeds does bind call the private constructor, which stores the root and each view in final
 * fields. A returned binding therefore never holds a null view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Every public field is final and set once by the constructor, so a binding stays tied to the one
 * view tree it was built from; a freshly inflated tree needs a new binding.
 */
public final class FragmentPayTwoAccFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the passed
   * view to CoordinatorLayout, so the layout's top element must be of that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * accountFrom and accountTo share the AccountsControl type and are told apart only by their ids,
   * account_from and account_to, which are the first two lookups in bind.
   */
  @NonNull
  public final AccountsControl accountFrom;

  @NonNull
  public final AccountsControl accountTo;

  @NonNull
  public final HideEmptyTextView additionalInfoBlock;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final Spinner chooseBankSpinner;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView courses;

  @NonNull
  public final View coursesBottomShadow;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final TextView innerTransferFragmentTimer;

  @NonNull
  public final TextView innerTransferTransferFragmentRateComment;

  @NonNull
  public final SumTextView innerTransferTransferFragmentRateHintFrom;

  @NonNull
  public final SumTextView innerTransferTransferFragmentRateHintTo;

  @NonNull
  public final SumTextView innerTransferTransferFragmentSumTo;

  @NonNull
  public final TextView innerTransferTransferFragmentSumToTitle;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout onlineCoursesViaPartnerBlock;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final HideEmptyTextView payFragmentErrorGroupPayment;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatButton skipBtnGroupPayment;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subTitlePay;

  @NonNull
  public final ImageView swap;

  @NonNull
  public final ImageButton templateEdit;

  @NonNull
  public final TextView titlePay;

  @NonNull
  public final HideEmptyTextView topBlock;

  @NonNull
  public final View viewResize;

  /**
   * Private, so bind is the only way to obtain an instance; it receives views already checked for
   * null and only copies them, doing no lookup or validation of its own.
   */
  private FragmentPayTwoAccFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountsControl accountFrom, @NonNull AccountsControl accountTo,
      @NonNull HideEmptyTextView additionalInfoBlock, @NonNull AppBarLayout appBar,
      @NonNull HideEmptyTextView bottomBlock, @NonNull AppCompatButton btn,
      @NonNull ImageView cardPay, @NonNull Spinner chooseBankSpinner,
      @NonNull RelativeLayout content, @NonNull RecyclerView courses,
      @NonNull View coursesBottomShadow, @NonNull ImageView decoratorPay,
      @NonNull FreeDocFormLayout formLayout, @NonNull ImageView iconCardPay,
      @NonNull TextView innerTransferFragmentTimer,
      @NonNull TextView innerTransferTransferFragmentRateComment,
      @NonNull SumTextView innerTransferTransferFragmentRateHintFrom,
      @NonNull SumTextView innerTransferTransferFragmentRateHintTo,
      @NonNull SumTextView innerTransferTransferFragmentSumTo,
      @NonNull TextView innerTransferTransferFragmentSumToTitle,
      @NonNull MotionLayout motionLayout, @NonNull LinearLayout onlineCoursesViaPartnerBlock,
      @NonNull ImageButton payBackButton, @NonNull FrameLayout payCardFrame,
      @NonNull HideEmptyTextView payFragmentErrorGroupPayment, @NonNull NestedScrollView scroll,
      @NonNull AppCompatButton skipBtnGroupPayment, @NonNull Space space,
      @NonNull TextView subTitlePay, @NonNull ImageView swap, @NonNull ImageButton templateEdit,
      @NonNull TextView titlePay, @NonNull HideEmptyTextView topBlock, @NonNull View viewResize) {
    this.rootView = rootView;
    this.accountFrom = accountFrom;
    this.accountTo = accountTo;
    this.additionalInfoBlock = additionalInfoBlock;
    this.appBar = appBar;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.cardPay = cardPay;
    this.chooseBankSpinner = chooseBankSpinner;
    this.content = content;
    this.courses = courses;
    this.coursesBottomShadow = coursesBottomShadow;
    this.decoratorPay = decoratorPay;
    this.formLayout = formLayout;
    this.iconCardPay = iconCardPay;
    this.innerTransferFragmentTimer = innerTransferFragmentTimer;
    this.innerTransferTransferFragmentRateComment = innerTransferTransferFragmentRateComment;
    this.innerTransferTransferFragmentRateHintFrom = innerTransferTransferFragmentRateHintFrom;
    this.innerTransferTransferFragmentRateHintTo = innerTransferTransferFragmentRateHintTo;
    this.innerTransferTransferFragmentSumTo = innerTransferTransferFragmentSumTo;
    this.innerTransferTransferFragmentSumToTitle = innerTransferTransferFragmentSumToTitle;
    this.motionLayout = motionLayout;
    this.onlineCoursesViaPartnerBlock = onlineCoursesViaPartnerBlock;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.payFragmentErrorGroupPayment = payFragmentErrorGroupPayment;
    this.scroll = scroll;
    this.skipBtnGroupPayment = skipBtnGroupPayment;
    this.space = space;
    this.subTitlePay = subTitlePay;
    this.swap = swap;
    this.templateEdit = templateEdit;
    this.titlePay = titlePay;
    this.topBlock = topBlock;
    this.viewResize = viewResize;
  }

  /**
   * Returns the same root instance on every call, typed as CoordinatorLayout so callers can use
   * its API without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; same as the three-argument form with null and false.
   */
  @NonNull
  public static FragmentPayTwoAccFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches by hand afterwards, so bind runs on the same tree either
   * way; when attachToParent is true, parent must be non-null because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPayTwoAccFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params for the
    // root from the parent's type without adding it yet; with a null parent the root's layout
    // attributes are not turned into params.
    View root = inflater.inflate(R.layout.fragment_pay_two_acc_form, parent, false);
    if (attachToParent) {
      // addView places the root after the parent's existing children, and bind runs only after
      // this, on the same subtree it would see unattached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is the root of this layout, such as one inflated elsewhere; the lookups
   * search the descendants of rootView, never rootView itself.
   */
  @NonNull
  public static FragmentPayTwoAccFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Labeled block: any break jumps straight to the error path after it with id still holding the
    // failing lookup's id, and the block cannot fall through because it ends in return. Trace: if
    // account_from and account_to are found but additionalInfoBlock is not, id equals
    // R.id.additionalInfoBlock at the break and the exception names that id.
    missingId: {
      // id is assigned before each lookup rather than after, so it is already correct at the
      // moment of any break; reordering these pairs changes which view is reported when several
      // are missing, but not whether bind fails.
      id = R.id.account_from;
      // findChildViewById is generic, so the found view is cast to the variable's type on
      // assignment; a view with this id but another class fails with ClassCastException instead of
      // counting as missing. If several descendants share an id, the one reached first is used.
      AccountsControl accountFrom = ViewBindings.findChildViewById(rootView, id);
      if (accountFrom == null) {
        break missingId;
      }

      id = R.id.account_to;
      AccountsControl accountTo = ViewBindings.findChildViewById(rootView, id);
      if (accountTo == null) {
        break missingId;
      }

      id = R.id.additionalInfoBlock;
      HideEmptyTextView additionalInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoBlock == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlock == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.choose_bank_spinner;
      Spinner chooseBankSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chooseBankSpinner == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.courses;
      RecyclerView courses = ViewBindings.findChildViewById(rootView, id);
      if (courses == null) {
        break missingId;
      }

      id = R.id.courses_bottom_shadow;
      View coursesBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (coursesBottomShadow == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = ViewBindings.findChildViewById(rootView, id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.icon_card_pay;
      ImageView iconCardPay = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.innerTransferFragmentTimer;
      TextView innerTransferFragmentTimer = ViewBindings.findChildViewById(rootView, id);
      if (innerTransferFragmentTimer == null) {
        break missingId;
      }

      id = R.id.innerTransferTransferFragmentRateComment;
      TextView innerTransferTransferFragmentRateComment = ViewBindings.findChildViewById(rootView, id);
      if (innerTransferTransferFragmentRateComment == null) {
        break missingId;
      }

      id = R.id.innerTransferTransferFragmentRateHintFrom;
      SumTextView innerTransferTransferFragmentRateHintFrom = ViewBindings.findChildViewById(rootView, id);
      if (innerTransferTransferFragmentRateHintFrom == null) {
        break missingId;
      }

      id = R.id.innerTransferTransferFragmentRateHintTo;
      SumTextView innerTransferTransferFragmentRateHintTo = ViewBindings.findChildViewById(rootView, id);
      if (innerTransferTransferFragmentRateHintTo == null) {
        break missingId;
      }

      id = R.id.innerTransferTransferFragmentSumTo;
      SumTextView innerTransferTransferFragmentSumTo = ViewBindings.findChildViewById(rootView, id);
      if (innerTransferTransferFragmentSumTo == null) {
        break missingId;
      }

      id = R.id.innerTransferTransferFragmentSumToTitle;
      TextView innerTransferTransferFragmentSumToTitle = ViewBindings.findChildViewById(rootView, id);
      if (innerTransferTransferFragmentSumToTitle == null) {
        break missingId;
      }

      // Looked up like the other children, so this MotionLayout is nested under the
      // CoordinatorLayout root and is a different object from getRoot().
      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.onlineCoursesViaPartnerBlock;
      LinearLayout onlineCoursesViaPartnerBlock = ViewBindings.findChildViewById(rootView, id);
      if (onlineCoursesViaPartnerBlock == null) {
        break missingId;
      }

      id = R.id.payBackButton;
      ImageButton payBackButton = ViewBindings.findChildViewById(rootView, id);
      if (payBackButton == null) {
        break missingId;
      }

      id = R.id.pay_card_frame;
      FrameLayout payCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (payCardFrame == null) {
        break missingId;
      }

      id = R.id.payFragmentErrorGroupPayment;
      HideEmptyTextView payFragmentErrorGroupPayment = ViewBindings.findChildViewById(rootView, id);
      if (payFragmentErrorGroupPayment == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.skipBtnGroupPayment;
      AppCompatButton skipBtnGroupPayment = ViewBindings.findChildViewById(rootView, id);
      if (skipBtnGroupPayment == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.sub_title_pay;
      TextView subTitlePay = ViewBindings.findChildViewById(rootView, id);
      if (subTitlePay == null) {
        break missingId;
      }

      id = R.id.swap;
      ImageView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
        break missingId;
      }

      id = R.id.template_edit;
      ImageButton templateEdit = ViewBindings.findChildViewById(rootView, id);
      if (templateEdit == null) {
        break missingId;
      }

      id = R.id.title_pay;
      TextView titlePay = ViewBindings.findChildViewById(rootView, id);
      if (titlePay == null) {
        break missingId;
      }

      id = R.id.top_block;
      HideEmptyTextView topBlock = ViewBindings.findChildViewById(rootView, id);
      if (topBlock == null) {
        break missingId;
      }

      // Last required view; once this check passes every local is non-null, which is what lets the
      // constructor take them all as NonNull.
      id = R.id.viewResize;
      View viewResize = ViewBindings.findChildViewById(rootView, id);
      if (viewResize == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a root of the wrong type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new FragmentPayTwoAccFormBinding((CoordinatorLayout) rootView, accountFrom, accountTo,
          additionalInfoBlock, appBar, bottomBlock, btn, cardPay, chooseBankSpinner, content,
          courses, coursesBottomShadow, decoratorPay, formLayout, iconCardPay,
          innerTransferFragmentTimer, innerTransferTransferFragmentRateComment,
          innerTransferTransferFragmentRateHintFrom, innerTransferTransferFragmentRateHintTo,
          innerTransferTransferFragmentSumTo, innerTransferTransferFragmentSumToTitle, motionLayout,
          onlineCoursesViaPartnerBlock, payBackButton, payCardFrame, payFragmentErrorGroupPayment,
          scroll, skipBtnGroupPayment, space, subTitlePay, swap, templateEdit, titlePay, topBlock,
          viewResize);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing top_block yields a name ending in id/top_block; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object, and
    // the message carries the full resource name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to every view in the fragment_detail_top layout: the static factories inflate
 * the layout or take an already inflated root, and bind looks up each required child by id and
 * stores the results in final public fields. Control always ends in bind, which checks the views
 * one at a time in a fixed order and stops at the first id it cannot find. A caller receives
 * either a fully populated binding or a NullPointerException that names the missing resource.
 * Instances hold only view references, so a binding is valid only while the view tree it was built
 * from is in use.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * The private constructor means bind is the only way to obtain an instance, so every public field
 * seen by callers has already passed the null check in bind.
 */
public final class FragmentDetailTopBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ViewBinding contract
   * requires; it is the same object as productDetailFrame.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other SumTextView fields are typed as the custom SumTextView class, so a layout
   * change that swaps the widget type here must also change the field and the local in bind, or
   * the assignment from findChildViewById fails at runtime with a ClassCastException.
   */
  @NonNull
  public final SumTextView additionalAmount;

  @NonNull
  public final TextView additionalHint;

  @NonNull
  public final AppCompatButton btnPayNextPayment;

  @NonNull
  public final CardView cardLoanDataNext;

  @NonNull
  public final CardView cardNextPayment;

  @NonNull
  public final CardView cardOutstandingDebt;

  @NonNull
  public final ConstraintLayout constrGracePeriod;

  @NonNull
  public final ConstraintLayout constrLoanDataNext;

  @NonNull
  public final ConstraintLayout constrNextPayment;

  @NonNull
  public final ConstraintLayout constrOutstandingAccount;

  @NonNull
  public final ConstraintLayout constrOutstandingDebt;

  /**
   * Holds the SwipeRefreshLayout found under the root, not the root itself; refresh listeners and
   * the refreshing flag are set on this view.
   */
  @NonNull
  public final SwipeRefreshLayout container;

  @NonNull
  public final ImageView dividerMuchCardBlock;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final TextView fragmentCardDetailExpireDateForCard;

  @NonNull
  public final CardView iconProductCard;

  @NonNull
  public final ImageView imageHideProduct;

  @NonNull
  public final ImageView imageHideSum;

  @NonNull
  public final ImageView imgLoanDataNext;

  @NonNull
  public final ImageView imgNextPayment;

  @NonNull
  public final ImageView imgOutstandingAccount;

  @NonNull
  public final ImageView imgOutstandingDebt;

  /**
   * The lookup for this field uses R.id.main_sum; as with every other field, the Java name is the
   * camelCase form of the layout id.
   */
  @NonNull
  public final SumTextView mainSum;

  @NonNull
  public final ImageView productDetailAndroidPayIcon;

  @NonNull
  public final ImageButton productDetailBackButton;

  @NonNull
  public final CardView productDetailBlockBonus;

  @NonNull
  public final SumTextView productDetailBonusAmount;

  @NonNull
  public final ImageView productDetailBonusImage;

  @NonNull
  public final ConstraintLayout productDetailBonusView;

  /**
   * Filled by casting the root view rather than by an id lookup, so it is always identical to
   * rootView; changes made through either reference affect the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout productDetailFrame;

  /**
   * Typed as the custom HideEmptyImageView class, so the layout element with id productDetailLogo
   * has to be that class or a subclass of it.
   */
  @NonNull
  public final HideEmptyImageView productDetailLogo;

  @NonNull
  public final ImageView productDetailLogoCardType;

  @NonNull
  public final TextView productDetailOwner;

  @NonNull
  public final TextView productDetailPan;

  @NonNull
  public final ImageView productDetailPanMask;

  /**
   * A ConstraintLayout Barrier is a layout helper with no drawn content; it is held here only
   * because the layout gives it an id, and it can be used to change its referenced views or its
   * direction at runtime.
   */
  @NonNull
  public final Barrier productDetailPanMaskBarrier;

  @NonNull
  public final ImageView productDetailPanMaskStart;

  @NonNull
  public final TextView productDetailPanStart;

  /**
   * One of two RecyclerView fields; neither gets an adapter or layout manager here, so the owner
   * must set both before items appear.
   */
  @NonNull
  public final RecyclerView productDetailRecyclerCurrencies;

  @NonNull
  public final ImageView productDetailSamsungPayIcon;

  @NonNull
  public final ImageView productDetailShortPanMask;

  @NonNull
  public final ImageView productDetailStatusCardImage;

  @NonNull
  public final ImageView productDetailStatusCardSecondImage;

  @NonNull
  public final TextView productDetailStatusCardText;

  /**
   * The TabLayout and the ViewPager below are independent views here; nothing in this class links
   * them, so the owner has to connect the tabs to the pager.
   */
  @NonNull
  public final TabLayout productDetailTabLayout;

  @NonNull
  public final View productDetailTabLayoutDivider;

  /**
   * Typed as the androidx ViewPager class, not ViewPager2, so code that drives it must use the
   * PagerAdapter API that belongs to this class.
   */
  @NonNull
  public final ViewPager productDetailViewPager;

  @NonNull
  public final RecyclerView recyclerMuchCardBlock;

  @NonNull
  public final TextView signHideSum;

  @NonNull
  public final SumTextView sumLoanDataNext;

  @NonNull
  public final SumTextView sumNextPayment;

  @NonNull
  public final SumTextView sumOutstandingAccount;

  @NonNull
  public final SumTextView sumOutstandingDebt;

  @NonNull
  public final TextView textCommentGracePeriod;

  @NonNull
  public final TextView textDateGracePeriod;

  @NonNull
  public final TextView textGracePeriod;

  @NonNull
  public final TextView textLoanDataNext;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNextPayment;

  @NonNull
  public final TextView textOutstandingAccount;

  @NonNull
  public final TextView textOutstandingDebt;

  @NonNull
  public final TextView textSubName;

  @NonNull
  public final ConstraintLayout topBlockDetail;

  /**
   * Only stores the references it is given; it does no lookups and no checks of its own and
   * depends on bind having already checked every argument against null.
   */
  private FragmentDetailTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView additionalAmount, @NonNull TextView additionalHint,
      @NonNull AppCompatButton btnPayNextPayment, @NonNull CardView cardLoanDataNext,
      @NonNull CardView cardNextPayment, @NonNull CardView cardOutstandingDebt,
      @NonNull ConstraintLayout constrGracePeriod, @NonNull ConstraintLayout constrLoanDataNext,
      @NonNull ConstraintLayout constrNextPayment,
      @NonNull ConstraintLayout constrOutstandingAccount,
      @NonNull ConstraintLayout constrOutstandingDebt, @NonNull SwipeRefreshLayout container,
      @NonNull ImageView dividerMuchCardBlock, @NonNull View fakeToolbar,
      @NonNull TextView fragmentCardDetailExpireDateForCard, @NonNull CardView iconProductCard,
      @NonNull ImageView imageHideProduct, @NonNull ImageView imageHideSum,
      @NonNull ImageView imgLoanDataNext, @NonNull ImageView imgNextPayment,
      @NonNull ImageView imgOutstandingAccount, @NonNull ImageView imgOutstandingDebt,
      @NonNull SumTextView mainSum, @NonNull ImageView productDetailAndroidPayIcon,
      @NonNull ImageButton productDetailBackButton, @NonNull CardView productDetailBlockBonus,
      @NonNull SumTextView productDetailBonusAmount, @NonNull ImageView productDetailBonusImage,
      @NonNull ConstraintLayout productDetailBonusView,
      @NonNull ConstraintLayout productDetailFrame, @NonNull HideEmptyImageView productDetailLogo,
      @NonNull ImageView productDetailLogoCardType, @NonNull TextView productDetailOwner,
      @NonNull TextView productDetailPan, @NonNull ImageView productDetailPanMask,
      @NonNull Barrier productDetailPanMaskBarrier, @NonNull ImageView productDetailPanMaskStart,
      @NonNull TextView productDetailPanStart,
      @NonNull RecyclerView productDetailRecyclerCurrencies,
      @NonNull ImageView productDetailSamsungPayIcon, @NonNull ImageView productDetailShortPanMask,
      @NonNull ImageView productDetailStatusCardImage,
      @NonNull ImageView productDetailStatusCardSecondImage,
      @NonNull TextView productDetailStatusCardText, @NonNull TabLayout productDetailTabLayout,
      @NonNull View productDetailTabLayoutDivider, @NonNull ViewPager productDetailViewPager,
      @NonNull RecyclerView recyclerMuchCardBlock, @NonNull TextView signHideSum,
      @NonNull SumTextView sumLoanDataNext, @NonNull SumTextView sumNextPayment,
      @NonNull SumTextView sumOutstandingAccount, @NonNull SumTextView sumOutstandingDebt,
      @NonNull TextView textCommentGracePeriod, @NonNull TextView textDateGracePeriod,
      @NonNull TextView textGracePeriod, @NonNull TextView textLoanDataNext,
      @NonNull TextView textName, @NonNull TextView textNextPayment,
      @NonNull TextView textOutstandingAccount, @NonNull TextView textOutstandingDebt,
      @NonNull TextView textSubName, @NonNull ConstraintLayout topBlockDetail) {
    // Each parameter is assigned to the field of the same name; the order of the arguments must
    // match the call in bind exactly, because several neighbouring parameters share a type and a
    // swap would still compile.
    this.rootView = rootView;
    this.additionalAmount = additionalAmount;
    this.additionalHint = additionalHint;
    this.btnPayNextPayment = btnPayNextPayment;
    this.cardLoanDataNext = cardLoanDataNext;
    this.cardNextPayment = cardNextPayment;
    this.cardOutstandingDebt = cardOutstandingDebt;
    this.constrGracePeriod = constrGracePeriod;
    this.constrLoanDataNext = constrLoanDataNext;
    this.constrNextPayment = constrNextPayment;
    this.constrOutstandingAccount = constrOutstandingAccount;
    this.constrOutstandingDebt = constrOutstandingDebt;
    this.container = container;
    this.dividerMuchCardBlock = dividerMuchCardBlock;
    this.fakeToolbar = fakeToolbar;
    this.fragmentCardDetailExpireDateForCard = fragmentCardDetailExpireDateForCard;
    this.iconProductCard = iconProductCard;
    this.imageHideProduct = imageHideProduct;
    this.imageHideSum = imageHideSum;
    this.imgLoanDataNext = imgLoanDataNext;
    this.imgNextPayment = imgNextPayment;
    this.imgOutstandingAccount = imgOutstandingAccount;
    this.imgOutstandingDebt = imgOutstandingDebt;
    this.mainSum = mainSum;
    this.productDetailAndroidPayIcon = productDetailAndroidPayIcon;
    this.productDetailBackButton = productDetailBackButton;
    this.productDetailBlockBonus = productDetailBlockBonus;
    this.productDetailBonusAmount = productDetailBonusAmount;
    this.productDetailBonusImage = productDetailBonusImage;
    this.productDetailBonusView = productDetailBonusView;
    this.productDetailFrame = productDetailFrame;
    this.productDetailLogo = productDetailLogo;
    this.productDetailLogoCardType = productDetailLogoCardType;
    this.productDetailOwner = productDetailOwner;
    this.productDetailPan = productDetailPan;
    this.productDetailPanMask = productDetailPanMask;
    this.productDetailPanMaskBarrier = productDetailPanMaskBarrier;
    this.productDetailPanMaskStart = productDetailPanMaskStart;
    this.productDetailPanStart = productDetailPanStart;
    this.productDetailRecyclerCurrencies = productDetailRecyclerCurrencies;
    this.productDetailSamsungPayIcon = productDetailSamsungPayIcon;
    this.productDetailShortPanMask = productDetailShortPanMask;
    this.productDetailStatusCardImage = productDetailStatusCardImage;
    this.productDetailStatusCardSecondImage = productDetailStatusCardSecondImage;
    this.productDetailStatusCardText = productDetailStatusCardText;
    this.productDetailTabLayout = productDetailTabLayout;
    this.productDetailTabLayoutDivider = productDetailTabLayoutDivider;
    this.productDetailViewPager = productDetailViewPager;
    this.recyclerMuchCardBlock = recyclerMuchCardBlock;
    this.signHideSum = signHideSum;
    this.sumLoanDataNext = sumLoanDataNext;
    this.sumNextPayment = sumNextPayment;
    this.sumOutstandingAccount = sumOutstandingAccount;
    this.sumOutstandingDebt = sumOutstandingDebt;
    this.textCommentGracePeriod = textCommentGracePeriod;
    this.textDateGracePeriod = textDateGracePeriod;
    this.textGracePeriod = textGracePeriod;
    this.textLoanDataNext = textLoanDataNext;
    this.textName = textName;
    this.textNextPayment = textNextPayment;
    this.textOutstandingAccount = textOutstandingAccount;
    this.textOutstandingDebt = textOutstandingDebt;
    this.textSubName = textSubName;
    this.topBlockDetail = topBlockDetail;
  }

  /**
   * Returns the inflated top-level ConstraintLayout that a fragment hands back as its content
   * view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and without attaching, so the layout_
   * attributes on the XML root are not resolved against any container until the caller adds the
   * view somewhere.
   */
  @NonNull
  public static FragmentDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly; when it is false, parent is still used to build layout params for the root.
   */
  @NonNull
  public static FragmentDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, so inflate returns the root of this layout rather than
    // the parent; adding it to the parent by hand keeps bind working on the layout's own root in
    // both cases.
    View root = inflater.inflate(R.layout.fragment_detail_top, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the root has already
    // been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All three entry points end here, so the checks for missing views live in one place.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated, for example one produced by a fragment's own
   * inflation; the view must be a ConstraintLayout, because the root is cast to that type twice
   * below.
   */
  @NonNull
  public static FragmentDetailTopBinding bind(@NonNull View rootView) {
    // Set to each id just before it is looked up, so after a break it still holds the id that
    // failed; declared outside the labeled block so the code after the block can read it.
    int id;
    // A labeled block: any break missingId skips the return and falls through to the exception
    // after the block. When every lookup succeeds, the method returns from inside the block and
    // the code after it never runs.
    missingId: {
      // Lookups run in alphabetical order of the field names. If both additional_hint and main_sum
      // were missing, only additional_hint would be reported, because the first failure ends the
      // search.
      id = R.id.additional_amount;
      // findChildViewById searches the views below the root and returns null when no view has the
      // id. The result is assigned straight to the declared type, so a view with the right id but
      // the wrong class throws a ClassCastException here instead of falling through to the
      // missing-id path.
      SumTextView additionalAmount = ViewBindings.findChildViewById(rootView, id);
      // This and each later null check is what makes the @NonNull annotation on the fields true:
      // no binding is built unless every view was found.
      if (additionalAmount == null) {
        break missingId;
      }

      id = R.id.additional_hint;
      TextView additionalHint = ViewBindings.findChildViewById(rootView, id);
      if (additionalHint == null) {
        break missingId;
      }

      id = R.id.btn_pay_next_payment;
      AppCompatButton btnPayNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNextPayment == null) {
        break missingId;
      }

      id = R.id.card_loan_data_next;
      CardView cardLoanDataNext = ViewBindings.findChildViewById(rootView, id);
      if (cardLoanDataNext == null) {
        break missingId;
      }

      // The layout id mixes snake case with a camelCase part, yet the field is still
      // cardNextPayment; the lookup uses the id exactly as it is spelled in the layout.
      id = R.id.card_nextPayment;
      CardView cardNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardNextPayment == null) {
        break missingId;
      }

      id = R.id.card_outstanding_debt;
      CardView cardOutstandingDebt = ViewBindings.findChildViewById(rootView, id);
      if (cardOutstandingDebt == null) {
        break missingId;
      }

      id = R.id.constr_grace_period;
      ConstraintLayout constrGracePeriod = ViewBindings.findChildViewById(rootView, id);
      if (constrGracePeriod == null) {
        break missingId;
      }

      id = R.id.constr_loan_data_next;
      ConstraintLayout constrLoanDataNext = ViewBindings.findChildViewById(rootView, id);
      if (constrLoanDataNext == null) {
        break missingId;
      }

      id = R.id.constr_nextPayment;
      ConstraintLayout constrNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (constrNextPayment == null) {
        break missingId;
      }

      id = R.id.constr_outstanding_account;
      ConstraintLayout constrOutstandingAccount = ViewBindings.findChildViewById(rootView, id);
      if (constrOutstandingAccount == null) {
        break missingId;
      }

      id = R.id.constr_outstanding_debt;
      ConstraintLayout constrOutstandingDebt = ViewBindings.findChildViewById(rootView, id);
      if (constrOutstandingDebt == null) {
        break missingId;
      }

      // Unlike its name suggests, this view is searched for under the root, so it is a child of
      // the root and not the root itself.
      id = R.id.container;
      SwipeRefreshLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_much_card_block;
      ImageView dividerMuchCardBlock = ViewBindings.findChildViewById(rootView, id);
      if (dividerMuchCardBlock == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      // This id is already camelCase in the layout, so the field name is the same as the id and
      // not a converted form.
      id = R.id.fragmentCardDetailExpireDateForCard;
      TextView fragmentCardDetailExpireDateForCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardDetailExpireDateForCard == null) {
        break missingId;
      }

      id = R.id.icon_product_card;
      CardView iconProductCard = ViewBindings.findChildViewById(rootView, id);
      if (iconProductCard == null) {
        break missingId;
      }

      id = R.id.image_hide_product;
      ImageView imageHideProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageHideProduct == null) {
        break missingId;
      }

      id = R.id.image_hide_sum;
      ImageView imageHideSum = ViewBindings.findChildViewById(rootView, id);
      if (imageHideSum == null) {
        break missingId;
      }

      id = R.id.img_loan_data_next;
      ImageView imgLoanDataNext = ViewBindings.findChildViewById(rootView, id);
      if (imgLoanDataNext == null) {
        break missingId;
      }

      id = R.id.img_nextPayment;
      ImageView imgNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (imgNextPayment == null) {
        break missingId;
      }

      // The layout id has a doubled underscore while the field is imgOutstandingAccount; renaming
      // either side alone leaves this reference pointing at an id that may not exist.
      id = R.id.img_outstanding__account;
      ImageView imgOutstandingAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgOutstandingAccount == null) {
        break missingId;
      }

      id = R.id.img_outstanding_debt;
      ImageView imgOutstandingDebt = ViewBindings.findChildViewById(rootView, id);
      if (imgOutstandingDebt == null) {
        break missingId;
      }

      id = R.id.main_sum;
      SumTextView mainSum = ViewBindings.findChildViewById(rootView, id);
      if (mainSum == null) {
        break missingId;
      }

      // This and the lookups that follow use camelCase ids taken straight from the layout, so the
      // id names here and in the XML have to match character for character.
      id = R.id.productDetailAndroidPayIcon;
      ImageView productDetailAndroidPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAndroidPayIcon == null) {
        break missingId;
      }

      id = R.id.productDetailBackButton;
      ImageButton productDetailBackButton = ViewBindings.findChildViewById(rootView, id);
      if (productDetailBackButton == null) {
        break missingId;
      }

      id = R.id.productDetailBlockBonus;
      CardView productDetailBlockBonus = ViewBindings.findChildViewById(rootView, id);
      if (productDetailBlockBonus == null) {
        break missingId;
      }

      id = R.id.productDetailBonusAmount;
      SumTextView productDetailBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (productDetailBonusAmount == null) {
        break missingId;
      }

      id = R.id.productDetailBonusImage;
      ImageView productDetailBonusImage = ViewBindings.findChildViewById(rootView, id);
      if (productDetailBonusImage == null) {
        break missingId;
      }

      id = R.id.productDetailBonusView;
      ConstraintLayout productDetailBonusView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailBonusView == null) {
        break missingId;
      }

      // The root is not searched for by id, because the lookup only looks below it. The cast runs
      // between lookups, so if the root is not a ConstraintLayout, a ClassCastException is thrown
      // here even when productDetailLogo and the later views are also missing.
      ConstraintLayout productDetailFrame = (ConstraintLayout) rootView;

      // Reached only after all earlier lookups succeeded and the root cast worked, so a failure
      // from here on reports one of the later ids.
      id = R.id.productDetailLogo;
      HideEmptyImageView productDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (productDetailLogo == null) {
        break missingId;
      }

      id = R.id.productDetailLogoCardType;
      ImageView productDetailLogoCardType = ViewBindings.findChildViewById(rootView, id);
      if (productDetailLogoCardType == null) {
        break missingId;
      }

      id = R.id.productDetailOwner;
      TextView productDetailOwner = ViewBindings.findChildViewById(rootView, id);
      if (productDetailOwner == null) {
        break missingId;
      }

      id = R.id.productDetailPan;
      TextView productDetailPan = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPan == null) {
        break missingId;
      }

      id = R.id.productDetailPanMask;
      ImageView productDetailPanMask = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPanMask == null) {
        break missingId;
      }

      id = R.id.productDetailPanMaskBarrier;
      Barrier productDetailPanMaskBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPanMaskBarrier == null) {
        break missingId;
      }

      id = R.id.productDetailPanMaskStart;
      ImageView productDetailPanMaskStart = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPanMaskStart == null) {
        break missingId;
      }

      id = R.id.productDetailPanStart;
      TextView productDetailPanStart = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPanStart == null) {
        break missingId;
      }

      id = R.id.productDetailRecyclerCurrencies;
      RecyclerView productDetailRecyclerCurrencies = ViewBindings.findChildViewById(rootView, id);
      if (productDetailRecyclerCurrencies == null) {
        break missingId;
      }

      id = R.id.productDetailSamsungPayIcon;
      ImageView productDetailSamsungPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (productDetailSamsungPayIcon == null) {
        break missingId;
      }

      id = R.id.productDetailShortPanMask;
      ImageView productDetailShortPanMask = ViewBindings.findChildViewById(rootView, id);
      if (productDetailShortPanMask == null) {
        break missingId;
      }

      id = R.id.productDetailStatusCardImage;
      ImageView productDetailStatusCardImage = ViewBindings.findChildViewById(rootView, id);
      if (productDetailStatusCardImage == null) {
        break missingId;
      }

      id = R.id.productDetailStatusCardSecondImage;
      ImageView productDetailStatusCardSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (productDetailStatusCardSecondImage == null) {
        break missingId;
      }

      id = R.id.productDetailStatusCardText;
      TextView productDetailStatusCardText = ViewBindings.findChildViewById(rootView, id);
      if (productDetailStatusCardText == null) {
        break missingId;
      }

      id = R.id.productDetailTabLayout;
      TabLayout productDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.productDetailTabLayoutDivider;
      View productDetailTabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (productDetailTabLayoutDivider == null) {
        break missingId;
      }

      // The result is assigned to the androidx ViewPager type, so the layout element with this id
      // has to be that class or a subclass of it.
      id = R.id.productDetailViewPager;
      ViewPager productDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (productDetailViewPager == null) {
        break missingId;
      }

      id = R.id.recycler_much_card_block;
      RecyclerView recyclerMuchCardBlock = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMuchCardBlock == null) {
        break missingId;
      }

      id = R.id.sign_hide_sum;
      TextView signHideSum = ViewBindings.findChildViewById(rootView, id);
      if (signHideSum == null) {
        break missingId;
      }

      id = R.id.sum_loan_data_next;
      SumTextView sumLoanDataNext = ViewBindings.findChildViewById(rootView, id);
      if (sumLoanDataNext == null) {
        break missingId;
      }

      id = R.id.sum_nextPayment;
      SumTextView sumNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (sumNextPayment == null) {
        break missingId;
      }

      // Like the image and text lookups for the outstanding account, this id has a doubled
      // underscore that does not appear in the field name.
      id = R.id.sum_outstanding__account;
      SumTextView sumOutstandingAccount = ViewBindings.findChildViewById(rootView, id);
      if (sumOutstandingAccount == null) {
        break missingId;
      }

      id = R.id.sum_outstanding_debt;
      SumTextView sumOutstandingDebt = ViewBindings.findChildViewById(rootView, id);
      if (sumOutstandingDebt == null) {
        break missingId;
      }

      id = R.id.text_comment_grace_period;
      TextView textCommentGracePeriod = ViewBindings.findChildViewById(rootView, id);
      if (textCommentGracePeriod == null) {
        break missingId;
      }

      id = R.id.text_date_grace_period;
      TextView textDateGracePeriod = ViewBindings.findChildViewById(rootView, id);
      if (textDateGracePeriod == null) {
        break missingId;
      }

      id = R.id.text_grace_period;
      TextView textGracePeriod = ViewBindings.findChildViewById(rootView, id);
      if (textGracePeriod == null) {
        break missingId;
      }

      id = R.id.text_loan_data_next;
      TextView textLoanDataNext = ViewBindings.findChildViewById(rootView, id);
      if (textLoanDataNext == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_nextPayment;
      TextView textNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (textNextPayment == null) {
        break missingId;
      }

      id = R.id.text_outstanding__account;
      TextView textOutstandingAccount = ViewBindings.findChildViewById(rootView, id);
      if (textOutstandingAccount == null) {
        break missingId;
      }

      id = R.id.text_outstanding_debt;
      TextView textOutstandingDebt = ViewBindings.findChildViewById(rootView, id);
      if (textOutstandingDebt == null) {
        break missingId;
      }

      id = R.id.text_sub_name;
      TextView textSubName = ViewBindings.findChildViewById(rootView, id);
      if (textSubName == null) {
        break missingId;
      }

      // This is the last check in the order; when this id is found, every field has a non-null
      // view and the constructor call below cannot receive a null.
      id = R.id.topBlockDetail;
      ConstraintLayout topBlockDetail = ViewBindings.findChildViewById(rootView, id);
      if (topBlockDetail == null) {
        break missingId;
      }

      // The root is cast again rather than reusing productDetailFrame. Both come from the same
      // cast, so rootView and productDetailFrame refer to the same object inside the binding.
      return new FragmentDetailTopBinding((ConstraintLayout) rootView, additionalAmount,
          additionalHint, btnPayNextPayment, cardLoanDataNext, cardNextPayment, cardOutstandingDebt,
          constrGracePeriod, constrLoanDataNext, constrNextPayment, constrOutstandingAccount,
          constrOutstandingDebt, container, dividerMuchCardBlock, fakeToolbar,
          fragmentCardDetailExpireDateForCard, iconProductCard, imageHideProduct, imageHideSum,
          imgLoanDataNext, imgNextPayment, imgOutstandingAccount, imgOutstandingDebt, mainSum,
          productDetailAndroidPayIcon, productDetailBackButton, productDetailBlockBonus,
          productDetailBonusAmount, productDetailBonusImage, productDetailBonusView,
          productDetailFrame, productDetailLogo, productDetailLogoCardType, productDetailOwner,
          productDetailPan, productDetailPanMask, productDetailPanMaskBarrier,
          productDetailPanMaskStart, productDetailPanStart, productDetailRecyclerCurrencies,
          productDetailSamsungPayIcon, productDetailShortPanMask, productDetailStatusCardImage,
          productDetailStatusCardSecondImage, productDetailStatusCardText, productDetailTabLayout,
          productDetailTabLayoutDivider, productDetailViewPager, recyclerMuchCardBlock,
          signHideSum, sumLoanDataNext, sumNextPayment, sumOutstandingAccount, sumOutstandingDebt,
          textCommentGracePeriod, textDateGracePeriod, textGracePeriod, textLoanDataNext, textName,
          textNextPayment, textOutstandingAccount, textOutstandingDebt, textSubName,
          topBlockDetail);
    }
    // Reached only through a break, with id still holding the id of the failed lookup.
    // getResourceName gives the full package:type/entry name, so a missing main_sum is reported
    // under its full resource name rather than as a bare integer. If that id has no resource
    // entry, getResourceName itself throws before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so that a missing required view fails in the same way
    // wherever this binding is created; callers must not catch it and go on using a half-built
    // layout, because no binding object exists in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the loan detail layout, fragment_loan_detail, to typed view references, so callers reach
 * each view through a field instead of looking it up by id. Callers enter through one of the two
 * inflate methods, or through bind on a view they already inflated. Both inflate paths end in
 * bind, the only place instances are built. bind resolves every required child in a fixed order
 * and either returns a binding holding all of them or throws on the first one it cannot find. Once
 * built, the object holds only final view references and never rereads the hierarchy.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Класс для автоматического байндинга разметки фрагмента
 */
public final class FragmentLoanDetailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and handed out through getRoot; bind fills it with
   * the very view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumTextView additionalAmount;

  @NonNull
  public final TextView additionalHint;

  @NonNull
  public final SwipeRefreshLayout container;

  @NonNull
  public final ImageView dividerMuchCardBlock;

  /**
   * This field is not found by a child lookup: bind stores the root view itself here, so frame and
   * getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final ImageButton loanDetailFragmentBackButton;

  @NonNull
  public final TextView loanDetailFragmentCloseDate;

  @NonNull
  public final ImageView loanDetailFragmentCreditInfoImage;

  @NonNull
  public final ImageView loanDetailFragmentImageHideProduct;

  @NonNull
  public final ImageView loanDetailFragmentImageHideSum;

  @NonNull
  public final SumTextView loanDetailFragmentMainSum;

  @NonNull
  public final CardView loanDetailFragmentNextPaymentBlock;

  @NonNull
  public final SumTextView loanDetailFragmentNextPaymentSum;

  @NonNull
  public final AppCompatButton loanDetailFragmentPayButton;

  @NonNull
  public final TextView loanDetailFragmentProductName;

  @NonNull
  public final TextView loanDetailFragmentSignHideSum;

  @NonNull
  public final TextView loanDetailFragmentTotalDebt;

  @NonNull
  public final SumTextView loanDetailSum;

  @NonNull
  public final TabLayout loanDetailTabLayout;

  @NonNull
  public final ViewPager loanDetailViewPager;

  @NonNull
  public final View productDetailTabLayoutDivider;

  @NonNull
  public final TextView textLoanDataNext;

  @NonNull
  public final TextView textSubName;

  @NonNull
  public final TextView textTitleDetailSumAccount;

  @NonNull
  public final ConstraintLayout topBlockDetail;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only copies them into the final fields without checking again.
   */
  private FragmentLoanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView additionalAmount, @NonNull TextView additionalHint,
      @NonNull SwipeRefreshLayout container, @NonNull ImageView dividerMuchCardBlock,
      @NonNull ConstraintLayout frame, @NonNull ImageButton loanDetailFragmentBackButton,
      @NonNull TextView loanDetailFragmentCloseDate,
      @NonNull ImageView loanDetailFragmentCreditInfoImage,
      @NonNull ImageView loanDetailFragmentImageHideProduct,
      @NonNull ImageView loanDetailFragmentImageHideSum,
      @NonNull SumTextView loanDetailFragmentMainSum,
      @NonNull CardView loanDetailFragmentNextPaymentBlock,
      @NonNull SumTextView loanDetailFragmentNextPaymentSum,
      @NonNull AppCompatButton loanDetailFragmentPayButton,
      @NonNull TextView loanDetailFragmentProductName,
      @NonNull TextView loanDetailFragmentSignHideSum,
      @NonNull TextView loanDetailFragmentTotalDebt, @NonNull SumTextView loanDetailSum,
      @NonNull TabLayout loanDetailTabLayout, @NonNull ViewPager loanDetailViewPager,
      @NonNull View productDetailTabLayoutDivider, @NonNull TextView textLoanDataNext,
      @NonNull TextView textSubName, @NonNull TextView textTitleDetailSumAccount,
      @NonNull ConstraintLayout topBlockDetail) {
    this.rootView = rootView;
    this.additionalAmount = additionalAmount;
    this.additionalHint = additionalHint;
    this.container = container;
    this.dividerMuchCardBlock = dividerMuchCardBlock;
    this.frame = frame;
    this.loanDetailFragmentBackButton = loanDetailFragmentBackButton;
    this.loanDetailFragmentCloseDate = loanDetailFragmentCloseDate;
    this.loanDetailFragmentCreditInfoImage = loanDetailFragmentCreditInfoImage;
    this.loanDetailFragmentImageHideProduct = loanDetailFragmentImageHideProduct;
    this.loanDetailFragmentImageHideSum = loanDetailFragmentImageHideSum;
    this.loanDetailFragmentMainSum = loanDetailFragmentMainSum;
    this.loanDetailFragmentNextPaymentBlock = loanDetailFragmentNextPaymentBlock;
    this.loanDetailFragmentNextPaymentSum = loanDetailFragmentNextPaymentSum;
    this.loanDetailFragmentPayButton = loanDetailFragmentPayButton;
    this.loanDetailFragmentProductName = loanDetailFragmentProductName;
    this.loanDetailFragmentSignHideSum = loanDetailFragmentSignHideSum;
    this.loanDetailFragmentTotalDebt = loanDetailFragmentTotalDebt;
    this.loanDetailSum = loanDetailSum;
    this.loanDetailTabLayout = loanDetailTabLayout;
    this.loanDetailViewPager = loanDetailViewPager;
    this.productDetailTabLayoutDivider = productDetailTabLayoutDivider;
    this.textLoanDataNext = textLoanDataNext;
    this.textSubName = textSubName;
    this.textTitleDetailSumAccount = textTitleDetailSumAccount;
    this.topBlockDetail = topBlockDetail;
  }

  /**
   * Returns the top of the bound layout, the same object that was passed to bind or produced by
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static FragmentLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must be non-null,
   * because the view is added with parent.addView and a null parent would throw
   * NullPointerException there.
   */
  @NonNull
  public static FragmentLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false, so the inflater returns the layout's own root
    // rather than the parent; passing parent still lets the root's layout parameters be built for
    // that container.
    View root = inflater.inflate(R.layout.fragment_loan_detail, parent, false);
    // The view is attached by hand only after inflation, so bind always receives the layout root,
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id and builds the binding, or throws if any is
   * missing. rootView must be a ConstraintLayout, since it is cast for both the root and frame
   * fields; any other type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentLoanDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Every lookup that finds nothing breaks out of this labeled block, which skips the return and
    // falls through to the throw with id still holding the id that failed; control reaches the
    // return inside the block only when all lookups succeed.
    missingId: {
      id = R.id.additional_amount;
      // findChildViewById is generic, so the declared type of the variable decides which class the
      // found view is cast to; a view of another class under this id fails with ClassCastException
      // instead of returning null.
      SumTextView additionalAmount = ViewBindings.findChildViewById(rootView, id);
      if (additionalAmount == null) {
        break missingId;
      }

      id = R.id.additional_hint;
      TextView additionalHint = ViewBindings.findChildViewById(rootView, id);
      if (additionalHint == null) {
        break missingId;
      }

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

      // The root itself becomes frame, so this step sets no id; if the cast fails, the error is a
      // ClassCastException, not the missing-view message.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.loanDetailFragmentBackButton;
      ImageButton loanDetailFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentCloseDate;
      TextView loanDetailFragmentCloseDate = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentCloseDate == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentCreditInfoImage;
      ImageView loanDetailFragmentCreditInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentCreditInfoImage == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentImageHideProduct;
      ImageView loanDetailFragmentImageHideProduct = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentImageHideProduct == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentImageHideSum;
      ImageView loanDetailFragmentImageHideSum = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentImageHideSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentMainSum;
      SumTextView loanDetailFragmentMainSum = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentMainSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentNextPaymentBlock;
      CardView loanDetailFragmentNextPaymentBlock = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentNextPaymentBlock == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentNextPaymentSum;
      SumTextView loanDetailFragmentNextPaymentSum = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentNextPaymentSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentPayButton;
      AppCompatButton loanDetailFragmentPayButton = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentPayButton == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentProductName;
      TextView loanDetailFragmentProductName = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentProductName == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentSignHideSum;
      TextView loanDetailFragmentSignHideSum = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentSignHideSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentTotalDebt;
      TextView loanDetailFragmentTotalDebt = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailFragmentTotalDebt == null) {
        break missingId;
      }

      // Worked example of the ordering: if the layout had every view above but no loanDetailSum,
      // id becomes R.id.loanDetailSum here, the lookup returns null, and the throw reports that
      // id. The lookups after it are never tried, so only the first missing view is named.
      id = R.id.loanDetailSum;
      SumTextView loanDetailSum = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailSum == null) {
        break missingId;
      }

      id = R.id.loanDetailTabLayout;
      TabLayout loanDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.loanDetailViewPager;
      ViewPager loanDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailViewPager == null) {
        break missingId;
      }

      id = R.id.productDetailTabLayoutDivider;
      View productDetailTabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (productDetailTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.text_loan_data_next;
      TextView textLoanDataNext = ViewBindings.findChildViewById(rootView, id);
      if (textLoanDataNext == null) {
        break missingId;
      }

      id = R.id.text_sub_name;
      TextView textSubName = ViewBindings.findChildViewById(rootView, id);
      if (textSubName == null) {
        break missingId;
      }

      id = R.id.textTitleDetailSumAccount;
      TextView textTitleDetailSumAccount = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDetailSumAccount == null) {
        break missingId;
      }

      id = R.id.topBlockDetail;
      ConstraintLayout topBlockDetail = ViewBindings.findChildViewById(rootView, id);
      if (topBlockDetail == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view, so every argument is non-null; the root is
      // cast again here and passed both as rootView and as frame.
      return new FragmentLoanDetailBinding((ConstraintLayout) rootView, additionalAmount,
          additionalHint, container, dividerMuchCardBlock, frame, loanDetailFragmentBackButton,
          loanDetailFragmentCloseDate, loanDetailFragmentCreditInfoImage,
          loanDetailFragmentImageHideProduct, loanDetailFragmentImageHideSum,
          loanDetailFragmentMainSum, loanDetailFragmentNextPaymentBlock,
          loanDetailFragmentNextPaymentSum, loanDetailFragmentPayButton,
          loanDetailFragmentProductName, loanDetailFragmentSignHideSum, loanDetailFragmentTotalDebt,
          loanDetailSum, loanDetailTabLayout, loanDetailViewPager, productDetailTabLayoutDivider,
          textLoanDataNext, textSubName, textTitleDetailSumAccount, topBlockDetail);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message names the view as it is called in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example ending in
    // id/loanDetailSum in the case traced above; nothing here catches it, so it reaches whoever
    // called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates fragment_multiterm_layout and holds its ConstraintLayout root and eleven child views,
 * among them an AppBarLayout, an androidx Toolbar, a RecyclerView and a ViewPager2. The inflate
 * overloads create the root and hand it to bind, which resolves each child by id and calls the
 * private constructor only once all are present. Field names are camel case while several resource
 * ids use underscores, so each lookup pairs a field with its own id, for example
 * backButtonDepositInfo with R.id.back_button_deposit_info.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMultitermLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButtonDepositInfo;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final ImageView decoratorDeposit;

  @NonNull
  public final ImageView depositCardFrame;

  @NonNull
  public final TextView desc;

  /**
   * This class sets no adapter or layout manager on this list, so the caller must supply both.
   */
  @NonNull
  public final RecyclerView multiTermCurrenciesList;

  @NonNull
  public final TextView multyTermsTitle;

  @NonNull
  public final TextView titleDeposit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up under R.id.view_pager. No adapter is attached here.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so it is reached only from bind, after every argument has passed its null check.
   */
  private FragmentMultitermLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton backButtonDepositInfo,
      @NonNull TextView bankName, @NonNull ImageView decoratorDeposit,
      @NonNull ImageView depositCardFrame, @NonNull TextView desc,
      @NonNull RecyclerView multiTermCurrenciesList, @NonNull TextView multyTermsTitle,
      @NonNull TextView titleDeposit, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButtonDepositInfo = backButtonDepositInfo;
    this.bankName = bankName;
    this.decoratorDeposit = decoratorDeposit;
    this.depositCardFrame = depositCardFrame;
    this.desc = desc;
    this.multiTermCurrenciesList = multiTermCurrenciesList;
    this.multyTermsTitle = multyTermsTitle;
    this.titleDeposit = titleDeposit;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here only shapes the layout params. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_multiterm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultitermLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      // The generic lookup casts to the declared variable type. A view of another class under this
      // id therefore throws ClassCastException instead of the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The resource id uses underscores while the field does not, so renaming the id in the
      // layout means changing this line too.
      id = R.id.back_button_deposit_info;
      ImageButton backButtonDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (backButtonDepositInfo == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.decorator_deposit;
      ImageView decoratorDeposit = ViewBindings.findChildViewById(rootView, id);
      if (decoratorDeposit == null) {
        break missingId;
      }

      id = R.id.deposit_card_frame;
      ImageView depositCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (depositCardFrame == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.multiTermCurrenciesList;
      RecyclerView multiTermCurrenciesList = ViewBindings.findChildViewById(rootView, id);
      if (multiTermCurrenciesList == null) {
        break missingId;
      }

      id = R.id.multyTermsTitle;
      TextView multyTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (multyTermsTitle == null) {
        break missingId;
      }

      id = R.id.title_deposit;
      TextView titleDeposit = ViewBindings.findChildViewById(rootView, id);
      if (titleDeposit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Uses the androidx.appcompat Toolbar class, so the view under R.id.toolbar must be of that
      // type.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails even though every child was found.
      return new FragmentMultitermLayoutBinding((ConstraintLayout) rootView, appBar,
          backButtonDepositInfo, bankName, decoratorDeposit, depositCardFrame, desc,
          multiTermCurrenciesList, multyTermsTitle, titleDeposit, toolbar, viewPager);
    }
    // Only the first failing id in the order above is reported. Views after it are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

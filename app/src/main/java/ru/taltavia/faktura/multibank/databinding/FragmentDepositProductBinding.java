/*
 * Binds the deposit product layout. It has eighteen public fields: sixteen views looked up by id,
 * the root again as content, and a nested binding built from one more looked-up view. inflate
 * builds the tree and delegates to bind, which checks each id in a fixed order. bind builds the
 * instance only when every view is present; the first absent id ends it with a
 * NullPointerException naming that id. The currency block is wrapped by
 * ProductCurrencyBinding.bind, and the field keeps that binding object rather than the raw view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDepositProductBinding implements ViewBinding {
  /**
   * The same object as content; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout additionalTerms;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageButton buttonBackDepositProduct;

  /**
   * Set to the root itself in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView decoratorDeposit;

  @NonNull
  public final ImageView depositCardFrame;

  @NonNull
  public final TextView depositProductCurrencyAbbreviation;

  /**
   * Holds the ProductCurrencyBinding made from the view with id depositProductCurrencyIcon, not
   * that view itself.
   */
  @NonNull
  public final ProductCurrencyBinding depositProductCurrencyIcon;

  @NonNull
  public final TextView depositProductCurrencyName;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView detailTerms;

  @NonNull
  public final TextView detailTermsTitle;

  @NonNull
  public final LinearLayout termTable;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView titleDeposit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has passed. The references are
   * stored exactly as given.
   */
  private FragmentDepositProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalTerms, @NonNull AppBarLayout appBar,
      @NonNull TextView bankName, @NonNull AppCompatButton btn,
      @NonNull ImageButton buttonBackDepositProduct, @NonNull ConstraintLayout content,
      @NonNull ImageView decoratorDeposit, @NonNull ImageView depositCardFrame,
      @NonNull TextView depositProductCurrencyAbbreviation,
      @NonNull ProductCurrencyBinding depositProductCurrencyIcon,
      @NonNull TextView depositProductCurrencyName, @NonNull TextView desc,
      @NonNull TextView detailTerms, @NonNull TextView detailTermsTitle,
      @NonNull LinearLayout termTable, @NonNull TextView termsTitle,
      @NonNull TextView titleDeposit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.additionalTerms = additionalTerms;
    this.appBar = appBar;
    this.bankName = bankName;
    this.btn = btn;
    this.buttonBackDepositProduct = buttonBackDepositProduct;
    this.content = content;
    this.decoratorDeposit = decoratorDeposit;
    this.depositCardFrame = depositCardFrame;
    this.depositProductCurrencyAbbreviation = depositProductCurrencyAbbreviation;
    this.depositProductCurrencyIcon = depositProductCurrencyIcon;
    this.depositProductCurrencyName = depositProductCurrencyName;
    this.desc = desc;
    this.detailTerms = detailTerms;
    this.detailTermsTitle = detailTermsTitle;
    this.termTable = termTable;
    this.termsTitle = termsTitle;
    this.titleDeposit = titleDeposit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and adds the root to parent afterwards only when attachToParent
    // is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deposit_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositProductBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so that after a break the error path names the missing view.
    int id;
    // Failed lookups break out of this labelled block, while success returns from inside it. The
    // lines after the block therefore run only on failure.
    missingId: {
      id = R.id.additional_terms;
      LinearLayout additionalTerms = ViewBindings.findChildViewById(rootView, id);
      if (additionalTerms == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.button_back_deposit_product;
      ImageButton buttonBackDepositProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackDepositProduct == null) {
        break missingId;
      }

      // No lookup, because findChildViewById searches only below the root; the root is cast and
      // stored as content. A root that is not a ConstraintLayout throws ClassCastException here,
      // after five lookups have succeeded.
      ConstraintLayout content = (ConstraintLayout) rootView;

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

      id = R.id.depositProductCurrencyAbbreviation;
      TextView depositProductCurrencyAbbreviation = ViewBindings.findChildViewById(rootView, id);
      if (depositProductCurrencyAbbreviation == null) {
        break missingId;
      }

      id = R.id.depositProductCurrencyIcon;
      // Fetched as a plain View because it is wrapped on the next step instead of being stored
      // directly.
      View depositProductCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (depositProductCurrencyIcon == null) {
        break missingId;
      }
      // Runs before the remaining lookups and outside the missing-view checks. Anything
      // ProductCurrencyBinding.bind throws propagates from this method without the message below.
      ProductCurrencyBinding binding_depositProductCurrencyIcon = ProductCurrencyBinding.bind(depositProductCurrencyIcon);

      id = R.id.depositProductCurrencyName;
      TextView depositProductCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (depositProductCurrencyName == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.detail_terms;
      TextView detailTerms = ViewBindings.findChildViewById(rootView, id);
      if (detailTerms == null) {
        break missingId;
      }

      id = R.id.detail_terms_title;
      TextView detailTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTermsTitle == null) {
        break missingId;
      }

      id = R.id.term_table;
      LinearLayout termTable = ViewBindings.findChildViewById(rootView, id);
      if (termTable == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.title_deposit;
      TextView titleDeposit = ViewBindings.findChildViewById(rootView, id);
      if (titleDeposit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups. The first argument and content are the same root
      // object.
      return new FragmentDepositProductBinding((ConstraintLayout) rootView, additionalTerms, appBar,
          bankName, btn, buttonBackDepositProduct, content, decoratorDeposit, depositCardFrame,
          depositProductCurrencyAbbreviation, binding_depositProductCurrencyIcon,
          depositProductCurrencyName, desc, detailTerms, detailTermsTitle, termTable, termsTitle,
          titleDeposit, toolbar);
    }
    // Example: if term_table is missing, id holds R.id.term_table and the message names it.
    // terms_title, title_deposit and toolbar are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

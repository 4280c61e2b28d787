/*
 * Binds the views of the fragment_account_open_form layout to typed final fields, so callers reach
 * them without their own findViewById lookups. Control enters through either inflate overload,
 * which builds the view tree and hands its root to bind, or straight through bind for a tree that
 * already exists. bind checks twenty-two IDs in a fixed order and calls the private constructor
 * only when all of them are found. Several fields use form control classes from the app's model
 * package, so the layout must declare those exact classes at these IDs. The binding holds
 * references only and keeps no other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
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
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.TransferTextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentAccountOpenFormBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field below, this is filled by bind from the R.id entry of the same name. If the
   * layout holds a view of a different class at that ID, the assignment from findChildViewById
   * throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AccountsControl account;

  @NonNull
  public final LinearLayout additionalTerms;

  @NonNull
  public final TextView additionalTermsTitle;

  @NonNull
  public final CheckboxControl agreement;

  @NonNull
  public final TransferTextboxControl amount;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout attachContainer;

  @NonNull
  public final ComboboxControl bankBranch;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView currenciesList;

  @NonNull
  public final HideEmptyTextView description;

  @NonNull
  public final Space descriptionSpace;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final ImageButton fragmentAccountOpenFormBackButton;

  @NonNull
  public final ImageView fragmentAccountOpenFormDecorator;

  @NonNull
  public final ImageView fragmentAccountOpenFormImage;

  @NonNull
  public final TextView fragmentAccountOpenFormTitleAccount;

  @NonNull
  public final FormLayout replenishBlock;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView url;

  private FragmentAccountOpenFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountsControl account, @NonNull LinearLayout additionalTerms,
      @NonNull TextView additionalTermsTitle, @NonNull CheckboxControl agreement,
      @NonNull TransferTextboxControl amount, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout attachContainer, @NonNull ComboboxControl bankBranch,
      @NonNull TextView bankName, @NonNull AppCompatButton btn, @NonNull RelativeLayout content,
      @NonNull RecyclerView currenciesList, @NonNull HideEmptyTextView description,
      @NonNull Space descriptionSpace, @NonNull FreeDocFormLayout formLayout,
      @NonNull ImageButton fragmentAccountOpenFormBackButton,
      @NonNull ImageView fragmentAccountOpenFormDecorator,
      @NonNull ImageView fragmentAccountOpenFormImage,
      @NonNull TextView fragmentAccountOpenFormTitleAccount, @NonNull FormLayout replenishBlock,
      @NonNull Toolbar toolbar, @NonNull TextView url) {
    this.rootView = rootView;
    this.account = account;
    this.additionalTerms = additionalTerms;
    this.additionalTermsTitle = additionalTermsTitle;
    this.agreement = agreement;
    this.amount = amount;
    this.appBar = appBar;
    this.attachContainer = attachContainer;
    this.bankBranch = bankBranch;
    this.bankName = bankName;
    this.btn = btn;
    this.content = content;
    this.currenciesList = currenciesList;
    this.description = description;
    this.descriptionSpace = descriptionSpace;
    this.formLayout = formLayout;
    this.fragmentAccountOpenFormBackButton = fragmentAccountOpenFormBackButton;
    this.fragmentAccountOpenFormDecorator = fragmentAccountOpenFormDecorator;
    this.fragmentAccountOpenFormImage = fragmentAccountOpenFormImage;
    this.fragmentAccountOpenFormTitleAccount = fragmentAccountOpenFormTitleAccount;
    this.replenishBlock = replenishBlock;
    this.toolbar = toolbar;
    this.url = url;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes get no parent LayoutParams. Use the
   * three-argument overload when the container is known.
   */
  @NonNull
  public static FragmentAccountOpenFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOpenFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies LayoutParams. Passing attachToParent true
    // needs a non-null parent, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_account_open_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere. The lookups search only the descendants
   * of rootView, never rootView itself.
   */
  @NonNull
  public static FragmentAccountOpenFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // id always holds the ID tried most recently. Breaking out of this labeled block skips the
    // constructor and leaves id naming the lookup that failed.
    missingId: {
      // The lookups follow field order. If both account and url are missing, only account is
      // reported, because the first break ends the search.
      id = R.id.account;
      AccountsControl account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.additional_terms;
      LinearLayout additionalTerms = ViewBindings.findChildViewById(rootView, id);
      if (additionalTerms == null) {
        break missingId;
      }

      id = R.id.additional_terms_title;
      TextView additionalTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalTermsTitle == null) {
        break missingId;
      }

      id = R.id.agreement;
      CheckboxControl agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.amount;
      TransferTextboxControl amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attach_container;
      LinearLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.bank_branch;
      ComboboxControl bankBranch = ViewBindings.findChildViewById(rootView, id);
      if (bankBranch == null) {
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

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currencies_list;
      RecyclerView currenciesList = ViewBindings.findChildViewById(rootView, id);
      if (currenciesList == null) {
        break missingId;
      }

      id = R.id.description;
      HideEmptyTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_space;
      Space descriptionSpace = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSpace == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.fragmentAccountOpenFormBackButton;
      ImageButton fragmentAccountOpenFormBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountOpenFormBackButton == null) {
        break missingId;
      }

      id = R.id.fragmentAccountOpenFormDecorator;
      ImageView fragmentAccountOpenFormDecorator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountOpenFormDecorator == null) {
        break missingId;
      }

      id = R.id.fragmentAccountOpenFormImage;
      ImageView fragmentAccountOpenFormImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountOpenFormImage == null) {
        break missingId;
      }

      id = R.id.fragmentAccountOpenFormTitleAccount;
      TextView fragmentAccountOpenFormTitleAccount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountOpenFormTitleAccount == null) {
        break missingId;
      }

      id = R.id.replenish_block;
      FormLayout replenishBlock = ViewBindings.findChildViewById(rootView, id);
      if (replenishBlock == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentAccountOpenFormBinding((ConstraintLayout) rootView, account,
          additionalTerms, additionalTermsTitle, agreement, amount, appBar, attachContainer,
          bankBranch, bankName, btn, content, currenciesList, description, descriptionSpace,
          formLayout, fragmentAccountOpenFormBackButton, fragmentAccountOpenFormDecorator,
          fragmentAccountOpenFormImage, fragmentAccountOpenFormTitleAccount, replenishBlock,
          toolbar, url);
    }
    // getResourceName returns the package:type/entry form. For example, a missing bank_branch
    // yields "Missing required view with ID: <package>:id/bank_branch".
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is unchecked, callers need no try block. A layout that lacks a view fails here
    // at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_account_props layout, which sits on a RelativeLayout root, to
 * typed final fields. Callers either inflate the layout through an inflate overload, which hands
 * the new root to bind, or pass an existing root to bind directly. bind fetches twelve views in a
 * fixed order, stops at the first missing ID, and builds the binding only when all of them are
 * present. Four fields use the project's RobotoTextView class, so the layout must declare that
 * class at those IDs or the assignment throws ClassCastException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class FragmentAccountPropsBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout and returned by getRoot without copying.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountProps;

  @NonNull
  public final ImageButton accountPropsBackButton;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * contractNumber, productName and both repayAccountBalance fields share the RobotoTextView type.
   * A plain TextView at any of those IDs breaks bind with a ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final RobotoTextView contractNumber;

  @NonNull
  public final RobotoTextView productName;

  @NonNull
  public final AppCompatButton propsShare;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final RecyclerView recyclerCurrencies;

  @NonNull
  public final RobotoTextView repayAccountBalanceComment;

  @NonNull
  public final RobotoTextView repayAccountBalanceDate;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind. Four RobotoTextView parameters sit next to each
   * other here, so a reordering mistake would compile and wire text to the wrong view.
   */
  private FragmentAccountPropsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountProps, @NonNull ImageButton accountPropsBackButton,
      @NonNull AppBarLayout appBar, @NonNull RobotoTextView contractNumber,
      @NonNull RobotoTextView productName, @NonNull AppCompatButton propsShare,
      @NonNull ImageView qr, @NonNull RecyclerView recyclerCurrencies,
      @NonNull RobotoTextView repayAccountBalanceComment,
      @NonNull RobotoTextView repayAccountBalanceDate, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountProps = accountProps;
    this.accountPropsBackButton = accountPropsBackButton;
    this.appBar = appBar;
    this.contractNumber = contractNumber;
    this.productName = productName;
    this.propsShare = propsShare;
    this.qr = qr;
    this.recyclerCurrencies = recyclerCurrencies;
    this.repayAccountBalanceComment = repayAccountBalanceComment;
    this.repayAccountBalanceDate = repayAccountBalanceDate;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type to RelativeLayout so callers can use it without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to produce
   * LayoutParams from.
   */
  @NonNull
  public static FragmentAccountPropsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPropsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself. Any attaching
    // happens just below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_props, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPropsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The twelve lookups run in field order, from account_props through toolbar. With qr and
    // toolbar both missing, the error names qr.
    missingId: {
      id = R.id.account_props;
      LinearLayout accountProps = ViewBindings.findChildViewById(rootView, id);
      if (accountProps == null) {
        break missingId;
      }

      id = R.id.account_props_back_button;
      ImageButton accountPropsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (accountPropsBackButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contract_number;
      RobotoTextView contractNumber = ViewBindings.findChildViewById(rootView, id);
      if (contractNumber == null) {
        break missingId;
      }

      id = R.id.product_name;
      RobotoTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.props_share;
      AppCompatButton propsShare = ViewBindings.findChildViewById(rootView, id);
      if (propsShare == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.recycler_currencies;
      RecyclerView recyclerCurrencies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCurrencies == null) {
        break missingId;
      }

      id = R.id.repay_account_balance_comment;
      RobotoTextView repayAccountBalanceComment = ViewBindings.findChildViewById(rootView, id);
      if (repayAccountBalanceComment == null) {
        break missingId;
      }

      id = R.id.repay_account_balance_date;
      RobotoTextView repayAccountBalanceDate = ViewBindings.findChildViewById(rootView, id);
      if (repayAccountBalanceDate == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only if no lookup broke out. The cast fails with ClassCastException if the root is
      // not a RelativeLayout.
      return new FragmentAccountPropsBinding((RelativeLayout) rootView, accountProps,
          accountPropsBackButton, appBar, contractNumber, productName, propsShare, qr,
          recyclerCurrencies, repayAccountBalanceComment, repayAccountBalanceDate, titleText,
          toolbar);
    }
    // Reached only through a break. For example, a missing props_share gives "Missing required
    // view with ID: <package>:id/props_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

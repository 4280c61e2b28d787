/*
 * Gives the fragment_confirm_transfer layout's views typed fields under a ConstraintLayout root,
 * including source and target account rows, SumTextView sums and rate hints, an app bar with back
 * button and toolbar, a scroll container and a timer. inflate creates the tree and passes its root
 * to bind, which looks up fifteen ids in order. The two account rows are found as plain views, and
 * each is wrapped in its own ItemAccountBinding, so their inner views are reached through
 * accountFrom and accountTo. The binding is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentConfirmTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores the ItemAccountBinding built from the account_from view, not the raw view.
   */
  @NonNull
  public final ItemAccountBinding accountFrom;

  /**
   * Same binding type as accountFrom but built from the account_to view, so the two rows are
   * accessed through identical field names.
   */
  @NonNull
  public final ItemAccountBinding accountTo;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final SumTextView confirmExchangeSumFrom;

  @NonNull
  public final SumTextView confirmExchangeSumTo;

  @NonNull
  public final TextView confirmExchangeSumToTitle;

  @NonNull
  public final AppBarLayout confirmTransferFragmentAppBar;

  @NonNull
  public final ImageButton confirmTransferFragmentBackButton;

  @NonNull
  public final Toolbar confirmTransferFragmentToolbar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView rateComment;

  @NonNull
  public final SumTextView rateHintFrom;

  @NonNull
  public final SumTextView rateHintTo;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView timer;

  /**
   * Private; bind is the only caller, and it passes the nested account bindings in place of the
   * raw row views.
   */
  private FragmentConfirmTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAccountBinding accountFrom, @NonNull ItemAccountBinding accountTo,
      @NonNull AppCompatButton btn, @NonNull SumTextView confirmExchangeSumFrom,
      @NonNull SumTextView confirmExchangeSumTo, @NonNull TextView confirmExchangeSumToTitle,
      @NonNull AppBarLayout confirmTransferFragmentAppBar,
      @NonNull ImageButton confirmTransferFragmentBackButton,
      @NonNull Toolbar confirmTransferFragmentToolbar, @NonNull RelativeLayout content,
      @NonNull TextView rateComment, @NonNull SumTextView rateHintFrom,
      @NonNull SumTextView rateHintTo, @NonNull ScrollView scroll, @NonNull TextView timer) {
    this.rootView = rootView;
    this.accountFrom = accountFrom;
    this.accountTo = accountTo;
    this.btn = btn;
    this.confirmExchangeSumFrom = confirmExchangeSumFrom;
    this.confirmExchangeSumTo = confirmExchangeSumTo;
    this.confirmExchangeSumToTitle = confirmExchangeSumToTitle;
    this.confirmTransferFragmentAppBar = confirmTransferFragmentAppBar;
    this.confirmTransferFragmentBackButton = confirmTransferFragmentBackButton;
    this.confirmTransferFragmentToolbar = confirmTransferFragmentToolbar;
    this.content = content;
    this.rateComment = rateComment;
    this.rateHintFrom = rateHintFrom;
    this.rateHintTo = rateHintTo;
    this.scroll = scroll;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so bind receives the layout root. Attaching on request needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged on a break, so the message names the first
    // missing view. For example, if both account rows and btn are found but
    // confirm_exchange_sum_from is not, the exception names confirm_exchange_sum_from.
    missingId: {
      id = R.id.account_from;
      // Searched as a plain View because only its presence is checked here; the typed handling is
      // done by ItemAccountBinding.bind just after.
      View accountFrom = ViewBindings.findChildViewById(rootView, id);
      if (accountFrom == null) {
        break missingId;
      }
      // Runs right after the null check and before account_to is searched. If this call throws,
      // the remaining lookups never run.
      ItemAccountBinding binding_accountFrom = ItemAccountBinding.bind(accountFrom);

      id = R.id.account_to;
      View accountTo = ViewBindings.findChildViewById(rootView, id);
      if (accountTo == null) {
        break missingId;
      }
      // Built from the account_to view, a different id than account_from, so the two nested
      // bindings wrap different rows.
      ItemAccountBinding binding_accountTo = ItemAccountBinding.bind(accountTo);

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.confirm_exchange_sum_from;
      SumTextView confirmExchangeSumFrom = ViewBindings.findChildViewById(rootView, id);
      if (confirmExchangeSumFrom == null) {
        break missingId;
      }

      id = R.id.confirm_exchange_sum_to;
      SumTextView confirmExchangeSumTo = ViewBindings.findChildViewById(rootView, id);
      if (confirmExchangeSumTo == null) {
        break missingId;
      }

      id = R.id.confirm_exchange_sum_to_title;
      TextView confirmExchangeSumToTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmExchangeSumToTitle == null) {
        break missingId;
      }

      id = R.id.confirmTransferFragmentAppBar;
      AppBarLayout confirmTransferFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmTransferFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.confirmTransferFragmentBackButton;
      ImageButton confirmTransferFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmTransferFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.confirmTransferFragmentToolbar;
      Toolbar confirmTransferFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (confirmTransferFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rate_comment;
      TextView rateComment = ViewBindings.findChildViewById(rootView, id);
      if (rateComment == null) {
        break missingId;
      }

      id = R.id.rate_hint_from;
      SumTextView rateHintFrom = ViewBindings.findChildViewById(rootView, id);
      if (rateHintFrom == null) {
        break missingId;
      }

      id = R.id.rate_hint_to;
      SumTextView rateHintTo = ViewBindings.findChildViewById(rootView, id);
      if (rateHintTo == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentConfirmTransferBinding((ConstraintLayout) rootView,
          binding_accountFrom, binding_accountTo, btn, confirmExchangeSumFrom, confirmExchangeSumTo,
          confirmExchangeSumToTitle, confirmTransferFragmentAppBar,
          confirmTransferFragmentBackButton, confirmTransferFragmentToolbar, content, rateComment,
          rateHintFrom, rateHintTo, scroll, timer);
    }
    // Turns the failing id into its resource name for the exception message, so bind never returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

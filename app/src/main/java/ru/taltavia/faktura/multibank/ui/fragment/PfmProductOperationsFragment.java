/*
 * Operations list for one account or card, with a SelectPeriod header that picks the date range
 * and shows expense and income totals. For accounts the header also offers a statement button.
 * onCreate resolves the account and card from the arguments and puts the product id into the
 * filter. Requests run only when there is an account and the filter has a start date. A date
 * change clears the list, redraws the empty state and refreshes.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.Date;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragment;
import ru.taltavia.faktura.multibank.ui.view.SelectPeriod;
import ru.taltavia.faktura.multibank.util.TimeUtils;

public class PfmProductOperationsFragment extends PfmOperationsFragment
        implements SelectPeriod.OnDateChangedListener, PfmFilterFragment.Host, SelectPeriod.OnStatementClickListener {

    private Account account;
    private SelectPeriod selectPeriod;
    /**
     * True when the arguments yield a card; the statement button is then not added.
     */
    private boolean isCardOperations;

    public static PfmProductOperationsFragment newInstance(Account account) {
        PfmProductOperationsFragment fragment = new PfmProductOperationsFragment();

        Bundle args = new Bundle();
        args.putParcelable("product_info_key", account);
        fragment.setArguments(args);
        return fragment;
    }

    public static PfmProductOperationsFragment newInstanceForCardHistory(Account account, Card card) {
        PfmProductOperationsFragment fragment = new PfmProductOperationsFragment();

        Bundle args = new Bundle();
        args.putParcelable("product_info_key", account);
        if (card != null) {
            // With a null card the key is left out and only the account is stored.
            args.putString("card_info_key", card.getAuxInfoCode());
        }

        // Set on the new instance rather than in the arguments; both are read later when the
        // adapter is built.
        fragment.setHistory();
        fragment.isntShowCoastAnalys();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPfmCategoryCode() {
        return null;
    }

    @Override
    protected boolean needTotals() {
        return true;
    }

    @Override
    protected boolean addEmptyRowInEnd() {
        // Example: a loan that can be paid with two loaded operations gets the empty row; the same
        // loan with an empty or unloaded list does not.
        return pfmOperationsList != null && !pfmOperationsList.isPfmOperationsEmpty() &&
                account != null && account.getLoan() != null && account.getLoan().canPay();
    }

    protected boolean allowStatement() {
        // Without an account, no requests are sent, swipe-to-refresh is disabled and the
        // no-operations message is shown.
        return account != null;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();

        account = AccountDetailFragment.getAccount(args);
        Card card = CardDetailFragment.getCard(args);

        isCardOperations = card != null;
        // The card's product id wins over the account's; with neither, the product id is null.
        filter.setProductId(card != null ? card.getProductId() : account != null ? account.getProductId() : null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        Fragment parent = getParentFragment();
        if (parent instanceof ProductDetailFragment) {
            header = ((ProductDetailFragment) parent).getHeader();
        }
        // This check runs second, so a CardDetailFragment parent ends with no header even if it
        // were also a ProductDetailFragment.
        if (parent instanceof CardDetailFragment) {
            header = null;
        }

        final boolean statementable = allowStatement();
        if (statementable) {

            selectPeriod = new SelectPeriod(getContext());
            selectPeriod.setCalendarVisibility(true, true);
            selectPeriod.setOnDateChangedListener(this, true);
            if(!isCardOperations){
                selectPeriod.setStatementButton();
            }

            // The header must be ready before super.onCreateView, because the base class passes it
            // to the adapter.
            if (header == null) {
                header = selectPeriod;
            } else {
                // Assumes the parent's header is a LinearLayout; any other view type makes this
                // cast throw.
                LinearLayout linearLayout = (LinearLayout) header;
                linearLayout.addView(selectPeriod);
            }
        }
        View v = super.onCreateView(inflater, container, savedState);

        // Called after super.onCreateView, which provides swipeLayout.
        swipeLayout.setEnabled(statementable);
        if (!statementable) {
            viewState.setEmptyShow(R.string.no_operations);
        }

        return v;
    }

    @Override
    public void updateOperations() {
        if (allowStatement()) {
            super.updateOperations();
        }
    }

    @Override
    protected void setOperationsRequest(boolean showProgress) {
        // Without a start date no request is sent; onDateChanged supplies the period and then
        // refreshes.
        if (filter.getFrom() != null) {
            super.setOperationsRequest(showProgress);
        }
    }

    @Override
    protected void setData(Bundle savedState) {
        super.setData(savedState);

        // While the list is null, for example just after a period change, the totals are passed as
        // null.
        selectPeriod.setPfmAmounts(
                pfmOperationsList == null ? null : pfmOperationsList.getExpenses(),
                pfmOperationsList == null ? null : pfmOperationsList.getIncoming(),
                account != null ? account.getCurrency(0) : null);
    }

    // OnDateChangedListener

    @Override
    public void onDateChanged(Date fromDate, Date toDate, String text) {
        // The filter is always updated, so a change that arrives before the view exists still
        // applies to the next request.
        filter.setPeriod(
                TimeUtils.formatServerDate(fromDate),
                TimeUtils.formatServerDate(toDate),
                text);

        if (allowStatement() && viewState != null) {
            // Clearing the list first makes setData show the empty state and null totals until
            // onRefresh brings new data.
            pfmOperationsList = null;
            setData(null);
            onRefresh();
        }
    }

    // OnStatementClickListener
    @Override
    public void onStatementClick() {
        // Opens the statement screen with the current filter and whatever list is already loaded.
        innerClick(StatementFragment.Companion.newInstanceWithPeriod(account, filter, pfmOperationsList));
    }

    /**
     * Left empty; this screen changes its filter only through onDateChanged.
     */
    @Override
    public void setNewFilter(PfmFilter filter) {

    }
}

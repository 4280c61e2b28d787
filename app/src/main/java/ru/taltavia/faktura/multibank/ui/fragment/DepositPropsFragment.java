/*
 * Shows the details of one deposit's contract account as rows of labels and values added through a
 * DepositPropsHelper, with a share button that sends them as text. The argument bundle made by
 * getArguments(Deposit, int) carries the deposit and the index of one of its contract accounts.
 * onCreateView reads the deposit back through DepositDetailFragment.getDeposit and combines that
 * account with the deposit's terms. It then adds the rows in a fixed order, with some rows shown
 * only under conditions: a non-null contract period, the prolongation count, and multi-currency
 * conversion.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static ru.taltavia.faktura.multibank.util.NumberUtils.formatPercent;
import static ru.taltavia.faktura.multibank.util.NumberUtils.formatProportion;
import static ru.taltavia.faktura.multibank.util.NumberUtils.formatSum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.DepositContractTerms;
import ru.taltavia.faktura.multibank.ui.DepositPropsHelper;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class DepositPropsFragment extends Fragment implements AnalyticsScreen {

    protected Deposit deposit;

    /**
     * The index is a position in deposit.getContractAccounts(), and onCreateView relies on it
     * being in range.
     */
    protected static Bundle getArguments(Deposit deposit, int index) {
        Bundle args = new Bundle();
        args.putParcelable("product_info_key", deposit);
        args.putInt("currency_position_in_deposit", index);
        return args;
    }

    /**
     * Arguments must be set. If the key is missing, Bundle.getInt gives 0, which is the first
     * account.
     */
    private int getCurrencyPosition() {
        return getArguments().getInt("currency_position_in_deposit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The deposit is re-read from the arguments each time the view is created. An index
        // outside the accounts list makes get throw.
        deposit = DepositDetailFragment.getDeposit(getArguments());
        DepositContractTerms depositContractTerms = deposit.getTerm();
        DepositContractAccount depositContractAccount = deposit.getContractAccounts().get(getCurrencyPosition());

        View root = inflater.inflate(R.layout.fragment_account_props, container, false);
        // The app bar inside the shared account-props layout is hidden on this screen.
        root.findViewById(R.id.appBar).setVisibility(View.GONE);
        DepositPropsHelper helper = new DepositPropsHelper((LinearLayout) root.findViewById(R.id.account_props), true);
        helper.appendHeader(getString(R.string.deposit), deposit.getProductName(), deposit.getShortHint());
        PropsHelper.setHeader(deposit.getProductName(), deposit.getInfo(), root);
        helper.addPropsView(R.string.deposits_detail_type_of_contract, depositContractTerms.getTypeCodeString(getContext()));
        helper.addPropsView(R.string.deposits_detail_rest, formatSum(depositContractAccount.getCurrentAmount()));
        helper.addPropsView(R.string.deposits_detail_contributions_to_start, formatSum(depositContractAccount.getAmount()));
        helper.addPropsView(R.string.deposits_detail_interest_rate, depositContractAccount.generateInterestRate());
        helper.addPropsViewWithHint(R.string.deposits_detail_minimum_guaranteed_rate, formatPercent(depositContractAccount.getMinimumGuaranteedRate()), deposit.getMgsHint());
        helper.addPropsView(R.string.deposits_detail_account, depositContractAccount.getNumber() + " (" + depositContractAccount.getCurrency().getDisplayCode() + ")");

        // The period row appears only when a period is present, followed by the day word. For
        // example, 180 becomes "180 " plus the day_any string.
        if (depositContractTerms.getContractPeriod() != null)
            helper.addPropsView(R.string.deposits_detail_expires, depositContractTerms.getContractPeriod() + " " + getString(R.string.day_any));
        helper.addPropsView(R.string.deposits_detail_expire_date, depositContractTerms.getExpiryDate());
        helper.addPropsView(R.string.deposits_detail_possibility_of_replenishment, getString(depositContractTerms.isCreditEnabled() ? R.string.yes : R.string.no));
        helper.addPropsView(R.string.deposits_detail_replenishment_amount, depositContractAccount.generateReplenishmentAmount(getContext()));
        helper.addPropsView(R.string.deposits_detail_replenishment_possible_after, depositContractTerms.getCreditEnablePeriodStart());
        helper.addPropsView(R.string.deposits_detail_replenishment_possible_before, depositContractTerms.getCreditEnablePeriodEnd());
        helper.addPropsView(R.string.deposits_detail_maximum_balance, formatSum(depositContractAccount.getMaximumBalance()));
        helper.addPropsView(R.string.deposits_detail_minimum_balance, formatSum(depositContractAccount.getMinimumBalance()));
        helper.addPropsView(R.string.deposits_detail_available_withdrawal_amount, formatSum(depositContractAccount.getAvailableWithdrawalAmount()));
        helper.addPropsView(R.string.deposits_detail_period_of_capitalization, depositContractTerms.getCapitalizationPeriod());
        helper.addPropsView(R.string.deposits_detail_next_interest_pay_date, depositContractTerms.getNextInterestPayDate());
        helper.addPropsView(R.string.deposits_detail_amount_of_interest, formatSum(depositContractAccount.getNextInterestAmount()));
        helper.addPropsView(R.string.deposits_detail_amount_of_interest_paid, formatSum(depositContractAccount.getInterestPaid()));
        helper.addPropsView(R.string.deposits_detail_last_interest_pay_date, depositContractTerms.getLastInterestPayDate());

        helper.addPropsView(R.string.deposits_detail_account_for_payment_of_interest, depositContractAccount.getInterestAccountNumber());
        helper.addPropsView(R.string.deposits_detail_bank_for_payment_of_interest, depositContractAccount.getInterestAccountBankFullName());
        // Prolongations are shown in three cases. When the value is null, auto-prolongation is
        // shown with the generic deposit_prolongations text as the count. When it is 0, the screen
        // shows only "no". For 3, it shows the auto-prolongation text and a count of "3".
        Integer prolongations = depositContractTerms.getProlongations();
        if (prolongations != null) {
            if (prolongations != 0) {
                helper.addPropsView(R.string.deposits_detail_auto_prolongation, getString(R.string.deposits_detail_auto_prolongation_be));
                helper.addPropsView(R.string.deposits_detail_number_of_prolongations, prolongations.toString());
            } else
                helper.addPropsView(R.string.deposits_detail_auto_prolongation, getString(R.string.no));
        } else {
            helper.addPropsView(R.string.deposits_detail_auto_prolongation, getString(R.string.deposits_detail_auto_prolongation_be));
            helper.addPropsView(R.string.deposits_detail_number_of_prolongations, getString(R.string.deposit_prolongations));
        }
        helper.addPropsView(R.string.deposits_detail_last_prolongation_date, depositContractTerms.getLastProlongationDate());
        helper.addPropsView(R.string.deposits_detail_account_for_return, depositContractAccount.getReturnAccountNumber());
        // The conversion mode row exists only for multi-currency deposits.
        if (deposit.isMultiCurrency())
            helper.addPropsView(R.string.deposits_detail_conversion_mode, depositContractTerms.getConversionMode());
        helper.addPropsView(R.string.deposits_detail_proportion, formatProportion(depositContractAccount.getProportion()));
        helper.addPropsView(R.string.deposits_detail_withholding_tax, formatSum(depositContractAccount.getWithholdingTax()));
        helper.addPropsView(R.string.product_detail_last_update, deposit.getLastUpdateDate());

        // Sharing passes the text collected by the helper, together with the terms_of_deposit
        // string resource, to ActionUtils.sendText.
        View shareBtn = root.findViewById(R.id.props_share);
        shareBtn.setOnClickListener(view -> ActionUtils.sendText(getActivity(), helper.getPropsDetailsString(),R.string.terms_of_deposit));

        return root;
    }

    @Override
    public void onScreenView() {
        // Reported to analytics as "screen_deposit_details" with no extra parameters.
        Analytics.onScreenView("screen_deposit_details", null);
    }
}

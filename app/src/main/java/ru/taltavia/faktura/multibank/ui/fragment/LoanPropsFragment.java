/*
 * Builds a read-only loan terms screen from the Loan stored in the fragment arguments, adding one
 * labelled row per term through PropsHelper. Without arguments or a loan, only the title and back
 * button are set and the rows stay empty. The FakturaApp.isIpoteka24() flag picks the label for
 * the maturity date and decides whether the last-update row appears. The repayment account row
 * joins the recipient's account number and the loan's card numbers into one multi-line value.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.Recipient;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class LoanPropsFragment extends BaseFragment implements AnalyticsScreen {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_props, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText(R.string.product_detail_terms);

        view.findViewById(R.id.account_props_back_button).setOnClickListener(v -> onBackPressed());

        PropsHelper helper;
        // The loan is null when arguments are absent or hold no loan, and the whole row-building
        // block below is then skipped.
        Loan loan = getArguments() != null ? ProductDetailFragment.getLoan(getArguments()) : null;

        if (loan != null) {
            helper = new PropsHelper((LinearLayout) view.findViewById(R.id.account_props), true);
            // The hint goes to the header only when hasName() is true; otherwise null is passed in
            // its place.
            PropsHelper.setHeader(loan.getProductName(), loan.hasName() ? loan.getHint() : null, view);

            helper.addPropsView(R.string.loans_detail_borrower, loan.getLoaner());
            helper.addPropsView(R.string.loans_detail_purpose, loan.getLoanPurpose());
            helper.addPropsView(R.string.loans_open_date, loan.getOpenDate());
            // The flag is read once and reused further down, where it also hides the last-update
            // row.
            boolean isIpoteka24 = FakturaApp.isIpoteka24();
            if(isIpoteka24) {
                helper.addPropsView(R.string.loans_detail_plan_repayment_date, loan.getMaturityDate());
            }
            else {
                helper.addPropsView(R.string.loans_detail_plan_close_date, loan.getMaturityDate());
            }
            // The same currency object is used for both the loan amount and the annuity sums.
            Currency currency = loan.getCurrency(0);
            helper.addDetailSum(R.string.loans_sum_of_loan, loan.getAmount(), currency);
            helper.addDetailSum(R.string.loans_detail_annuity, loan.getAnnuity(), currency);
            // Each of the three interest rates is passed through NumberUtils.formatPercent before
            // display.
            helper.addPropsView(R.string.loans_detail_interest_rate, NumberUtils.formatPercent(loan.getInterestRate()));
            helper.addPropsView(R.string.loans_detail_interest_rate_cash, NumberUtils.formatPercent(loan.getInterestRateCash()));
            helper.addPropsView(R.string.loans_detail_interest_rate_non_cash, NumberUtils.formatPercent(loan.getInterestRateNonCash()));
            helper.addPropsView(R.string.loans_grace_period_desc, loan.getGraceComment());
            // This row needs an open loan, a next payment and a non-empty grace period; the null
            // check on getNextPayment() comes before getGracePeriod() is called on it.
            if (!loan.isClose() && loan.getNextPayment() != null && !TextUtils.isEmpty(loan.getNextPayment().getGracePeriod())) {
                helper.addPropsView(R.string.loans_grace_period_before, loan.getNextPayment().getGracePeriod());
            }
            helper.addPropsView(R.string.loans_detail_grace_rate, NumberUtils.formatPercent(loan.getGraceRate()));
            view.findViewById(R.id.props_share).setVisibility(View.GONE);
            Recipient recipient = loan.getRecipient();
            // For example, account "A" and cards ["C1","C2"] give "A\nC1\nC2". With no recipient
            // or an empty account the first card starts the value, giving "C1\nC2". With neither,
            // null is passed to the row.
            String accountString = recipient != null ? recipient.getAccountNumber() : null;
            if (loan.getLoanCards() != null) {
                for (String card : loan.getLoanCards()) {
                    if (!TextUtils.isEmpty(accountString)) {
                        accountString = accountString + "\n" + card;
                    } else {
                        accountString = card;
                    }
                }
            }
            helper.addPropsView(R.string.loans_detail_repay_account, accountString);
            helper.addPropsView(R.string.loans_detail_full_amount, NumberUtils.formatFullAmount(loan.getFullAmount()));
            if(!isIpoteka24) {
                helper.addPropsView(R.string.product_detail_last_update, loan.getLastUpdateDate());
            }
        }

        return view;
    }

    @Override
    public void setTitle() {
        // Uses the same title string that onCreateView writes into the header.
        setTitle(R.string.product_detail_terms);
    }

    @Override
    public void onScreenView() {
        // Reports this screen to analytics under a fixed name with no extra parameters.
        Analytics.onScreenView("screen_loan_details", null);
    }
}

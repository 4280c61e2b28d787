/*
 * Shows one currency's terms inside the deposit opening form and checks that currency's input.
 * setData stores the term as a tag on this view, and validation and update read it back, so
 * setData must run first. TermHolder extends the product list's currency holder, reusing its rate,
 * period, sum and income display. It adds the opening-sum line, the error text and the bordered
 * currency box whose background marks the error state, which showValidateError switches and
 * isShowError reads back.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositOpenFormTerm;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.multibank.model.ProfitabilityInfo;
import ru.taltavia.faktura.multibank.ui.adapter.DepositProductsAdapter;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class DepositOpenFormCurrencyView extends FrameLayout {

    public static class TermHolder extends DepositProductsAdapter.CurrencyDepositHolder {
        SumTextView sumForOpen;
        TextView errorText;
        View currencyLayout;

        TermHolder(View itemView) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.rate_title)).setText(R.string.rate);
            sumForOpen = itemView.findViewById(R.id.sum_for_open);
            errorText = itemView.findViewById(R.id.error_text);
            currencyLayout = itemView.findViewById(R.id.currency_layout);
            UiUtils.setBackgroundResource(currencyLayout, R.drawable.selectable_square_border_bg);
        }

        /**
         * Passes the currency twice, together with the rate, periods and chosen amount, to the
         * parent's setData, and builds income info that carries only the amount of income.
         */
        public void setData(DepositOpenFormTerm term) {
            Double selectedAmount = term.getSelectedDepositAmount();
            Currency currency = term.getCurrency();
            super.setData(currency, term.getRate(), term.getPeriods(), selectedAmount, currency);
            setIncomeText(new ProfitabilityInfo(null, null, term.getAmountOfIncome()), currency);

            // Without a chosen amount the title asks for one and may wrap; with an amount it is a
            // one-line label.
            if (selectedAmount == null) {
                sumTitle.setText(R.string.enter_deposit_sum);
                sumTitle.setSingleLine(false);
            } else {
                sumTitle.setText(R.string.sum_of_deposit);
                sumTitle.setSingleLine(true);
            }
            Currency depositCurrencyForOpen = term.getSelectedAccountForOpenCurrency();
            Double depositAmountForOpen = term.getEntryAmount();

            String sumText = null;
            // With no chosen amount there is no extra line. A chosen account for opening whose
            // currency is missing or has an empty code means no initial payment. Otherwise a line
            // appears when the entry amount differs from the chosen amount per NumberUtils.equals,
            // or when an exchange amount exists and the opening currency differs from the deposit
            // currency.
            if (selectedAmount != null) {
                boolean condition1 = depositCurrencyForOpen == null ? true : TextUtils.isEmpty(depositCurrencyForOpen.getCode());;
                boolean condition2 = term.getSelectedAccountForOpen() != null;
                if (condition1 && condition2)
                    sumText = sumForOpen.getContext().getString(R.string.without_initial_payment);
                else if (
                        (depositAmountForOpen != null &&
                                !NumberUtils.equals(selectedAmount, depositAmountForOpen)) ||
                                term.getExchangeAmount() != null && !currency.equals(depositCurrencyForOpen)
                        ) {
                    Double amount;
                    // The exchange amount wins over the entry amount; for example, chosen 1000,
                    // entry 1200 and no exchange amount give an exchange line with the formatted
                    // 1200 and the opening account's currency.
                    if (term.getExchangeAmount() != null) {
                        amount = term.getExchangeAmount();
                    } else {
                        amount = depositAmountForOpen;
                    }
                    sumText = sumForOpen.getContext().getString(R.string.deposit_currency_exchange_out,
                            NumberUtils.formatSum(amount) + " " + SumTextView.formatCurrency(depositCurrencyForOpen, false));
                }
            }
            if (sumText != null) {
                sumForOpen.setVisibility(View.VISIBLE);
                sumForOpen.setText(sumText);
            } else {
                sumForOpen.setVisibility(View.GONE);
            }
            term.getAmountOfIncome();
        }
    }

    private TermHolder holder;

    public DepositOpenFormCurrencyView(Context context) {
        super(context);
        init(context);
    }

    public DepositOpenFormCurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepositOpenFormCurrencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.deposit_product_open_term, this);
        holder = new TermHolder(this);
    }

    /**
     * The tag goes on holder.itemView, which is this view because init builds the holder from
     * this, so getDepositOpenFormTerm finds it through getTag.
     */
    public void setData(DepositOpenFormTerm term) {
        holder.setData(term);
        holder.itemView.setTag(R.id.tag_open_deposit_term, term);
    }

    public DepositOpenFormTerm getDepositOpenFormTerm() {
        return (DepositOpenFormTerm) getTag(R.id.tag_open_deposit_term);
    }

    /**
     * Returns null when the sum is acceptable, else a message. A missing service term or a missing
     * amount fails. Min and max apply only when the term's currency equals that limit's currency:
     * a min of 1000 in the same currency rejects 500, while a min in another currency is skipped.
     */
    public String validateSum(DepositOpenFormCurrenciesView.ValidateDepositCurrencies host) {
        DepositOpenFormTerm term = getDepositOpenFormTerm();
        DepositOpenServiceForm.Term serviceTerm = term.getServiceTerm();
        Currency currency = term.getCurrency();
        Double minDepositAmount = term.getMinDepositAmount();
        Double maxDepositAmount = term.getMaxDepositAmount();
        Currency minDepositCurrency = term.getMinDepositCurrency();
        Currency maxDepositCurrency = term.getMaxDepositCurrency();
        String error = null;
        if (serviceTerm == null) {
            error = getContext().getString(host.isOnlyOneSumForOpenMulti() ? R.string.check_for_at_least_one_currency : R.string.check_form);
        } else {
            if (
                    serviceTerm.getAmount() == null
                            ||
                            (currency != null &&
                            minDepositAmount != null &&
                            currency.equals(minDepositCurrency) &&
                            serviceTerm.getAmount() < minDepositAmount)
                            ||
                            (currency != null &&
                                    maxDepositAmount != null &&
                                    currency.equals(maxDepositCurrency) &&
                                    serviceTerm.getAmount() > maxDepositAmount)) {
                error = getContext().getString(host.isOnlyOneSumForOpenMulti() ? R.string.specify_correct_amount_of_deposit_at_least_one_currency : R.string.specify_correct_amount_of_deposit);
            }
        }
        return error;
    }

    /**
     * The checks run in order and the first failure is returned: missing service term, a sum
     * without a write-off account, no interest account when capitalization goes to another
     * account, then no return account. The last two fire only when the term has such accounts to
     * choose from.
     */
    public String validateAccounts(DepositOpenFormCurrenciesView.ValidateDepositCurrencies host) {
        DepositOpenFormTerm term = getDepositOpenFormTerm();
        DepositOpenServiceForm.Term serviceTerm = term.getServiceTerm();
        String error = null;
        if (serviceTerm == null) {
            error = getContext().getString(host.isOnlyOneSumForOpenMulti() ? R.string.check_for_at_least_one_currency : R.string.check_form);
        } else if (serviceTerm.getAccountForOpen() == null && serviceTerm.getAmount() != null) {
            error = getContext().getString(R.string.check_correctness_of_write_off_account);
        } else if (host.isCapitalizationOnOtherAccount() && serviceTerm.getAccountForPercent() == null && term.hasAccountsForPercent()) {
            error = getContext().getString(R.string.check_correctness_of_account_for_interest);
        } else if (serviceTerm.getAccountForReturn() == null && term.hasAccountsForReturn()) {
            error = getContext().getString(R.string.check_correctness_of_account_for_deposit_return);
        }
        return error;
    }

    /**
     * Null and empty both count as no error, restoring the normal border and clearing the text
     * that isShowError reads.
     */
    public void showValidateError(String error) {
        if (TextUtils.isEmpty(error)) {
            UiUtils.setBackgroundResource(holder.currencyLayout, R.drawable.selectable_square_border_bg);
            holder.errorText.setText(null);
        } else {
            UiUtils.setBackgroundResource(holder.currencyLayout, R.drawable.selectable_square_error_bg);
            holder.errorText.setText(error);
        }
    }

    /**
     * Re-reads the term from the tag, so setData must already have run.
     */
    public void update() {
        if (holder == null) return;
        DepositOpenFormTerm term = getDepositOpenFormTerm();
        holder.setData(term);
    }

    public boolean isShowError() {
        return holder.errorText.getText().length() > 0;
    }
}

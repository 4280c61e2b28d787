/*
 * Holds a vertical list of per-currency deposit term views and validates them as one form field.
 * addTerm inserts each term ahead of the last inflated child. Validation first checks every term's
 * sum and then, only if the sums pass, every term's accounts, writing each message into that
 * term's error line. A host set through setHost decides whether one valid currency is enough and
 * whether interest accounts are required, and it must be set before validate or update runs.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.Validate;

public class DepositOpenFormCurrenciesView extends LinearLayout implements Validate {
    public interface ValidateDepositCurrencies {
        boolean isOnlyOneSumForOpenMulti();
        boolean isCapitalizationOnOtherAccount();
    }

    public DepositOpenFormCurrenciesView(Context context) {
        super(context);
        init(context);
    }

    public DepositOpenFormCurrenciesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepositOpenFormCurrenciesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ValidateDepositCurrencies host;

    private void init(Context context) {
        inflate(context, R.layout.deposit_product_open_terms_container, this);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void setHost(ValidateDepositCurrencies host) {
        this.host = host;
    }

    /**
     * Inserts at getChildCount() - 1 so the new term lands just before the last child from the
     * inflated layout, keeping that child at the bottom.
     */
    public DepositOpenFormCurrencyView addTerm() {
        DepositOpenFormCurrencyView term = new DepositOpenFormCurrencyView(getContext());
        addView(term, getChildCount() - 1);
        return term;
    }

    @Override
    public boolean validate() {
        // When true, one currency with a valid sum is enough: ok starts false and is ORed per
        // term. Otherwise ok starts true and is ANDed. For example, terms whose errors are
        // [present, none] give true in the first mode and false in the second.
        boolean allowedMultiCurrency = host.isOnlyOneSumForOpenMulti();
        boolean ok = !allowedMultiCurrency;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof DepositOpenFormCurrencyView) {
                DepositOpenFormCurrencyView term = (DepositOpenFormCurrencyView) view;
                String error = term.validateSum(host);
                term.showValidateError(error);
                if (allowedMultiCurrency)
                    ok = ok || error == null;
                else
                    ok = ok && error == null;
            }
        }
        // Once one sum is valid in that mode, the errors just shown on the other terms are wiped.
        if (allowedMultiCurrency && ok) for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof DepositOpenFormCurrencyView) {
                DepositOpenFormCurrencyView term = (DepositOpenFormCurrencyView) view;
                term.showValidateError(null);
            }
        }
        if (!ok) return false;
        // The account pass runs on every term, each showing its own first failing check, and the
        // result is the AND of all of them.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof DepositOpenFormCurrencyView) {
                DepositOpenFormCurrencyView term = (DepositOpenFormCurrencyView) view;
                String error = term.validateAccounts(host);
                term.showValidateError(error);
                ok = ok && error == null;
            }
        }
        return ok;
    }

    /**
     * Refreshes each term from its stored data, then revalidates only if some term already shows
     * an error, so no error appears before the first validate.
     */
    public void update() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof DepositOpenFormCurrencyView) {
                DepositOpenFormCurrencyView term = (DepositOpenFormCurrencyView) view;
                term.update();
            }
        }
        validateIfHasError();
    }

    public void validateIfHasError() {
        if (hasError())
            validate();
    }

    /**
     * A term counts as in error while its error text is non-empty, as set by showValidateError.
     */
    public boolean hasError() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof DepositOpenFormCurrencyView) {
                DepositOpenFormCurrencyView term = (DepositOpenFormCurrencyView) view;
                if (term.isShowError()) return true;
            }
        }
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public boolean validateSoft() {
        return validate();
    }
}

/*
 * Shows the breakdown of one deposit amount paid on closing: its currency, principal, interest,
 * withheld tax and total. Each sum is formatted in that amount's own currency. Every line whose
 * value is null is removed together with its title, and the last block in a list may also drop its
 * divider.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositAmountOnClose;

public class DepositCloseAmountView extends RelativeLayout{
    public DepositCloseAmountView(Context context) {
        super(context);
        init(context);
    }

    public DepositCloseAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepositCloseAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        inflate(context, R.layout.deposit_close_amount, this);
    }

    /**
     * value must be non-null; its currency is passed to every SumTextView, so all four sums are
     * formatted the same way.
     */
    public void setAmount(DepositAmountOnClose.Amount value, boolean last) {
        Currency currency = value.getCurrency();
        SumTextView currencyView = findViewById(R.id.currency);
        currencyView.setCode(currency);

        SumTextView amountDeposit = findViewById(R.id.amount_deposit);
        if (value.getAmount() == null) {
            amountDeposit.setVisibility(View.GONE);
            findViewById(R.id.amount_deposit_title).setVisibility(View.GONE);
        } else
            amountDeposit.setSum(value.getAmount(), currency);

        SumTextView amountInterest = findViewById(R.id.amount_interest);
        if (value.getInterest() == null) {
            amountInterest.setVisibility(View.GONE);
            findViewById(R.id.amount_interest_title).setVisibility(View.GONE);
        } else
            amountInterest.setSum(value.getInterest(), currency);

        SumTextView amountTax = findViewById(R.id.amount_tax);
        if (value.getWithholdingTax() == null) {
            amountTax.setVisibility(View.GONE);
            findViewById(R.id.amount_tax_title).setVisibility(View.GONE);
        } else
            amountTax.setSum(value.getWithholdingTax(), currency);

        SumTextView total = findViewById(R.id.total);
        if (value.getTotal() == null) {
            total.setVisibility(View.GONE);
            findViewById(R.id.total_title).setVisibility(View.GONE);
            // The divider is hidden only when the total is missing and this is the last block, so
            // callers pass true just for the final entry.
            if (last)
                findViewById(R.id.divider).setVisibility(View.GONE);
        } else
            total.setSum(value.getTotal(), currency);
    }
}

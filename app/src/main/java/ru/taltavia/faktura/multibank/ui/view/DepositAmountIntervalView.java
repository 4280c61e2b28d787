/*
 * Fills an inflated layout with a deposit product's amount range and its rate table. The amount
 * text is the formatted range followed by the currency symbol. Periods are shown in one of two
 * ways: as one standalone rate when the list holds a single empty period, or as two parallel
 * columns of period and rate rows built at runtime. The first setAmountInterval overload formats
 * the range and delegates to the second, which makes every view change.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class DepositAmountIntervalView extends RelativeLayout {

    public DepositAmountIntervalView(Context context) {
        super(context);
        init(context);
    }

    public DepositAmountIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepositAmountIntervalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.deposit_amount_interval, this);
    }

    /**
     * Builds the range text from the min and max amounts through StringUtils.generateFromTo and
     * uses the deposit-period string as the period column title.
     */
    public void setAmountInterval(DepositProductTerm.AmountInterval amountInterval, Currency currency) {
        final String sumInterval = StringUtils.generateFromTo(
                getContext(), amountInterval.getMinAmount(), amountInterval.getMaxAmount()
        );
        setAmountInterval(sumInterval, currency, amountInterval.getPeriods(), R.string.period_of_deposit);
    }

    public void setAmountInterval(String sumInterval, Currency currency,  List<DepositProductTerm.Period> periods, int titleTerm) {
        final Context ctx = getContext();
        TextView sumView = findViewById(R.id.sum);
        // An empty or null range hides both the sum and its title, so currency is only
        // dereferenced when there is text to show.
        if (TextUtils.isEmpty(sumInterval)) {
            findViewById(R.id.sum_title).setVisibility(GONE);
            sumView.setVisibility(GONE);
        } else {
            sumView.setText(sumInterval + " " + currency.getCurrencySymbol());
        }
        // With no periods the rate area is left untouched and keeps whatever the layout already
        // shows.
        if (periods == null || periods.isEmpty()) {

        } else if (periods.size() == 1 && periods.get(0).isEmptyPeriod()) {
            findViewById(R.id.rate_title_one).setVisibility(VISIBLE);
            final TextView rateOne = findViewById(R.id.rate_value_one);
            rateOne.setText(NumberUtils.formatPercent(periods.get(0).getRate()));
        } else {
            final LinearLayout periodColumn = findViewById(R.id.period_column);
            final TextView title = findViewById(R.id.period_title);
            title.setText(titleTerm);
            final LinearLayout rateColumn = findViewById(R.id.rate_column);
            periodColumn.setVisibility(VISIBLE);
            // Both columns are cleared before filling, so calling this again replaces the rows
            // instead of appending to them.
            periodColumn.removeAllViews();
            rateColumn.setVisibility(VISIBLE);
            rateColumn.removeAllViews();
            final String dn = getResources().getString(R.string.dn);
            // Each period adds a row to both columns in the same order, so row i of the period
            // column lines up with row i of the rate column; two periods give two text rows and
            // two dividers in each column.
            for (DepositProductTerm.Period period : periods) {
                ImageView divider1 = new ImageView(ctx);
                divider1.setImageResource(R.drawable.ic_decor_item);
                // INVISIBLE rather than GONE keeps the divider's space, giving the same gap after
                // every row in both columns.
                divider1.setVisibility(INVISIBLE);
                TextView item1 = new TextView(ctx);
                UiUtils.setStyleCompat(item1, R.style.balance_android_body_1);
                item1.setText(period.getPeriod(ctx) + " " + dn);
                periodColumn.addView(item1);
                periodColumn.addView(divider1);

                ImageView divider2 = new ImageView(ctx);
                divider2.setImageResource(R.drawable.ic_decor_item);
                divider2.setVisibility(INVISIBLE);
                TextView item2 = new TextView(ctx);
                UiUtils.setStyleCompat(item2, R.style.balance_android_body_1);
                item2.setText(NumberUtils.formatPercent(period.getRate()));
                rateColumn.addView(item2);
                rateColumn.addView(divider2);
            }
        }
    }
}

/*
 * A text box for editing a limit amount in a currency. setCurrentLimit stores the current amount,
 * set limit, maximum and currency. It also sets the decimals and replaces the MAXVALUE validator
 * with the maximum. formatData runs when the value is set and when focus changes. While the box is
 * unfocused and holds both a number and a current amount, it makes the typed text transparent and
 * shows an overlay summary instead. Tapping the overlay restores normal editing. When focus leaves
 * an empty box while a set limit exists, the value resets to the maximum.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class LimitTextboxControl extends TextboxControl implements View.OnClickListener,
        TextView.OnEditorActionListener, LimitControl {
    /**
     * Overlay text shown in place of the entered value while the box is unfocused.
     */
    private TextView hintWithLimit;
    /**
     * First amount in the overlay text; while it is null the overlay never shows.
     */
    private Double currentValue;
    /**
     * Checked only for null, in onFocusChange.
     */
    private Double setLimit;

    private Double maxLimit;
    private Currency currency;

    private SumTextView maxLimitTextView;
    private TextView periodTextView;

    public LimitTextboxControl(Context context) {
        super(context);
    }

    public LimitTextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitTextboxControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.findViews();
        hintWithLimit = (TextView) findViewById(R.id.hintWithLimit);
        periodTextView = (TextView) findViewById(R.id.periodTextView);
        maxLimitTextView = (SumTextView) findViewById(R.id.maxLimitFormLimit);
        findViewById(R.id.hint_btn).setOnClickListener(this);
        value.setOnEditorActionListener(this);
        // setCurrentLimit repeats this call, so the maximum label reflects values given later.
        maxLimitTextView.setSumWithCoin(getContext().getString(R.string.max), maxLimit, currency);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done validates and calls callMethodToPass. Returning false leaves the action unconsumed,
        // so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateSoft();
            callMethodToPass();
        }
        return false;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        // In read-only mode the overlay ignores taps, so it cannot switch into editing.
        hintWithLimit.setOnClickListener(readOnly ? null : this);
    }

    @Override
    public void onClick(View view) {
        // Taps on any view other than hint_btn, in practice the overlay, restore the text color,
        // hide the overlay and move the cursor to the end. Taps on hint_btn do nothing here.
        if (view.getId() != R.id.hint_btn) {
            value.setTextColor(getContext().getResources().getColor(R.color.text_3D4047));
            hintWithLimit.setVisibility(GONE);
            value.requestFocus();
            value.setSelection(value.getText().length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Leaving an empty or unparsable box while a set limit exists puts back the maximum. For
        // example, with a maximum of 50000 the default becomes "50000.0". setDefValue then calls
        // formatData, which shows the overlay again if a current amount is set.
        if (!hasFocus && setLimit != null && getDoubleValue() == null) {
            setDefValue(String.valueOf(maxLimit));
        } else {
            formatData();
        }
    }

    @Override
    public void setDefValue(String defValue) {
        super.setDefValue(defValue);
        formatData();
    }

    @Override
    public Double getSourceMaxValue() {
        return maxLimit;
    }

    /**
     * Parses the first MAXVALUE validator's value. It returns null when there are no validators or
     * none of that type.
     */
    @Override
    public Double getMaxValue() {
        if (validators != null) {
            for (Validator v : validators) {
                if (v.getType() == Validator.ValidatorType.MAXVALUE) {
                    //noinspection ConstantConditions
                    return NumberUtils.parseDouble(v.getValue(), null);
                }
            }
        }
        return null;
    }

    /**
     * Existing MAXVALUE validators are removed first, so this adds at most one. A null value just
     * clears the limit.
     */
    @Override
    public void setMaxValue(Double value) {
        if (validators != null) {
            validators.removeIf(v -> v.getType() == Validator.ValidatorType.MAXVALUE);
        }
        if (value != null) {
            addValidator(Validator.maxValue(value));
        }
    }

    @Override
    public void setCurrentLimit(Double currentLimit, Double setLimit, Double maxLimit, Currency currency, Double amount) {
        this.currentValue = currentLimit;
        this.setLimit = setLimit;
        this.maxLimit = maxLimit;
        this.currency = currency;
        postfix.setCode(currency);
        // A null currency gives 0 decimals.
        setRoundDecimals(currency == null ? 0 : currency.getRoundDecimals());
        setMaxValue(this.maxLimit);
        maxLimitTextView.setSumWithCoin(getContext().getString(R.string.max), maxLimit, currency);
    }

    /**
     * Adds the currency symbol after the error, so "Max 100" with symbol "$" becomes "Max 100 $".
     * A null error clears the text by setting it to "".
     */
    @Override
    protected void setError(String error, boolean isErrorColor) {
        super.setError(error, isErrorColor);
        if (error != null) {
            String currencySymbol = currency == null ? null : currency.getCurrencySymbol();
            inputLayout.setError(error + (!TextUtils.isEmpty(currencySymbol) ? " " + currencySymbol : ""));
        } else {
            inputLayout.setError("");
        }
        inputLayout.setHintTextColor(getErrorTextColor(isErrorColor));
    }

    public void setPeriod(String period) {
        periodTextView.setText(period);
    }

    /**
     * The overlay needs a parsed value, a current amount and no focus. For example, a current
     * amount of 1500 with 5000 entered shows both formatted amounts with the postfix text in the
     * limit_spent_of string. Otherwise the normal color comes back and the overlay hides.
     */
    private void formatData() {
        Double enterValue = getDoubleValue();
        if (enterValue != null && currentValue != null && !value.hasFocus()) {
            String currentValueString = NumberUtils.formatAnySum(currentValue, roundDecimals);
            String enterValueString = NumberUtils.formatAnySum(enterValue, roundDecimals);
            hintWithLimit.setText(getContext().getString(R.string.limit_spent_of, currentValueString, postfix.getText(), enterValueString, postfix.getText()));
            value.setTextColor(getContext().getResources().getColor(R.color.transparent_color));
            hintWithLimit.setVisibility(VISIBLE);
        } else {
            value.setTextColor(getContext().getResources().getColor(R.color.text_3D4047));
            hintWithLimit.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.form_limit;
    }
}

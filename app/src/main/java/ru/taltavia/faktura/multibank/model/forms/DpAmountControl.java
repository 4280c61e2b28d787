/*
 * Extends an amount text box with a currency choice. One currency is shown as a fixed postfix, and
 * several are offered in a spinner. A currency change sets the rounding and calls the registered
 * callable, while the updating counter suppresses that call when the change comes from state
 * restore. The currency list and selected code are saved with the entered value and replayed
 * through setCurrenciesWithDefault on restore.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxCurrenciesAdapter;

public class DpAmountControl extends TextboxControl {
    /**
     * Saved state that adds the currency list and the selected code to the base state.
     * writeToParcel and the Parcel constructor must keep the same field order.
     */
    protected static class AmountState extends ValidateControl.SavedState {
        public static final Creator<AmountState> CREATOR = new Creator<AmountState>() {
            @Override
            public AmountState createFromParcel(Parcel in) {
                return new AmountState(in);
            }

            @Override
            public AmountState[] newArray(int size) {
                return new AmountState[size];
            }
        };
        private List<Currency> currencies;

        private String currencyCode;

        AmountState(Parcelable superState) {
            super(superState);
        }

        private AmountState(Parcel in) {
            super(in);
            currencies = in.createTypedArrayList(Currency.CREATOR);
            currencyCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeTypedList(currencies);
            out.writeString(currencyCode);
        }
    }

    private Spinner spinner;
    /**
     * Backs the spinner adapter directly, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Currency> currencies;
    /**
     * Number of upcoming currency changes that skip the callable. Each onChangeItem lowers it by
     * one, and it may go below zero, which still allows calls.
     */
    private int updating;
    private boolean isCurrencyTransfer;

    public DpAmountControl(Context context) {
        super(context);
    }

    public DpAmountControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getLayout() {
        return R.layout.form_transfer_control;
    }

    protected void findViews() {
        super.findViews();
        currencies = new ArrayList<>();
        spinner = findViewById(R.id.transfer_spinner);
        // The adapter is given the same list instance that setCurrencies later fills.
        spinner.setAdapter(new ComboboxCurrenciesAdapter(getContext(), currencies));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                DpAmountControl.this.onChangeItem();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * On restore, updating is set before setCurrencies, so the onChangeItem that a single currency
     * triggers there does not reach the callable.
     */
    public void setCurrenciesWithDefault(List<Currency> currencies, String defaultCurrency, boolean byRestoreMechanism) {
        if (byRestoreMechanism) {
            this.updating = 1;
        }
        setCurrencies(currencies);
        if (!TextUtils.isEmpty(defaultCurrency)) {
            // Codes are matched exactly. With no match the spinner keeps its current selection and
            // nothing else changes.
            for (int i = 0; i < this.currencies.size(); i++) {
                if (defaultCurrency.equals(this.currencies.get(i).getCode())) {
                    if (byRestoreMechanism && this.currencies.size() > 1) {
                        // Set again because the earlier onChangeItem may have used up the first
                        // suppression before this selection fires. A single currency hides the
                        // spinner, so no selection fires then.
                        this.updating = 1;
                    }
                    // Example: restoring three currencies with the saved code at index 2. updating
                    // is 1, the spinner fires onItemSelected, and onChangeItem skips the callable
                    // and drops updating to 0.
                    this.spinner.setSelection(i);
                    return;
                }
            }
        }
    }

    public void setCurrencies(List<Currency> currencies) {
        if (currencies == null) {
            // A null or empty list becomes a single RUB entry. An empty list that is passed in
            // gets RUB added to it directly.
            currencies = new ArrayList<>(1);
        }

        if (currencies.isEmpty()) {
            currencies.add(Currency.RUB);
        }

        this.currencies.clear();
        this.currencies.addAll(currencies);
        if (this.currencies.isEmpty()) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.spinner.setVisibility(8);
            this.postfix.setVisibility(8);
        } else if (this.currencies.size() == 1) {
            // A single currency is shown as the postfix, and onChangeItem runs at once because a
            // hidden spinner fires no selection.
            this.postfix.setCode(this.currencies.get(0));
            this.spinner.setVisibility(8);
            this.postfix.setVisibility(0);
            onChangeItem();
        } else {
            ((BaseAdapter) this.spinner.getAdapter()).notifyDataSetChanged();
            this.spinner.setVisibility(0);
            this.postfix.setVisibility(8);
        }

    }

    public void setCurrencyTransfer(boolean currencyTransfer) {
        isCurrencyTransfer = currencyTransfer;
    }

    private void onChangeItem() {
        // Currency transfers round to two decimals, others to whole numbers.
        setRoundDecimals(isCurrencyTransfer ? 2 : 0);
        if (this.callable != null && this.updating < 1) {
            this.callable.methodToPass();
        }

        updating--;
    }

    public String getSelectedCurrencyCode() {
        Currency currency = this.getSelectedCurrency();
        return currency == null ? null : currency.getCode();
    }

    public Currency getSelectedCurrency() {
        // With one currency the spinner is hidden, so the list entry is used. Otherwise the
        // spinner's current item is returned, which is null if it has no selection.
        return this.currencies != null && this.currencies.size() == 1 ? this.currencies.get(0) : (Currency) this.spinner.getSelectedItem();
    }

    protected Parcelable onSaveInstanceState() {
        Parcelable superState = this.getViewSuperState();
        AmountState state = new AmountState(superState);
        state.value = this.getValue();
        // The live list is stored, not a copy.
        state.currencies = this.currencies;
        state.currencyCode = this.getSelectedCurrencyCode();
        return state;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof AmountState)) {
            super.onRestoreInstanceState(state);
        } else {
            AmountState savedState = (AmountState) state;
            // The saved amount goes into defValue before the base state is restored. Currencies
            // are set first so the spinner can select the saved code.
            this.defValue = savedState.value;
            this.setCurrenciesWithDefault(savedState.currencies, savedState.currencyCode, true);
            super.onRestoreInstanceState(savedState.getSuperState());
        }
    }
}

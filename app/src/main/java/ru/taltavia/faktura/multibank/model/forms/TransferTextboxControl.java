/*
 * Amount field with a currency choice. setCurrencyFromTo fills a two-slot array (slot 0 source,
 * slot 1 target) that backs the spinner. resolveElements then shows either the spinner or a
 * single-currency postfix and sets the rounding from the chosen currency. Picking a spinner item
 * re-rounds and notifies both the callable and the callback, and text edits notify the callable.
 * getPair and isCurrencyExchange give the course logic the source bank and both currencies.
 * findViews creates the array and spinner, so it must run before setCurrencyFromTo.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.ConversionInOutPair;
import ru.taltavia.faktura.multibank.model.Courses;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Сумма перевода
 */
public class TransferTextboxControl extends TextboxControl implements Courses.CoursesSumView {

    private Spinner spinner;

    /**
     * The spinner adapter is built over this same array, so writing a slot changes the displayed
     * item after the adapter is notified.
     */
    private String[] objects;

    private Currency from;
    private Currency to;
    private long fromBankId;
    private ImageView imageBonus;
    private Callback callback;

    public TransferTextboxControl(Context context) {
        super(context);
    }

    public TransferTextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_transfer_control;
    }

    @Override
    protected void findViews() {
        super.findViews();
        imageBonus = findViewById(R.id.bonus_image);

        // Both slots start empty, and resolveElements hides the spinner and postfix while either
        // is empty.
        objects = new String[]{"", ""};

        spinner = findViewById(R.id.transfer_spinner);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, objects);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before both currencies are set are ignored, including the
                // spinner's initial selection.
                if (from == null || to == null) {
                    return;
                }
                // Slot 0 rounds by the source currency and slot 1 by the target; for example, a
                // source with 2 decimals and a target with 0 switches rounding from 2 to 0 when
                // slot 1 is picked.
                final Currency newCurrency = position == 0 ? from : to;
                final int decimals = newCurrency.getRoundDecimals();
                setRoundDecimals(decimals);
                if (callable != null) callable.methodToPass();
                if (callback != null) callback.call();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the updating flag is set, the parent handling and the callable are both skipped,
        // so values set in code do not re-trigger recalculation.
        if (updating) {
            return;
        }
        super.afterTextChanged(s);

        if (callable != null) {
            callable.methodToPass();
        }
    }

    public String getSelectedCurrencyCode() {
        return objects[spinner.getSelectedItemPosition()];
    }

    @Override
    public boolean isThisWriteOff() {
        // Position 0 counts as write-off, and so does -1, which the spinner reports when nothing
        // is selected; slot 1 is write-on.
        return spinner.getSelectedItemPosition() < 1;
    }

    public void selectCurrencyTo() {
        spinner.setSelection(1);
    }

    public void setCurrencyFromTo(long fromBankId, Currency curFrom, Currency curTo, boolean showAlwaysOneCurrency) {
        this.fromBankId = fromBankId;

        objects[0] = curFrom.getDisplayCode();
        from = curFrom;

        // The postfix always shows the target currency, the one credited.
        postfix.setCode(curTo);
        objects[1] = curTo.getDisplayCode();
        to = curTo;

        resolveElements(showAlwaysOneCurrency);
    }

    public void setCurrencyFromTo(long fromBankId, Currency curFrom, Currency curTo,
                                  boolean showAlwaysOneCurrency, boolean showOnlySum) {
        setCurrencyFromTo(fromBankId, curFrom, curTo, showAlwaysOneCurrency);
        // Runs after resolveElements and overrides its choice, leaving only the amount box
        // visible.
        if (showOnlySum) {
            spinner.setVisibility(GONE);
            postfix.setVisibility(GONE);
        }
    }

    @Override
    public ConversionInOutPair getPair() {
        return new ConversionInOutPair(fromBankId, from, to);
    }

    @Override
    public boolean isCurrencyExchange() {
        // True when a source currency is set and does not equal the target.
        return from != null && !from.equals(to);
    }

    /**
     * Показываем либо спиннер с выбором валюты из и в, либо постфикс с одной валютой
     *
     * @param showAlwaysOneCurrency всегда показывать только валюту зачисления
     */
    protected void resolveElements(boolean showAlwaysOneCurrency) {
        // Guards against being called before both currencies have display codes.
        if (TextUtils.isEmpty(objects[0]) || TextUtils.isEmpty(objects[1])) {
            spinner.setVisibility(GONE);
            postfix.setVisibility(GONE);
            return;
        }

        final int decimals;

        // Single-currency mode always rounds by the target currency, matching the postfix.
        if (showAlwaysOneCurrency || !isCurrencyExchange()) {
            spinner.setVisibility(GONE);
            postfix.setVisibility(VISIBLE);
            decimals = to.getRoundDecimals();

        } else {
            spinner.setVisibility(VISIBLE);
            postfix.setVisibility(GONE);
            final BaseAdapter adapter = (BaseAdapter) spinner.getAdapter();
            // Refreshes the spinner text after the slots were rewritten; rounding then follows
            // whichever slot is currently selected.
            adapter.notifyDataSetChanged();
            final Currency newCurrency = spinner.getSelectedItemPosition() == 0 ? from : to;
            decimals = newCurrency.getRoundDecimals();
        }
        setRoundDecimals(decimals);
    }

    public void setBonusImage(Long loyaltyProgramId) {
        final BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        final LoyaltySettings loyaltySettings = ((bankSettings == null) ? null : bankSettings.getLoyaltySettingsById(loyaltyProgramId));
        // The icon is shown only when loyalty settings exist for the id, and is never hidden again
        // here.
        if (loyaltySettings != null) {
            imageBonus.setVisibility(VISIBLE);
            final int color = loyaltySettings.getActiveColor(getContext());
            imageBonus.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ImageWorker.loadLoyaltyIcon(null, loyaltySettings.getListIcon(), imageBonus);
        }
    }

    /**
     * Колбек, вызываемый при выборе валюты в спиннере
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void call();
    }

}

/*
 * Holds one currency-specific term of the deposit form: amount limits, rates by period, the
 * accounts that may fund the deposit or receive interest and returned funds, and computed amounts.
 * The JSON constructor fills these and leaves each list null until it gets a first entry. A
 * DepositOpenServiceForm.Term attached through setServiceTerm supplies the current selections, and
 * getEntryAmount and every getSelected method return null until one is attached. The term parcels
 * the state it read from JSON, but not the attached service term.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class DepositOpenFormTerm implements Parcelable {

    public static DepositOpenFormTerm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new DepositOpenFormTerm(json);
    }

    private DepositOpenFormTerm(JSONObject json) {
        currency = Currency.parse(json.optJSONObject("currency"));
        minDepositAmount = JsonParser.getNullableDouble(json, "minDepositAmount");
        minDepositCurrency = Currency.parse(json.optJSONObject("minDepositCurrency"));
        maxDepositAmount = JsonParser.getNullableDouble(json, "maxDepositAmount");
        maxDepositCurrency = Currency.parse(json.optJSONObject("maxDepositCurrency"));
        rate = JsonParser.getNullableDouble(json, "rate");

        final JSONArray ratesArray = json.optJSONArray("rates");
        final int ratesCount = ratesArray == null ? 0 : ratesArray.length();
        for (int i = 0; i < ratesCount; i++) {
            // Each rate row is parsed with termBegin and termEnd as its bound keys; rows that
            // parse to null are skipped by addPeriod.
            addPeriod(DepositProductTerm.Period.parse(ratesArray.optJSONObject(i)
                    , "termBegin", "termEnd"));
        }
        canOpenWithoutFullAmount = JsonParser.getBoolean(json, "canOpenWithoutFullAmount");

        final JSONArray accountsArray = json.optJSONArray("accountsForOpen");
        final int accountsCount = accountsArray == null ? 0 : accountsArray.length();
        for (int i = 0; i < accountsCount; i++) {
            // Missing entries, which optString reads as empty strings, are dropped by
            // addAccountsForOpen and never become items.
            addAccountsForOpen(accountsArray.optString(i));
        }

        exchangeAmount = JsonParser.getNullableDouble(json, "exchangeAmount");

        canOpenPercentAccount = JsonParser.getBoolean(json, "canOpenPercentAccount");
        final JSONArray accountsForPercentArray = json.optJSONArray("accountsForPercent");
        final int accountsForPercentCount = accountsForPercentArray == null ? 0
                : accountsForPercentArray.length();
        for (int i = 0; i < accountsForPercentCount; i++) {
            addAccountsForPercent(accountsForPercentArray.optString(i));
        }
        canOpenReturnAccount = JsonParser.getBoolean(json, "canOpenReturnAccount");
        final JSONArray accountsForReturnArray = json.optJSONArray("accountsForReturn");
        final int accountsForReturnCount = accountsForReturnArray == null ? 0
                : accountsForReturnArray.length();
        for (int i = 0; i < accountsForReturnCount; i++) {
            addAccountsForReturn(accountsForReturnArray.optString(i));
        }

        amountOfIncome = JsonParser.getNullableDouble(json, "amountOfIncome");
    }

    private void addPeriod(DepositProductTerm.Period period) {
        if (period == null) {
            return;
        }
        if (periods == null) {
            periods = new ArrayList<>();
        }
        periods.add(period);
    }

    /**
     * Each account string becomes an id-only item; the same empty-string check guards the percent
     * and return lists below.
     */
    private void addAccountsForOpen(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (accountsForOpen == null) {
            accountsForOpen = new ArrayList<>();
        }
        accountsForOpen.add(SelectItem.fromOnlyId(account));
    }

    private void addAccountsForPercent(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (accountsForPercent == null) {
            accountsForPercent = new ArrayList<>();
        }
        accountsForPercent.add(SelectItem.fromOnlyId(account));
    }

    private void addAccountsForReturn(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (accountsForReturn == null) {
            accountsForReturn = new ArrayList<>();
        }
        accountsForReturn.add(SelectItem.fromOnlyId(account));
    }

    /**
     * Package-private: attaches the selections. They are not written to the parcel, so a restored
     * term has none until this is called again.
     */
    void setServiceTerm(DepositOpenServiceForm.Term serviceTerm) {
        this.serviceTerm = serviceTerm;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currency == null ? null : currency.getCode();
    }

    /**
     * True only when min and max amounts are both present, equal by NumberUtils.equals, and given
     * in the term's own currency. E.g. min 1000 and max 1000 in the term currency give true, while
     * the same amounts in another currency give false.
     */
    public boolean hasStaticDepositAmount() {
        return currency != null
                && currency.equals(minDepositCurrency)
                && currency.equals(maxDepositCurrency)
                && minDepositAmount != null && maxDepositAmount != null
                && NumberUtils.equals(minDepositAmount.doubleValue(), maxDepositAmount.doubleValue());
    }

    public Double getMinDepositAmount() {
        return minDepositAmount;
    }

    public Currency getMinDepositCurrency() {
        return minDepositCurrency;
    }

    public Double getMaxDepositAmount() {
        return maxDepositAmount;
    }

    public Currency getMaxDepositCurrency() {
        return maxDepositCurrency;
    }

    public Double getRate() {
        return rate;
    }

    public List<DepositProductTerm.Period> getPeriods() {
        return periods;
    }

    public boolean isCanOpenWithoutFullAmount() {
        return canOpenWithoutFullAmount;
    }

    public List<SelectItem> getAccountsForOpen() {
        return accountsForOpen;
    }

    public Double getExchangeAmount() {
        return exchangeAmount;
    }

    /**
     * The only public setter here; it lets callers replace the exchange amount after parsing.
     */
    public void setExchangeAmount(Double exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    /**
     * When FakturaApp.isRmp() is true, only a non-empty accountsForPercent list counts; otherwise
     * canOpenPercentAccount alone is also enough. Example: a true flag with no list gives true
     * normally and false under isRmp.
     */
    public boolean hasAccountsForPercent() {
        if (FakturaApp.isRmp()) {
            return accountsForPercent != null && !accountsForPercent.isEmpty();
        }
        return canOpenPercentAccount || (accountsForPercent != null
                && !accountsForPercent.isEmpty());
    }

    public boolean isCanOpenPercentAccount() {
        return canOpenPercentAccount;
    }

    public List<SelectItem> getAccountsForPercent() {
        return accountsForPercent;
    }

    /**
     * Unlike the percent check, this has no isRmp branch: either the flag or a non-empty list is
     * enough.
     */
    public boolean hasAccountsForReturn() {
        return canOpenReturnAccount || (accountsForReturn != null
                && !accountsForReturn.isEmpty());
    }

    public boolean isCanOpenReturnAccount() {
        return canOpenReturnAccount;
    }

    public List<SelectItem> getAccountsForReturn() {
        return accountsForReturn;
    }

    public DepositOpenServiceForm.Term getServiceTerm() {
        return serviceTerm;
    }

    /**
     * This and the getSelected methods below read from the attached service term and return null
     * while none is attached.
     */
    public Double getSelectedDepositAmount() {
        return serviceTerm == null ? null : serviceTerm.getAmount();
    }

    public String getSelectedAccountForOpen() {
        return serviceTerm == null ? null : serviceTerm.getAccountForOpen();
    }

    public Currency getSelectedAccountForOpenCurrency() {
        return serviceTerm == null ? null : serviceTerm.getAccountForOpenCurrency();
    }

    public String getSelectedAccountForPercent() {
        return serviceTerm == null ? null : serviceTerm.getAccountForPercent();
    }

    public String getSelectedAccountForReturn() {
        return serviceTerm == null ? null : serviceTerm.getAccountForReturn();
    }

    public Double getEntryAmount() {
        return serviceTerm == null ? null : serviceTerm.getEntryAmount();
    }

    private Currency currency;
    private Double minDepositAmount;
    private Currency minDepositCurrency;
    private Double maxDepositAmount;
    private Currency maxDepositCurrency;
    private Double rate;
    private List<DepositProductTerm.Period> periods;
    private boolean canOpenWithoutFullAmount;
    private List<SelectItem> accountsForOpen;
    private Double exchangeAmount;
    private boolean canOpenPercentAccount;
    private List<SelectItem> accountsForPercent;
    private boolean canOpenReturnAccount;
    private List<SelectItem> accountsForReturn;
    private DepositOpenServiceForm.Term serviceTerm;
    private Double amountOfIncome;

    /**
     * Reads in the exact order writeToParcel writes; serviceTerm is absent from both.
     */
    private DepositOpenFormTerm(final Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        minDepositAmount = (Double) in.readValue(null);
        minDepositCurrency = in.readParcelable(Currency.class.getClassLoader());
        maxDepositAmount = (Double) in.readValue(null);
        maxDepositCurrency = in.readParcelable(Currency.class.getClassLoader());
        rate = (Double) in.readValue(null);
        periods = in.createTypedArrayList(DepositProductTerm.Period.CREATOR);
        canOpenWithoutFullAmount = in.readByte() == 1;
        accountsForOpen = in.createTypedArrayList(SelectItem.CREATOR);
        exchangeAmount = (Double) in.readValue(null);
        canOpenPercentAccount = in.readByte() == 1;
        accountsForPercent = in.createTypedArrayList(SelectItem.CREATOR);
        canOpenReturnAccount = in.readByte() == 1;
        accountsForReturn = in.createTypedArrayList(SelectItem.CREATOR);
        amountOfIncome = (Double) in.readValue(null);
    }

    public Double getAmountOfIncome() {
        return amountOfIncome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable Double values go through writeValue so that null survives the round trip, matching
     * the readValue casts in the Parcel constructor.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeValue(minDepositAmount);
        dest.writeParcelable(minDepositCurrency, flags);
        dest.writeValue(maxDepositAmount);
        dest.writeParcelable(maxDepositCurrency, flags);
        dest.writeValue(rate);
        dest.writeTypedList(periods);
        dest.writeByte((byte) (canOpenWithoutFullAmount ? 1 : 0));
        dest.writeTypedList(accountsForOpen);
        dest.writeValue(exchangeAmount);
        dest.writeByte((byte) (canOpenPercentAccount ? 1 : 0));
        dest.writeTypedList(accountsForPercent);
        dest.writeByte((byte) (canOpenReturnAccount ? 1 : 0));
        dest.writeTypedList(accountsForReturn);
        dest.writeValue(amountOfIncome);
    }

    public static final Parcelable.Creator<DepositOpenFormTerm> CREATOR = new Creator<DepositOpenFormTerm>() {
        public DepositOpenFormTerm createFromParcel(final Parcel in) {
            return new DepositOpenFormTerm(in);
        }

        public DepositOpenFormTerm[] newArray(final int size) {
            return new DepositOpenFormTerm[size];
        }
    };
}

/*
 * Holds one currency variant of an account product. It stores the currency, the ids offered as
 * accounts to open, credit and debit flags, and entry, credit and balance limits, with each amount
 * paired with its own currency. parse builds it from JSON and returns null when the currency is
 * missing, so a returned term always has a currency. Every optional value is a boxed type or a
 * reference that can be null, and the Parcel code writes and reads all fifteen fields in one fixed
 * order.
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
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class AccountProductTerm implements Parcelable {
    private Currency currency;
    private List<SelectItem> accountsForOpen;
    private Boolean creditEnabled;
    private Boolean debitEnabled;
    private Currency minEntryCurrency;
    private Double minEntryAmount;
    private Currency maxEntryCurrency;
    private Double maxEntryAmount;
    private Currency minCreditCurrency;
    private Double minCreditAmount;
    private Currency maxCreditCurrency;
    private Double maxCreditAmount;
    private Currency minBalanceCurrency;
    private Double minBalanceAmount;
    private Integer minBalancePercent;

    public static AccountProductTerm parse(JSONObject jsonObject) {
        if (null == jsonObject)
            return null;

        AccountProductTerm result = new AccountProductTerm(jsonObject);
        // Rejects terms whose currency object is absent or did not parse. AccountOpenForm and
        // AccountProduct skip these null results.
        return null != result.currency ? result : null;
    }

    private AccountProductTerm(JSONObject jsonObject) {
        // The only field parse requires; every other field may stay null.
        currency = Currency.parseAllowNull(jsonObject.optJSONObject("currency"));

        JSONArray array = jsonObject.optJSONArray("accountsForOpen");
        final int length = null == array ? 0 : array.length();
        // A missing or empty array leaves accountsForOpen null. Empty ids are skipped, and each
        // remaining id becomes a SelectItem built from the id alone.
        if (0 < length) {
            accountsForOpen = new ArrayList<>(length);
            for (int i = 0; i < length; ++i) {
                final String id = array.optString(i);
                if (!TextUtils.isEmpty(id)) {
                    accountsForOpen.add(SelectItem.fromOnlyId(id));
                }
            }
        }

        creditEnabled = JsonParser.getNullableBoolean(jsonObject, "creditEnabled");
        debitEnabled = JsonParser.getNullableBoolean(jsonObject, "debitEnabled");
        minEntryCurrency = Currency.parseAllowNull(jsonObject.optJSONObject("minEntryCurrency"));
        minEntryAmount = JsonParser.getNullableDouble(jsonObject, "minEntryAmount");
        maxEntryCurrency = Currency.parseAllowNull(jsonObject.optJSONObject("maxEntryCurrency"));
        maxEntryAmount = JsonParser.getNullableDouble(jsonObject, "maxEntryAmount");
        minCreditCurrency = Currency.parseAllowNull(jsonObject.optJSONObject("minCreditCurrency"));
        minCreditAmount = JsonParser.getNullableDouble(jsonObject, "minCreditAmount");
        maxCreditCurrency = Currency.parseAllowNull(jsonObject.optJSONObject("maxCreditCurrency"));
        maxCreditAmount = JsonParser.getNullableDouble(jsonObject, "maxCreditAmount");
        minBalanceCurrency = Currency.parseAllowNull(jsonObject.optJSONObject("minBalanceCurrency"));
        minBalanceAmount = JsonParser.getNullableDouble(jsonObject, "minBalanceAmount");
        minBalancePercent = JsonParser.getNullableInteger(jsonObject, "minBalancePercent");
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        // Null-safe. AccountOpenForm.getTerm compares requested codes against this value.
        return null == currency ? null : currency.getCode();
    }

    /**
     * True only when the entry range is fixed in the term's own currency: both bounds are present,
     * both bound currencies equal the term currency, and the amounts are equal under
     * NumberUtils.equals. Example: currency C with min 500 C and max 500 C gives true; a null max
     * amount gives false.
     */
    public boolean hasStaticEntryAmount() {
        return null != currency && currency.equals(minEntryCurrency) && currency.equals(maxEntryCurrency)
                && null != minEntryAmount && null != maxEntryAmount
                && NumberUtils.equals(minEntryAmount, maxEntryAmount);
    }

    public List<SelectItem> getAccountsForOpen() {
        return accountsForOpen;
    }

    /**
     * Boxed, so null means the flag was not given, which differs from false. Unboxing the result
     * without a check throws NullPointerException.
     */
    public Boolean isCreditEnabled() {
        return creditEnabled;
    }

    public Boolean isDebitEnabled() {
        return debitEnabled;
    }

    public Currency getMinEntryCurrency() {
        return minEntryCurrency;
    }

    public Double getMinEntryAmount() {
        return minEntryAmount;
    }

    public Currency getMaxEntryCurrency() {
        return maxEntryCurrency;
    }

    public Double getMaxEntryAmount() {
        return maxEntryAmount;
    }

    public Currency getMinCreditCurrency() {
        return minCreditCurrency;
    }

    public Double getMinCreditAmount() {
        return minCreditAmount;
    }

    public Currency getMaxCreditCurrency() {
        return maxCreditCurrency;
    }

    public Double getMaxCreditAmount() {
        return maxCreditAmount;
    }

    public Currency getMinBalanceCurrency() {
        return minBalanceCurrency;
    }

    public Double getMinBalanceAmount() {
        return minBalanceAmount;
    }

    public Integer getMinBalancePercent() {
        return minBalancePercent;
    }

    /**
     * readValue with a null class loader is enough for Boolean, Double and Integer, and it
     * restores the nulls that writeValue stored. Each read must sit at the same position as its
     * write.
     */
    protected AccountProductTerm(Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        accountsForOpen = in.createTypedArrayList(SelectItem.CREATOR);
        creditEnabled = (Boolean) in.readValue(null);
        debitEnabled = (Boolean) in.readValue(null);
        minEntryCurrency = in.readParcelable(Currency.class.getClassLoader());
        minEntryAmount = (Double) in.readValue(null);
        maxEntryCurrency = in.readParcelable(Currency.class.getClassLoader());
        maxEntryAmount = (Double) in.readValue(null);
        minCreditCurrency = in.readParcelable(Currency.class.getClassLoader());
        minCreditAmount = (Double) in.readValue(null);
        maxCreditCurrency = in.readParcelable(Currency.class.getClassLoader());
        maxCreditAmount = (Double) in.readValue(null);
        minBalanceCurrency = in.readParcelable(Currency.class.getClassLoader());
        minBalanceAmount = (Double) in.readValue(null);
        minBalancePercent = (Integer) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable and writeValue both accept null, so unset currencies, flags and amounts
        // travel as null.
        dest.writeParcelable(currency, flags);
        dest.writeTypedList(accountsForOpen);
        dest.writeValue(creditEnabled);
        dest.writeValue(debitEnabled);
        dest.writeParcelable(minEntryCurrency, flags);
        dest.writeValue(minEntryAmount);
        dest.writeParcelable(maxEntryCurrency, flags);
        dest.writeValue(maxEntryAmount);
        dest.writeParcelable(minCreditCurrency, flags);
        dest.writeValue(minCreditAmount);
        dest.writeParcelable(maxCreditCurrency, flags);
        dest.writeValue(maxCreditAmount);
        dest.writeParcelable(minBalanceCurrency, flags);
        dest.writeValue(minBalanceAmount);
        dest.writeValue(minBalancePercent);
    }

    public static final Creator<AccountProductTerm> CREATOR = new Creator<AccountProductTerm>() {
        @Override
        public AccountProductTerm createFromParcel(Parcel in) {
            return new AccountProductTerm(in);
        }

        @Override
        public AccountProductTerm[] newArray(int size) {
            return new AccountProductTerm[size];
        }
    };
}

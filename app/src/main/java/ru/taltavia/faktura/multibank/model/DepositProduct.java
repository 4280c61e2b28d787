/*
 * Holds a bank deposit product parsed from a server JSON object, together with its currency terms,
 * and moves it between Android components as a Parcel. parse discards products without any usable
 * term, so every product it returns has at least one. The remaining methods derive display text
 * and currency-choice flags from the multi-currency flag and the number of terms.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class DepositProduct implements Parcelable {

    /**
     * Returns null for a null object and for a product whose terms array is missing, empty, or
     * holds only null entries. The JSONException declared by the constructor passes through to the
     * caller.
     */
    public static DepositProduct parse(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        final DepositProduct depositProduct = new DepositProduct(jsonObject);
        return (depositProduct.getTerms() == null || depositProduct.getTerms().isEmpty()) ? null : depositProduct;
    }

    private long id;
    private String bankName;
    private String name;
    private String description;
    private boolean savings;
    private Integer minPeriod;
    private Integer maxPeriod;
    private boolean multiCurrency;
    private String url;

    private List<DepositProductTerm> terms;

    private DepositProduct(final JSONObject json) throws JSONException {
        id = JsonParser.getNotNullableLong(json, "id");
        bankName = JsonParser.getNullableString(json, "bankName");
        name = JsonParser.getNullableString(json, "name");
        description = JsonParser.getNullableString(json, "description");
        savings = JsonParser.getBoolean(json, "savings");
        minPeriod = JsonParser.getNullableInteger(json, "minPeriod");
        maxPeriod = JsonParser.getNullableInteger(json, "maxPeriod");
        multiCurrency = JsonParser.getBoolean(json, "multiCurrency");
        url = JsonParser.getNullableString(json, "url");

        // A missing or non-array terms value gives size 0, and the terms list then stays null.
        final JSONArray termsArray = json.optJSONArray("terms");
        int size = termsArray == null ? 0 : termsArray.length();
        for (int i = 0; i < size; i++) {
            // Non-object entries parse to null and are skipped by addTerm.
            addTerm(DepositProductTerm.parse(termsArray.optJSONObject(i)));
        }
    }

    private void addTerm(final DepositProductTerm term) {
        if (term == null) {
            return;
        }
        if (terms == null) {
            terms = new ArrayList<>(5);
        }
        terms.add(term);
    }

    public List<DepositProductTerm> getTerms() {
        return terms;
    }

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True for multi-currency products and for any product with fewer than two terms. For example,
     * a non-multi-currency product with three terms gives false.
     */
    public boolean isCanChooseWholeDeposit() {
        return multiCurrency || (terms == null || terms.size() < 2);
    }

    /**
     * Mirrors isCanChooseWholeDeposit. With zero or one term both flags are true; with two or more
     * terms exactly one of them is true.
     */
    public boolean isCanShowOnlyOneCurrency() {
        return !multiCurrency || (terms == null || terms.size() < 2);
    }

    /**
     * A maximum period wins over the savings flag. When neither is set, it returns null.
     */
    public String getPeriod(final Context context) {
        if (maxPeriod != null) {
            return context.getString(R.string.term_up_to, StringUtils.formatDaysUp(context, maxPeriod.intValue()));
        }
        if (savings) {
            return context.getString(R.string.deposit_type_savings);
        }
        return null;
    }

    /**
     * The hint is shown only for products with at least two currency terms.
     */
    public String getMultiCurrencyHint(final Context context) {
        if (terms == null || terms.size() < 2) {
            return null;
        }

        return context.getString(multiCurrency ? R.string.multideposit_true : R.string.multideposit_false);
    }

    //=====PARCELABLE METHODS=====
    private DepositProduct(final Parcel in) {
        // The read order must match writeToParcel; booleans travel as bytes 1 or 0.
        id = in.readLong();
        bankName = in.readString();
        name = in.readString();
        description = in.readString();
        savings = in.readByte() == 1;
        minPeriod = (Integer) in.readValue(null);
        maxPeriod = (Integer) in.readValue(null);
        multiCurrency = in.readByte() == 1;
        url = in.readString();

        terms = in.createTypedArrayList(DepositProductTerm.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(bankName);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (savings ? 1 : 0));
        dest.writeValue(minPeriod);
        dest.writeValue(maxPeriod);
        dest.writeByte((byte) (multiCurrency ? 1 : 0));
        dest.writeString(url);

        dest.writeTypedList(terms);
    }

    public static final Parcelable.Creator<DepositProduct> CREATOR = new Parcelable.Creator<DepositProduct>() {
        @Override
        public DepositProduct createFromParcel(final Parcel in) {
            return new DepositProduct(in);
        }

        @Override
        public DepositProduct[] newArray(final int size) {
            return new DepositProduct[size];
        }
    };
}

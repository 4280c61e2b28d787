/*
 * Holds one total amount in a currency, parsed from JSON or rebuilt from a Parcel, with helpers
 * that test for zero and format the amount with its currency symbol.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class TotalAmount implements Parcelable {

    private Currency currency;
    private double amount;

    /**
     * Returns null when the object is null or has no amount; a missing currency still gives a
     * TotalAmount whose currency comes from Currency.parse(null).
     */
    public static TotalAmount parse(final JSONObject object) {
        if(object == null)
            return null;
        Double amount = JsonParser.getNullableDouble(object, "amount");
        if(amount == null)
            return null;
        return new TotalAmount(amount, Currency.parse(object.optJSONObject("currency")));
    }

    public double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public boolean isZero() {
        return NumberUtils.isZero(amount);
    }

    /**
     * Joins the formatted number and the currency text, with one space between them only when
     * spaceBefore is true.
     */
    public String formatTotalAmount(boolean spaceBefore){
        return NumberUtils.formatSum(amount) + (spaceBefore ? " " : "") + SumTextView.formatCurrency(currency, false);
    }

    public TotalAmount(final double amount, final Currency currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Reads the amount then the currency, the order writeToParcel uses.
     */
    private TotalAmount(final Parcel in) {
        amount = in.readDouble();
        currency = in.readParcelable(Currency.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeDouble(amount);
        dest.writeParcelable(currency, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TotalAmount> CREATOR = new Creator<TotalAmount>() {
        @Override
        public TotalAmount createFromParcel(final Parcel in) {
            return new TotalAmount(in);
        }

        @Override
        public TotalAmount[] newArray(final int size) {
            return new TotalAmount[size];
        }
    };
}

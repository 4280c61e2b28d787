package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class DepositAmountOnClose implements Parcelable {
    /**
     * Stays null when the JSON has no amounts, so callers of getAmounts must handle null as well
     * as a list.
     */
    private ArrayList<Amount> amounts;
    private String comment;

    public static DepositAmountOnClose parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return new DepositAmountOnClose(jsonObject);
    }

    private DepositAmountOnClose(JSONObject json) throws JSONException {
        JSONArray amounts = json.optJSONArray("amounts");
        // A missing array yields a count of 0, so the loop is skipped and amounts stays null.
        int amtCount = amounts == null ? 0 : amounts.length();

        for (int i = 0; i < amtCount; i++) {
            // getJSONObject throws JSONException if an element is not an object, which aborts the
            // whole parse.
            addAmount(Amount.parse(amounts.getJSONObject(i)));

        }

        comment = JsonParser.getNullableString(json, "comment");
    }

    /**
     * Null entries are ignored; the list is created lazily with an initial capacity of 5 on the
     * first real entry.
     */
    private void addAmount(Amount obj) {
        if (obj == null) {
            return;
        }
        if (this.amounts == null) {
            this.amounts = new ArrayList<Amount>(5);
        }

        this.amounts.add(obj);
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as absent, and createTypedArrayList in the reader turns it back
        // into null rather than an empty list.
        dest.writeTypedList(this.amounts);
        dest.writeString(this.comment);
    }

    private DepositAmountOnClose(Parcel in) {
        this.amounts = in.createTypedArrayList(Amount.CREATOR);
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<DepositAmountOnClose> CREATOR = new Parcelable.Creator<DepositAmountOnClose>() {
        public DepositAmountOnClose createFromParcel(Parcel source) {
            return new DepositAmountOnClose(source);
        }

        public DepositAmountOnClose[] newArray(int size) {
            return new DepositAmountOnClose[size];
        }
    };


    /**
     * Per-currency close figures: principal, interest, withheld tax and total, each a boxed Double
     * that is null when the JSON omits it.
     */
    public static class Amount implements Parcelable {
        private Currency currency;
        private Double amount;
        private Double interest;
        private Double withholdingTax;
        private Double total;


        public static Amount parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            return new Amount(jsonObject);
        }

        Amount(JSONObject json) {
            currency = Currency.parse(json.optJSONObject("currency"));
            amount = JsonParser.getNullableDouble(json, "amount");
            interest = JsonParser.getNullableDouble(json, "interest");
            withholdingTax = JsonParser.getNullableDouble(json, "withholdingTax");
            total = JsonParser.getNullableDouble(json, "total");

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.currency, flags);
            // writeValue keeps nulls, and the readValue calls in Amount(Parcel) return each Double
            // or null in this same order.
            dest.writeValue(this.amount);
            dest.writeValue(this.interest);
            dest.writeValue(this.withholdingTax);
            dest.writeValue(this.total);
        }

        private Amount(Parcel in) {
            this.currency = in.readParcelable(Currency.class.getClassLoader());
            this.amount = (Double) in.readValue(null);
            this.interest = (Double) in.readValue(null);
            this.withholdingTax = (Double) in.readValue(null);
            this.total = (Double) in.readValue(null);
        }

        public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator<Amount>() {
            public Amount createFromParcel(Parcel source) {
                return new Amount(source);
            }

            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };

        public Currency getCurrency() {
            return currency;
        }

        public Double getAmount() {
            return amount;
        }

        public Double getInterest() {
            return interest;
        }

        public Double getWithholdingTax() {
            return withholdingTax;
        }

        public Double getTotal() {
            return total;
        }
    }
}

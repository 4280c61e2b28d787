/*
 * Minimum and maximum amount limits read from JSON and passed between components as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class BonusCardValidate implements Parcelable {

    public static final Creator<BonusCardValidate> CREATOR = new Creator<BonusCardValidate>() {
        @Override
        public BonusCardValidate createFromParcel(final Parcel in) {
            return new BonusCardValidate(in);
        }

        @Override
        public BonusCardValidate[] newArray(final int size) {
            return new BonusCardValidate[size];
        }
    };
    private final String MIN_AMOUNT = "minAmount";
    private final String MAX_AMOUNT = "maxAmount";
    /**
     * Both limits stay 0.0 when the object is built without JSON.
     */
    private double minAmount;
    private double maxAmount;

    protected BonusCardValidate() {
    }

    /**
     * Reads the two doubles in the order writeToParcel writes them: minimum, then maximum.
     */
    protected BonusCardValidate(final Parcel in) {
        minAmount = in.readDouble();
        maxAmount = in.readDouble();
    }

    protected BonusCardValidate(final JSONObject jObj) {
        minAmount = JsonParser.getNotNullableDouble(jObj, MIN_AMOUNT);
        maxAmount = JsonParser.getNotNullableDouble(jObj, MAX_AMOUNT);
    }

    /**
     * Unlike the other parse methods here, null input gives an instance with both limits at 0.0
     * instead of null, so callers always get an object.
     */
    public static BonusCardValidate parse(final JSONObject json) {
        if (json == null) {
            return new BonusCardValidate();
        }
        return new BonusCardValidate(json);
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(minAmount);
        parcel.writeDouble(maxAmount);
    }
}

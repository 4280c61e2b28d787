/*
 * Holds one charge read from JSON, with an identifier, name, date, amount, commission and discount
 * period, and carries it between Android components as a Parcelable. parse is the entry point for
 * JSON and builds the object through a private constructor. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class Charge implements Parcelable {
    private String uin;
    private String name;
    private long date;
    private double amount;
    private double commission;
    private String discountPeriod;

    /**
     * Returns null for a null object. Because it is protected, only this package and subclasses
     * can call it.
     */
    protected static Charge parse(JSONObject json_object) {
        if (json_object == null) {
            return null;
        }
        return new Charge(json_object);
    }

    private Charge(JSONObject json_object) {
        uin = JsonParser.getNullableString(json_object, "uin");
        name = JsonParser.getNullableString(json_object, "name");
        // optLong gives 0 when "date" is missing or cannot be read as a number, so callers see 0
        // rather than an exception.
        date = json_object.optLong("date", 0);
        amount = JsonParser.getNotNullableDouble(json_object, "amount");
        commission = JsonParser.getNotNullableDouble(json_object, "commission");
        discountPeriod = JsonParser.getNullableString(json_object, "discountPeriod");
    }

    public String getUin() {
        return uin;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public double getCommission() {
        return commission;
    }

    public String getDiscountPeriod() {
        return discountPeriod;
    }

    protected Charge(Parcel in) {
        uin = in.readString();
        name = in.readString();
        date = in.readLong();
        amount = in.readDouble();
        commission = in.readDouble();
        discountPeriod = in.readString();
    }

    public static final Creator<Charge> CREATOR = new Creator<Charge>() {
        @Override
        public Charge createFromParcel(Parcel in) {
            return new Charge(in);
        }

        @Override
        public Charge[] newArray(int size) {
            return new Charge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the exact order the Parcel constructor reads them: two strings, a long, two
        // doubles, then a string. A mismatch would shift every later field.
        dest.writeString(uin);
        dest.writeString(name);
        dest.writeLong(date);
        dest.writeDouble(amount);
        dest.writeDouble(commission);
        dest.writeString(discountPeriod);
    }
}

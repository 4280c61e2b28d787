/*
 * Holds one named permission value with an optional numeric position, parsed from JSON and passed
 * between components as a Parcelable. The nullable Long crosses the Parcel behind a presence byte
 * so that null survives the round trip.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Полномочие валюты.
 */
public class CurrencyPropertyDetails implements Parcelable {

    private String name;
    private String value;
    private Long number;

    private CurrencyPropertyDetails(JSONObject jsonObject) {
        name = JsonParser.getNullableString(jsonObject, "name");
        value = JsonParser.getNullableString(jsonObject, "value");
        number = JsonParser.getNullableLong(jsonObject, "number");
    }

    /**
     * Returns null for missing JSON; the containing classes put that null straight into their
     * lists.
     */
    public static CurrencyPropertyDetails parse(JSONObject jsonObject) {
        return jsonObject == null ? null : new CurrencyPropertyDetails(jsonObject);
    }

    // Следом идет блок для паракабельности

    private CurrencyPropertyDetails(Parcel in) {
        // Fields are read in the order writeToParcel writes them.
        name = in.readString();
        value = in.readString();
        // A 0 byte marks a null number and no long follows; 1 means the next long is the value.
        // Without the marker a null could not be told apart from a number.
        if (in.readByte() == 0) {
            number = null;
        } else {
            number = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(value);
        if (number == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(number);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurrencyPropertyDetails> CREATOR = new Creator<CurrencyPropertyDetails>() {
        @Override
        public CurrencyPropertyDetails createFromParcel(Parcel in) {
            return new CurrencyPropertyDetails(in);
        }

        @Override
        public CurrencyPropertyDetails[] newArray(int size) {
            return new CurrencyPropertyDetails[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Long getNumber() {
        return number;
    }
}

/*
 * Holds permissions for one currency: the currency itself plus two optional lists of detail
 * entries, one flat and one grouped. JSON parsing leaves a list null when its array is absent or
 * empty, so callers must null-check rather than test for emptiness. The three fields are written
 * to and read from a Parcel in the same order, and list elements are rebuilt through the detail
 * classes' CREATORs.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Полномочия по конкретное валюте.
 */
public class CurrencyProperty implements Parcelable {

    private Currency currency;
    private List<CurrencyPropertyDetails> curPropertyDetails;
    private List<CurrencyPropertyDetailsWithGroup> curPropertyDetailsWithGroup;

    /**
     * Returns null for missing JSON instead of an empty object.
     */
    public static CurrencyProperty parse(JSONObject jsonObject) {
        return jsonObject == null ? null : new CurrencyProperty(jsonObject);
    }

    private CurrencyProperty(JSONObject jsonObject) {
        // Uses parseAllowNull, so a missing currency object leaves currency null rather than an
        // empty Currency.
        currency = Currency.parseAllowNull(jsonObject.optJSONObject("currency"));

        int count;
        JSONArray jsonArray = jsonObject.optJSONArray("curPropertyDetails");
        count = jsonArray == null ? 0 : jsonArray.length();
        // Skipping allocation for zero entries is what keeps the list null instead of empty.
        if (count > 0) {
            curPropertyDetails = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // A non-object array element yields null from optJSONObject, and parse then adds a
                // null entry rather than skipping it.
                curPropertyDetails.add(CurrencyPropertyDetails.parse(jsonArray.optJSONObject(i)));
            }
        }

        jsonArray = jsonObject.optJSONArray("curPropertyDetailsWithGroup");
        count = jsonArray == null ? 0 : jsonArray.length();
        if (count > 0) {
            curPropertyDetailsWithGroup = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                curPropertyDetailsWithGroup.add(CurrencyPropertyDetailsWithGroup.parse(jsonArray.optJSONObject(i)));
            }
        }
    }

    // Следом идет блок для паракабельности

    protected CurrencyProperty(Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        // Order must match writeToParcel: currency, flat list, grouped list.
        curPropertyDetails = in.createTypedArrayList(CurrencyPropertyDetails.CREATOR);
        curPropertyDetailsWithGroup = in.createTypedArrayList(CurrencyPropertyDetailsWithGroup.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(currency, i);
        parcel.writeTypedList(curPropertyDetails);
        parcel.writeTypedList(curPropertyDetailsWithGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurrencyProperty> CREATOR = new Creator<CurrencyProperty>() {
        @Override
        public CurrencyProperty createFromParcel(Parcel in) {
            return new CurrencyProperty(in);
        }

        @Override
        public CurrencyProperty[] newArray(int size) {
            return new CurrencyProperty[size];
        }
    };

    public Currency getCurrency() {
        return currency;
    }

    public List<CurrencyPropertyDetails> getCurPropertyDetails() {
        return curPropertyDetails;
    }

    public List<CurrencyPropertyDetailsWithGroup> getCurPropertyDetailsWithGroup() {
        return curPropertyDetailsWithGroup;
    }
}

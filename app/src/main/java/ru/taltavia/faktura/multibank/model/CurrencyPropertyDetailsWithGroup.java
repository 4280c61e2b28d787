/*
 * Holds a numbered, named group of currency permission entries, parsed from JSON and sent through
 * a Parcel. Parsing builds the entries via CurrencyPropertyDetails.parse and leaves the list null
 * when the array is absent or empty. The Parcel form writes the optional group number behind a
 * presence byte, then the name, then the typed list. The Parcel constructor reads them back in
 * that same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Полномочия по валюте с группой.
 */
public class CurrencyPropertyDetailsWithGroup implements Parcelable {
    private Long groupNumber;
    private String groupName;
    private List<CurrencyPropertyDetails> curPropertyDetails;

    /**
     * Null JSON gives null.
     */
    public static CurrencyPropertyDetailsWithGroup parse(JSONObject jsonObject) {
        return jsonObject == null ? null : new CurrencyPropertyDetailsWithGroup(jsonObject);
    }

    private CurrencyPropertyDetailsWithGroup(JSONObject jsonObject) {
        groupNumber = JsonParser.getNullableLong(jsonObject, "groupNumber");
        groupName = JsonParser.getNullableString(jsonObject, "groupName");

        int count;
        JSONArray jsonArray = jsonObject.optJSONArray("curPropertyDetails");
        count = jsonArray == null ? 0 : jsonArray.length();
        // An empty or missing array leaves curPropertyDetails null, not an empty list.
        if (count > 0) {
            curPropertyDetails = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Non-object elements become null entries.
                curPropertyDetails.add(CurrencyPropertyDetails.parse(jsonArray.optJSONObject(i)));
            }
        }
    }

    // Следом идет блок для паракабельности

    protected CurrencyPropertyDetailsWithGroup(Parcel in) {
        // Byte 0 means the group number was null; otherwise the long follows, matching
        // writeToParcel.
        if (in.readByte() == 0) {
            groupNumber = null;
        } else {
            groupNumber = in.readLong();
        }
        groupName = in.readString();
        // Must stay in line with writeToParcel, which writes the list last.
        curPropertyDetails = in.createTypedArrayList(CurrencyPropertyDetails.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (groupNumber == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(groupNumber);
        }
        parcel.writeString(groupName);
        parcel.writeTypedList(curPropertyDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurrencyPropertyDetailsWithGroup> CREATOR = new Creator<CurrencyPropertyDetailsWithGroup>() {
        @Override
        public CurrencyPropertyDetailsWithGroup createFromParcel(Parcel in) {
            return new CurrencyPropertyDetailsWithGroup(in);
        }

        @Override
        public CurrencyPropertyDetailsWithGroup[] newArray(int size) {
            return new CurrencyPropertyDetailsWithGroup[size];
        }
    };

    public Long getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<CurrencyPropertyDetails> getCurPropertyDetails() {
        return curPropertyDetails;
    }
}

package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A name and a value read from one JSON object under keys the caller names (a note and a rate,
 * a link title and the link).
 */
public class Pair implements Parcelable {

    private final String name;
    private final String value;

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Null for a missing object, or for one that has neither the name nor the value.
     */
    public static Pair parse(JSONObject jsonObject, String nameKey, String valueKey) {
        if (jsonObject == null) return null;
        String name = JsonParser.getNullableString(jsonObject, nameKey);
        String value = JsonParser.getNullableString(jsonObject, valueKey);
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(value)) return null;
        return new Pair(name, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    private Pair(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pair> CREATOR = new Creator<Pair>() {
        @Override
        public Pair createFromParcel(Parcel in) {
            return new Pair(in);
        }

        @Override
        public Pair[] newArray(int size) {
            return new Pair[size];
        }
    };
}

/*
 * Models one named value from a loan's "infos" list, which can hold its own nested "infos" list,
 * so the codes form a tree of any depth. parse walks the JSON recursively, and the parcel code
 * writes and reads the children through the same CREATOR.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class LoanCode implements Parcelable {

    private String name;
    private String value;
    private ArrayList<LoanCode> codes;

    public static LoanCode parse(JSONObject jsonObject) {
        LoanCode code = new LoanCode();
        // A null object yields a code whose name, value and children are all null, rather than
        // null itself, so a parent list keeps one entry per element.
        if (jsonObject == null) return code;

        code.name = JsonParser.getNullableString(jsonObject, "name");
        code.value = JsonParser.getNullableString(jsonObject, "value");
        JSONArray codesJson = jsonObject.optJSONArray("infos");
        int codesLength = codesJson == null ? 0 : codesJson.length();
        // codes stays null when there are no children, not an empty list.
        if (codesLength > 0) {
            code.codes = new ArrayList<LoanCode>(codesLength);
            for (int i = 0; i < codesLength; i++) {
                code.codes.add(LoanCode.parse(codesJson.optJSONObject(i)));
            }
        }

        return code;
    }

    private LoanCode() {
        // hide
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<LoanCode> getCodes() {
        return codes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        // Children are written recursively through writeTypedList and restored by
        // createTypedArrayList in the constructor below.
        dest.writeTypedList(this.codes);
    }

    private LoanCode(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.codes = in.createTypedArrayList(LoanCode.CREATOR);
    }

    public static final Parcelable.Creator<LoanCode> CREATOR = new Parcelable.Creator<LoanCode>() {
        @Override
        public LoanCode createFromParcel(Parcel source) {
            return new LoanCode(source);
        }

        @Override
        public LoanCode[] newArray(int size) {
            return new LoanCode[size];
        }
    };
}

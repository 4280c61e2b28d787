/*
 * Holds the kpp and name values returned by a requisites search, built from JSON by parse and
 * passed between components as two Parcel strings.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class SearchRequisitesResult implements Parcelable {

    private String kpp;

    /**
     * Наименование
     */
    private String name;

    /**
     * Returns null for a null json rather than an empty result, so callers must check. Both fields
     * are read through JsonParser.getNullableString.
     */
    public static SearchRequisitesResult parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        SearchRequisitesResult res = new SearchRequisitesResult();
        res.kpp = JsonParser.getNullableString(json, "kpp");
        res.name = JsonParser.getNullableString(json, "name");
        return  res;
    }

    private SearchRequisitesResult() {

    }

    public String getKpp() {
        return kpp;
    }

    public String getName() {
        return name;
    }


    /**
     * Reads kpp and then name, the same order that writeToParcel uses.
     */
    protected SearchRequisitesResult(Parcel in) {
        kpp = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(kpp);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchRequisitesResult> CREATOR = new Creator<SearchRequisitesResult>() {
        @Override
        public SearchRequisitesResult createFromParcel(Parcel in) {
            return new SearchRequisitesResult(in);
        }

        @Override
        public SearchRequisitesResult[] newArray(int size) {
            return new SearchRequisitesResult[size];
        }
    };
}

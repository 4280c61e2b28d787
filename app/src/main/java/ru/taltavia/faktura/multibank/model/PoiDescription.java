/*
 * Holds a text description plus lists of phone numbers and URLs that are read from JSON and
 * carried through a Parcel. parse always returns an instance: null input yields one whose three
 * fields are all null. Each phone and URL entry is taken from the "value" key of an object in the
 * matching array.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class PoiDescription implements Parcelable {

    private String description;
    private List<String> phones;
    private List<String> urls;

    public static PoiDescription parse(final JSONObject object) {
        final PoiDescription poiDescription = new PoiDescription();
        if (object == null) {
            return poiDescription;
        }

        poiDescription.description = JsonParser.getNullableString(object, "description");

        // A missing or empty array leaves the list null rather than empty, so callers must check
        // both lists for null.
        JSONArray items = object.optJSONArray("phones");
        int count = items == null ? 0 : items.length();
        if (count > 0) {
            poiDescription.phones = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // One entry is added for each array element, even when the element is not an
                // object or has no "value", so the list keeps the array's length and order.
                JSONObject item = items.optJSONObject(i);
                poiDescription.phones.add(JsonParser.getNullableString(item, "value"));
            }
        }
        items = object.optJSONArray("urls");
        count = items == null ? 0 : items.length();
        if (count > 0) {
            poiDescription.urls = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                JSONObject item = items.optJSONObject(i);
                poiDescription.urls.add(JsonParser.getNullableString(item, "value"));
            }
        }

        return poiDescription;
    }

    private PoiDescription() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order of description, then phones, then urls must match the Parcel
        // constructor; null string lists stay null through writeStringList and
        // createStringArrayList.
        dest.writeString(description);
        dest.writeStringList(phones);
        dest.writeStringList(urls);
    }

    private PoiDescription(final Parcel in) {
        description = in.readString();
        phones = in.createStringArrayList();
        urls = in.createStringArrayList();
    }

    public static final Creator<PoiDescription> CREATOR = new Creator<PoiDescription>() {
        @Override
        public PoiDescription createFromParcel(final Parcel source) {
            return new PoiDescription(source);
        }

        @Override
        public PoiDescription[] newArray(final int size) {
            return new PoiDescription[size];
        }
    };

    public String getDescription() {

        return description;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getUrls() {
        return urls;
    }
}

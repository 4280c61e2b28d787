/*
 * Parses a callback request form from JSON into three parts: a list of themes, a list of time
 * choices and a phone number. The form is carried as a Parcelable. The constructor turns each
 * object in the "settings" array into a CallbackTheme and each non-empty string in "times" into a
 * SelectItem. isValid then reports whether any theme was found. Each list stays null when its
 * array is missing or has no elements. The Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class CallBackForm implements Parcelable {

    private List<CallbackTheme> themes;
    private List<SelectItem> times;
    private String phone;

    public static CallBackForm parse(JSONObject object) {
        if (object == null) return null;
        return new CallBackForm(object);
    }

    private CallBackForm(JSONObject object) {
        // Themes are read from the "settings" key, not a "themes" key.
        JSONArray themesArray = object.optJSONArray("settings");
        int themesSize = themesArray == null ? 0 : themesArray.length();
        if (themesSize > 0) {
            // The capacity is only a hint, because entries that are not objects are skipped and
            // the list can end up shorter than the array.
            themes = new ArrayList<>(themesSize);
            for (int n = 0; n < themesSize; n++) {
                JSONObject item = themesArray.optJSONObject(n);
                if (item != null) {
                    themes.add(CallbackTheme.parse(item));
                }
            }
        }

        JSONArray timesArray = object.optJSONArray("times");
        int timesSize = timesArray == null ? 0 : timesArray.length();
        if (timesSize > 0) {
            times = new ArrayList<>(timesSize);
            for (int n = 0; n < timesSize; n++) {
                String time = timesArray.optString(n);
                // Empty strings are skipped, so ["10-12", ""] yields a single time item.
                if (!TextUtils.isEmpty(time)) {
                    times.add(SelectItem.fromOnlyName(time));
                }
            }
        }

        phone = JsonParser.getNullableString(object, "phone");
    }

    /**
     * A form counts as usable only when at least one theme was parsed; times and phone are not
     * checked, so a form with themes but no phone is still valid.
     */
    public boolean isValid() {
        return themes != null && !themes.isEmpty();
    }

    public List<CallbackTheme> getThemes() {
        return themes;
    }

    public List<SelectItem> getTimes() {
        return times;
    }

    public String getPhone() {
        return phone;
    }

    protected CallBackForm(Parcel in) {
        // Lists are read in the same order writeToParcel writes them: themes, then times, then
        // phone.
        themes = in.createTypedArrayList(CallbackTheme.CREATOR);
        times = in.createTypedArrayList(SelectItem.CREATOR);
        phone = in.readString();
    }

    public static final Creator<CallBackForm> CREATOR = new Creator<CallBackForm>() {
        @Override
        public CallBackForm createFromParcel(Parcel in) {
            return new CallBackForm(in);
        }

        @Override
        public CallBackForm[] newArray(int size) {
            return new CallBackForm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(themes);
        dest.writeTypedList(times);
        dest.writeString(phone);
    }
}

/*
 * Holds upcoming automatic payment dates and a fallback message parsed from JSON, and picks one
 * text to display. That text is the first date, wrapped in a string resource when a Context is
 * given, or the message when there are no dates. Instances are passed around as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class NextAutoPayments implements Parcelable{
    private ArrayList<String> dates;
    private String message;

    /**
     * Reads "message" and each entry of the optional "dates" array; a missing array gives size 0
     * and leaves dates null.
     */
    private NextAutoPayments(JSONObject jsonObject) {
        this.message = JsonParser.getNullableString(jsonObject, "message");
        JSONArray jsonArray = jsonObject.optJSONArray("dates");
        int size = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < size; i++) {
            this.addDate(jsonArray.optString(i));
        }
    }

    /**
     * Skips null or empty strings and creates the list lazily, so dates stays null until the first
     * non-empty date arrives.
     */
    private void addDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }

        if (this.dates == null) {
            this.dates = new ArrayList<>();
        }
        this.dates.add(date);
    }

    /**
     * With dates ["d1"] and a context the result is the next_autopayment string formatted with
     * "d1"; with a null context it is "d1" itself. With no dates it is message, which may be null.
     */
    public String getNextPaymentOrMessage(Context aContext) {
        return (this.dates != null && !this.dates.isEmpty())
            ? aContext == null
                ? this.dates.get(0)
                : aContext.getString(R.string.next_autopayment, this.dates.get(0))
            : this.message;
    }

    public boolean hasDates() {
        return this.dates != null && !this.dates.isEmpty();
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public String getMessage() {
        return message;
    }

    protected NextAutoPayments(Parcel in) {
        dates = in.createStringArrayList();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(dates);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<NextAutoPayments> CREATOR = new Parcelable.Creator<NextAutoPayments>() {
        @Override
        public NextAutoPayments createFromParcel(Parcel in) {
            return new NextAutoPayments(in);
        }

        @Override
        public NextAutoPayments[] newArray(int size) {
            return new NextAutoPayments[size];
        }
    };

    /**
     * Returns null for null input rather than an empty instance.
     */
    public static NextAutoPayments parse(JSONObject jsonObject) {
        return jsonObject == null ?
            null
            : new NextAutoPayments(jsonObject);
    }
}

/*
 * Holds one user message: a date string, its text, and a category stored as an index into the
 * CATEGORIES icon array. parse maps the server's category string to that index, and the object
 * passes through a Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class Message implements Parcelable {

    /**
     * getCategory returns positions in this array, so reordering it changes which icon each
     * category shows. The last entry is the fallback.
     */
    public static final int[] CATEGORIES = new int[]{
            R.drawable.ic_message_write_off,
            R.drawable.ic_message_enrollment,
            R.drawable.ic_message_rejection,
            R.drawable.ic_message_security,
            R.drawable.ic_message_debt,
            R.drawable.ic_message_other,
    };
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(final Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(final int size) {
            return new Message[size];
        }
    };
    private String date;
    private String content;
    private int category;

    public static Message parse(JSONObject json) {
        if (json == null) return null;
        Message message = new Message();
        message.date = JsonParser.getNullableString(json, "dateS");
        message.content = JsonParser.getNullableString(json, "content");
        message.category = getCategory(JsonParser.getNullableString(json, "category"));
        return message;
    }

    /**
     * Example: "SECURITY" gives 3, the security icon. Null, empty or unknown strings give
     * CATEGORIES.length - 1 = 5. The emptiness check runs first because a switch on a null String
     * throws.
     */
    private static int getCategory(String categoryStr) {
        if (TextUtils.isEmpty(categoryStr)) {
            return CATEGORIES.length - 1;
        }
        switch (categoryStr) {
            case "FINANCE_DEBIT":
                return 0;
            case "FINANCE_CREDIT":
                return 1;
            case "FINANCE_REJECTION":
                return 2;
            case "SECURITY":
                return 3;
            case "DEBTS":
                return 4;
            default:
                return CATEGORIES.length - 1;
        }
    }

    private Message() {
    }

    public String getDate() { return date; }

    public String getContent() { return content; }

    public int getCategory() { return category; }

    /**
     * Reads in the order writeToParcel writes.
     */
    private Message(final Parcel in) {
        date = in.readString();
        content = in.readString();
        category = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(content);
        dest.writeInt(category);
    }
}

/*
 * Holds a bank's icon name and background colour, parsed from JSON or restored from a Parcel.
 * parse keeps both the raw colour string and its int value from UiUtils.getColor, with TRANSPARENT
 * as the fallback. getBackgroundColor reconverts the string when one is present, and returns white
 * when an icon name exists but the colour resolves to TRANSPARENT.
 */
package ru.taltavia.faktura.multibank.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class BankIcon implements Parcelable {

    private String smallIconName;

    /**
     * Holds the colour converted from backgroundString at parse time; it is used when the string
     * is empty.
     */
    private int backgroundInt;

    @SerializedName("background")
    private String backgroundString;

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected BankIcon(Parcel in) {
        smallIconName = in.readString();
        backgroundString = in.readString();
        backgroundInt = in.readInt();
    }

    private BankIcon() {
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public static BankIcon parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        BankIcon icon = new BankIcon();
        icon.smallIconName = JsonParser.getNullableString(json, "smallIconName");
        icon.backgroundString = JsonParser.getNullableString(json, "background");
        // An empty or unconvertible string gives TRANSPARENT.
        icon.backgroundInt = UiUtils.getColor(icon.backgroundString, UiUtils.TRANSPARENT);
        return icon;
    }

    public int getBackgroundColor() {
        // With icon name "x" and an unconvertible colour, the result is white. With no icon name,
        // TRANSPARENT is returned as it is. Any other converted colour is returned unchanged.
        if (TextUtils.isEmpty(backgroundString)) {
            return TextUtils.isEmpty(smallIconName) || backgroundInt != UiUtils.TRANSPARENT
                    ? backgroundInt : Color.WHITE;
        } else {
            int color = UiUtils.getColor(backgroundString, UiUtils.TRANSPARENT);
            return TextUtils.isEmpty(smallIconName) || color != UiUtils.TRANSPARENT
                    ? color : Color.WHITE;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallIconName);
        dest.writeString(backgroundString);
        dest.writeInt(backgroundInt);
    }

    public static final Creator<BankIcon> CREATOR = new Creator<BankIcon>() {
        @Override
        public BankIcon createFromParcel(Parcel in) {
            return new BankIcon(in);
        }

        @Override
        public BankIcon[] newArray(int size) {
            return new BankIcon[size];
        }
    };
}

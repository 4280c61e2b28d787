/*
 * Describes a category icon: an icon name plus an icon colour and a background colour. Each colour
 * is kept both as its source string and as a resolved int. Instances come from JSON through
 * fromString or parse, from the public constructor with a white icon, or from a Parcel. The colour
 * getters parse the stored string again when it is present and use the int only when it is absent.
 */
package ru.taltavia.faktura.multibank.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.utils.FakturaLog;

public class PfmIcon implements Parcelable {

    private String icon;
    @SerializedName("iconColor")
    private String iconColorString;
    private int iconColorInt;
    @SerializedName("backgroundColor")
    private String backgroundColorString;
    private int backgroundColorInt;

    /**
     * Sets no colour strings, so the getters return these ints directly.
     */
    public PfmIcon(String name, int backgroundColor) {
        this.icon = name;
        this.iconColorInt = Color.WHITE;
        this.backgroundColorInt = backgroundColor;
    }

    private PfmIcon() {
    }

    /**
     * Create PfmIcon from json
     */
    public static PfmIcon fromString(String source) {
        // Empty input and malformed JSON both give null; the JSON error is recorded and logged,
        // not thrown.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        try {
            return PfmIcon.parse(new JSONObject(source));
        } catch (JSONException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e("PfmIcon", e.getMessage(), e);
        }
        return null;
    }

    /**
     * A missing or unparseable colour resolves to TRANSPARENT, which isEmpty treats as unset.
     */
    public static PfmIcon parse(JSONObject root) {
        if (root == null) {
            return null;
        }

        PfmIcon result = new PfmIcon();
        result.icon = JsonParser.getNullableString(root, "icon");
        result.iconColorString = JsonParser.getNullableString(root, "iconColor");
        result.iconColorInt = UiUtils.getColor(result.iconColorString, UiUtils.TRANSPARENT);
        result.backgroundColorString = JsonParser.getNullableString(root, "backgroundColor");
        result.backgroundColorInt = UiUtils.getColor(result.backgroundColorString, UiUtils.TRANSPARENT);
        return result;
    }

    /**
     * True only when there is no icon name and both colours are TRANSPARENT. For example, JSON
     * holding only "icon":"x" is not empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(icon) && iconColorInt == UiUtils.TRANSPARENT && backgroundColorInt == UiUtils.TRANSPARENT;
    }

    /**
     * The order must match writeToParcel: for each colour the int is read before its string.
     */
    private PfmIcon(Parcel in) {
        this.icon = in.readString();
        this.iconColorInt = in.readInt();
        this.iconColorString = in.readString();
        this.backgroundColorInt = in.readInt();
        this.backgroundColorString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeInt(this.iconColorInt);
        dest.writeString(this.iconColorString);
        dest.writeInt(this.backgroundColorInt);
        dest.writeString(this.backgroundColorString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PfmIcon> CREATOR = new Parcelable.Creator<PfmIcon>() {
        public PfmIcon createFromParcel(Parcel source) {
            return new PfmIcon(source);
        }

        public PfmIcon[] newArray(int size) {
            return new PfmIcon[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    /**
     * When a string is present it is parsed again with TEMPLATE_OTHERS_COLOR as the fallback, so
     * an unparseable string yields that colour here even though parse stored TRANSPARENT.
     */
    public int getIconColor() {
        return TextUtils.isEmpty(iconColorString)
                ? iconColorInt
                : UiUtils.getColor(iconColorString, UiUtils.TEMPLATE_OTHERS_COLOR);
    }

    public int getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColorString)
                ? backgroundColorInt
                : UiUtils.getColor(backgroundColorString, UiUtils.TEMPLATE_OTHERS_COLOR);
    }
}

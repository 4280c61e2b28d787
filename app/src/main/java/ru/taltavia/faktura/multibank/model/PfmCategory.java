/*
 * Describes a spending category with a code, Russian and English names, an icon and an int color.
 * It can be built from JSON, from string resources, or from a parcel, and serialize writes it back
 * to JSON. The fromPrefs flag in parse tells it whether the color is already an int, as serialize
 * writes it, or a string to be converted with light gray as the fallback. Equality and hash use
 * only the code, and getName picks the name by the app language.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PfmCategory implements Parcelable {

    /**
     * Pass fromPrefs true only for JSON written by serialize, where color is an int; other JSON
     * carries color as a string that UiUtils.getColor converts, falling back to LIGHT_GRAY.
     */
    public static PfmCategory parse(JSONObject category, boolean fromPrefs) {
        if (category == null) {
            return null;
        }

        PfmCategory result = new PfmCategory();

        result.code = JsonParser.getNullableString(category, "code");
        result.name = JsonParser.getNullableString(category, "name");
        result.enName = JsonParser.getNullableString(category, "enName");
        result.icon = JsonParser.getNullableString(category, "icon");

        if (fromPrefs) {
            result.color = JsonParser.getNotNullableInt(category, "color");
        } else {
            String color = JsonParser.getNullableString(category, "color");
            result.color = UiUtils.getColor(color, UiUtils.LIGHT_GRAY);
        }


        return result;
    }

    /**
     * Leaves code and icon null, so two categories built this way are equal by equals regardless
     * of their names.
     */
    public PfmCategory(@StringRes int name, @StringRes int enName, int color) {
        this.name = FakturaApp.getContext().getString(name);
        this.enName = FakturaApp.getContext().getString(enName);
        this.color = color;
    }

    private PfmCategory() {

    }

    /**
     * Fields that are null are left out of the object, because JSONObject.put with a null value
     * removes the key. On a JSONException the error is recorded and null is returned.
     */
    public JSONObject serialize() {
        try {
            JSONObject result = new JSONObject();

            result.put("code", code);
            result.put("name", name);
            result.put("enName", enName);
            result.put("icon", icon);
            result.put("color", color);

            return result;
        } catch (JSONException e) {
            FakturaApp.crashlytics.recordException(e);
            return null;
        }
    }

    private String code;
    private String name;
    private String enName;
    private String icon;
    private int color;

    public String getCode() {
        return code;
    }

    /**
     * The Russian name is used when FakturaApp.isRu() is true, and the English name otherwise.
     */
    public String getName() {
        return FakturaApp.isRu() ? name : enName;
    }

    public String getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PfmCategory category = (PfmCategory) o;

        // Only the code decides equality, so categories with the same code but different names or
        // colors are equal; hashCode follows the same rule.
        return code != null ? code.equals(category.code) : category.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.icon);
        dest.writeInt(this.color);
    }

    private PfmCategory(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.enName = in.readString();
        this.icon = in.readString();
        this.color = in.readInt();
    }

    public static final Creator<PfmCategory> CREATOR = new Creator<PfmCategory>() {
        @Override
        public PfmCategory createFromParcel(Parcel source) {
            return new PfmCategory(source);
        }

        @Override
        public PfmCategory[] newArray(int size) {
            return new PfmCategory[size];
        }
    };
}

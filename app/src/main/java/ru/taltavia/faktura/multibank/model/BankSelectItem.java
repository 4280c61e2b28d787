/*
 * Selectable bank entry for forms: a SelectItem whose id and name come from JSON, plus an icon and
 * a ks string that are parcelled after the SelectItem part.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class BankSelectItem extends SelectItem {

    /**
     * Rebuilds items through the protected Parcel constructor.
     */
    public static final Creator<BankSelectItem> CREATOR = new Creator<BankSelectItem>() {
        @Override
        public BankSelectItem createFromParcel(Parcel in) {
            return new BankSelectItem(in);
        }

        @Override
        public BankSelectItem[] newArray(int size) {
            return new BankSelectItem[size];
        }
    };

    private BankIcon icon;
    private String ks;

    /**
     * Sets the inherited id and name fields directly after the superclass's no-argument
     * constructor; either may be null.
     */
    public BankSelectItem(final String id, final String name) {
        super();
        this.id = id;
        this.name = name;
    }

    /**
     * Returns null for null input; a missing id, name or ks becomes null, and icon is whatever
     * BankIcon.parse returns for the nested object, which may be absent.
     */
    public static BankSelectItem parse(JSONObject source) {
        if (source == null) {
            return null;
        }
        final BankSelectItem result = new BankSelectItem(
                JsonParser.getNullableString(source, "id"),
                JsonParser.getNullableString(source, "name"));

        // ks is filled here from JSON and is also written to and read from the Parcel.
        result.icon = BankIcon.parse(source.optJSONObject("icon"));
        result.ks = JsonParser.getNullableString(source, "ks");
        return result;

    }

    public BankIcon getIcon() {
        return icon;
    }

    /**
     * Must read in the same order writeToParcel writes: superclass part, then icon, then ks.
     */
    protected BankSelectItem(Parcel in) {
        super(in);
        icon = in.readParcelable(BankIcon.class.getClassLoader());
        ks = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores a null icon as null, and readParcelable gives it back as null.
        dest.writeParcelable(icon, flags);
        dest.writeString(ks);
    }

    public String getKs() {
        return ks;
    }
}

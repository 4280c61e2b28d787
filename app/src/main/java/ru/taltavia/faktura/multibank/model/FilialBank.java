/*
 * A bank branch with an id and a name, parsed from JSON and passed between components as a
 * Parcelable. It is shown as a combobox item whose id is the id's decimal text and whose address
 * is always null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

public class FilialBank implements Parcelable, ComboboxAdapter.IItem {

    private Long id;
    private String name;

    public FilialBank(final Long id, final String name) {
        this.id = id;
        this.name = name;
    }

    public static FilialBank parse(final JSONObject json) throws JSONException {
        FilialBank filial = new FilialBank();
        // A null object gives a branch with a null id and name instead of null.
        if (json == null) return filial;
        filial.id = JsonParser.getNotNullableLong(json, "id");
        filial.name = JsonParser.getNullableString(json, "name");
        return filial;
    }

    protected FilialBank() {
    }

    protected FilialBank(final Parcel in) {
        // readLong must come first to match the order writeToParcel uses.
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A null id is written as -1, so the reading side gets -1 back rather than null.
        dest.writeLong(writeNullableLongToParcel(id));
        dest.writeString(name);
    }

    private long writeNullableLongToParcel(@Nullable Long item) {
        return item == null ? -1L : item;
    }

    @Override
    public String getId() {
        // String.valueOf turns a null id into the text "null".
        return String.valueOf(id);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilialBank> CREATOR = new Creator<FilialBank>() {
        @Override
        public FilialBank createFromParcel(final Parcel in) {
            return new FilialBank(in);
        }

        @Override
        public FilialBank[] newArray(final int size) {
            return new FilialBank[size];
        }
    };

    @Override
    public String getAddress() {
        return null;
    }
}

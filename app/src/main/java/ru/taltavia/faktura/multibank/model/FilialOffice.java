/*
 * A bank office offered as a selectable item, carrying the id and name inherited from SelectItem
 * plus an address. That address serves as its hint, its form hint and its combobox address. It is
 * built from JSON by parse or from a parcel, where the parent's fields come first.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

public class FilialOffice extends SelectItem implements ComboboxAdapter.HintItem, ComboboxAdapter.FormHintItem {


    private String address;

    public static FilialOffice parse(final JSONObject json) {
        if (json == null) return null;
        FilialOffice office = new FilialOffice();
        // optLong falls back to 0, so a missing id becomes the text "0" rather than null.
        office.id = String.valueOf(json.optLong("id", 0));
        office.name = JsonParser.getNullableString(json, "name");
        office.address = JsonParser.getNullableString(json, "address");
        return office;
    }

    private FilialOffice() {
    }

    @Override
    public String getHint() {
        return address;
    }

    protected FilialOffice(Parcel in) {
        // The parent reads its fields before the address, matching writeToParcel, which writes the
        // parent's fields first.
        super(in);
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(address);
    }

    public static final Creator<FilialOffice> CREATOR = new Creator<FilialOffice>() {
        @Override
        public FilialOffice createFromParcel(Parcel in) {
            return new FilialOffice(in);
        }

        @Override
        public FilialOffice[] newArray(int size) {
            return new FilialOffice[size];
        }
    };

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getFormHint() {
        return address;
    }
}

/*
 * Turns one JSON option entry into a checkbox form field that may carry a nested field parsed from
 * its "field" object, and parcels that nested field after the base Field state.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.Field;

public class DepositOpenFormOption extends Field {

    public static DepositOpenFormOption parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new DepositOpenFormOption(json);
    }

    /**
     * "code" becomes the request key, "active" the default value, and "disabled" makes the field
     * read-only; onChangeEvent is always true for options.
     */
    private DepositOpenFormOption(JSONObject json) {
        input = Input.CHECKBOX;
        reqKey = JsonParser.getNullableString(json, "code");
        name = JsonParser.getNullableString(json, "name");
        defValue = JsonParser.getNullableString(json, "active");
        readOnly = JsonParser.getBoolean(json, "disabled");
        onChangeEvent = true;

        // field stays null when the option has no nested object.
        final JSONObject fieldJson = json.optJSONObject("field");
        if (fieldJson != null) {
            field = Field.parse(fieldJson, false);
        }
    }

    public Field getField() {
        return field;
    }

    private Field field;

    /**
     * The superclass writes first and the Parcel constructor calls super(in) first, so the nested
     * field must stay last in both.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(field, flags);
    }

    private DepositOpenFormOption(final Parcel in) {
        super(in);
        field = in.readParcelable(Field.class.getClassLoader());
    }

    public static final Parcelable.Creator<DepositOpenFormOption> CREATOR = new Creator<DepositOpenFormOption>() {
        public DepositOpenFormOption createFromParcel(final Parcel in) {
            return new DepositOpenFormOption(in);
        }

        public DepositOpenFormOption[] newArray(final int size) {
            return new DepositOpenFormOption[size];
        }
    };
}

/*
 * Holds a parsed form made of a list of top-level fields from "fields" and an optional root field
 * from "struct". Both are built with FreeDocField.parse, including their nested children.
 * containsAccountsFields walks both trees depth-first and reports whether any ACCOUNT or CARD
 * field exists. The Parcel order is the field list first, then the struct.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeDocForm implements Parcelable {

    private FreeDocField struct;
    private List<FreeDocField> fields;

    public static final Parcelable.Creator<FreeDocForm> CREATOR = new Parcelable.Creator<FreeDocForm>() {
        @Override
        public FreeDocForm createFromParcel(final Parcel in) {
            return new FreeDocForm(in);
        }

        @Override
        public FreeDocForm[] newArray(final int size) {
            return new FreeDocForm[size];
        }
    };

    public static FreeDocForm parse(JSONObject json) {
        if (json == null) return null;
        FreeDocForm form = new FreeDocForm();
        // A missing or non-object "struct" gives a null struct.
        form.struct = FreeDocField.parse(json.optJSONObject("struct"));

        JSONArray fieldArray = json.optJSONArray("fields");

        // When "fields" is absent or empty, fields stays null; entries that parse to null are
        // skipped.
        int optionCount = fieldArray != null ? fieldArray.length() : 0;
        if (optionCount > 0) {
            form.fields = new ArrayList<>(optionCount);
            for (int i = 0; i < optionCount; i++) {
                FreeDocField option = FreeDocField.parse(fieldArray.optJSONObject(i));
                if (option != null) form.fields.add(option);
            }
        }

        return form;
    }

    /**
     * Checks the top-level list before the struct and stops at the first match.
     */
    public boolean containsAccountsFields() {
        if (fields != null) {
            for (FreeDocField field : fields) {
                if (containsAccountsFields(field)) return true;
            }
        }

        return containsAccountsFields(struct);
    }

    /**
     * Recursive. For example, a struct with no type whose child has type CARD gives true. A null
     * field gives false.
     */
    private boolean containsAccountsFields(FreeDocField field) {
        if (field == null) return false;

        if (field.getType() == FreeDocField.Type.ACCOUNT
                || field.getType() == FreeDocField.Type.CARD)
            return true;

        if (field.getFields() != null) {
            for (FreeDocField f : field.getFields()) {
                if (containsAccountsFields(f)) return true;
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor below, or reading back would mix up list
        // and struct.
        out.writeTypedList(fields);
        out.writeParcelable(struct, flags);
    }

    protected FreeDocForm() {
    }

    protected FreeDocForm(final Parcel in) {
        this.fields = in.createTypedArrayList(FreeDocField.CREATOR);
        this.struct = in.readParcelable(FreeDocField.class.getClassLoader());
    }

    public List<FreeDocField> getFields() {
        return fields;
    }

    public FreeDocField getStruct() {
        return struct;
    }
}

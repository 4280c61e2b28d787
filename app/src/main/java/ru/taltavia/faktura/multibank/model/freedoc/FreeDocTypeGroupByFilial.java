/*
 * Collects FreeDocTypeGroup entries under one bank record, exposed through the Bank interface with
 * bankId as its id. parse reads the bank fields and hands each element of "groups" to
 * FreeDocTypeGroup.parse. Parcel round trips write and read bankId, absId, name and groups in that
 * fixed order, which both sides must keep in step.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Bank;

public class FreeDocTypeGroupByFilial implements Bank, Parcelable {

    private long bankId;
    private String name;
    /**
     * Boxed so that a missing absId can stay null. For the same reason it goes through writeValue
     * and readValue rather than writeLong.
     */
    private Long absId;
    private List<FreeDocTypeGroup> groups;

    public static FreeDocTypeGroupByFilial parse(JSONObject json) throws JSONException {
        // Unlike FreeDocTypeGroup.parse, a null input gives null here rather than an empty object.
        if (json == null) return null;

        FreeDocTypeGroupByFilial result = new FreeDocTypeGroupByFilial();
        result.bankId = JsonParser.getNotNullableLong(json, "bankId");
        result.absId = JsonParser.getNullableLong(json, "absId");

        result.name = JsonParser.getNullableString(json, "name");

        JSONArray groupsArray = json.optJSONArray("groups");
        int groupsArrayCount = groupsArray == null ? 0 : groupsArray.length();

        // groups stays null when "groups" is missing or empty, so getGroups can return null.
        if (groupsArrayCount > 0) {
            result.groups = new ArrayList<>(groupsArrayCount);

            for (int i = 0; i < groupsArrayCount; i++) {
                // getJSONObject throws JSONException when an element is not an object, and that
                // aborts the whole parse. optJSONObject is not used here.
                JSONObject group = groupsArray.getJSONObject(i);
                result.groups.add(FreeDocTypeGroup.parse(group));
            }
        }

        return result;
    }

    protected FreeDocTypeGroupByFilial() {}

    @Override
    public long getId() {
        return bankId;
    }

    public Long getAbsId(){
        return absId;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<FreeDocTypeGroup> getGroups() {
        return groups;
    }

    protected FreeDocTypeGroupByFilial(Parcel in) {
        bankId = in.readLong();
        // writeValue tags a Long with its type, so readValue with a null class loader is enough to
        // restore it. A null written by writeValue reads back as null.
        absId = (Long) in.readValue(null);
        name = in.readString();
        groups = in.createTypedArrayList(FreeDocTypeGroup.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bankId);
        dest.writeValue(absId);
        dest.writeString(name);
        dest.writeTypedList(groups);
    }

    public static final Creator<FreeDocTypeGroupByFilial> CREATOR = new Creator<FreeDocTypeGroupByFilial>() {
        @Override
        public FreeDocTypeGroupByFilial createFromParcel(Parcel in) {
            return new FreeDocTypeGroupByFilial(in);
        }

        @Override
        public FreeDocTypeGroupByFilial[] newArray(int size) {
            return new FreeDocTypeGroupByFilial[size];
        }
    };
}

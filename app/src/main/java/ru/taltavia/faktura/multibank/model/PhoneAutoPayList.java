/*
 * Wraps the "phoneAutoPayList" array of a JSON response as a list of valid PhoneAutoPay entries
 * that can be carried in a Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneAutoPayList implements Parcelable {
    private List<PhoneAutoPay> phoneAutoPayList;

    /**
     * A null object leaves the list null, while a missing array gives an empty list; elements that
     * are not objects, or that PhoneAutoPay.parse rejects because their id is 0, are dropped, so
     * the list can be shorter than the array.
     */
    public PhoneAutoPayList(JSONObject object) {
        if (object == null) {
            return;
        }

        JSONArray arJson = object.optJSONArray("phoneAutoPayList");
        int count = arJson == null ? 0 : arJson.length();
        phoneAutoPayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            PhoneAutoPay phoneAutoPay = PhoneAutoPay.parse(arJson.optJSONObject(i));
            if (phoneAutoPay != null) {
                phoneAutoPayList.add(phoneAutoPay);
            }
        }
    }

    public List<PhoneAutoPay> getPhoneAutoPayList() {
        return phoneAutoPayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PhoneAutoPay.CREATOR rebuilds each entry on the reading side, and a null list stays null
        // across the parcel.
        dest.writeTypedList(this.phoneAutoPayList);
    }

    protected PhoneAutoPayList(Parcel in) {
        this.phoneAutoPayList = in.createTypedArrayList(PhoneAutoPay.CREATOR);
    }

    public static final Parcelable.Creator<PhoneAutoPayList> CREATOR = new Parcelable.Creator<PhoneAutoPayList>() {
        @Override
        public PhoneAutoPayList createFromParcel(Parcel source) {
            return new PhoneAutoPayList(source);
        }

        @Override
        public PhoneAutoPayList[] newArray(int size) {
            return new PhoneAutoPayList[size];
        }
    };
}

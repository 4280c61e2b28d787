/*
 * Holds the data of one transfer: a pam string and its commission. It is read from JSON by parse
 * or restored from a Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class FpsTransfer implements Parcelable {
    private String pam;
    private Commission commission;

    /**
     * Never returns null. A null object gives an instance with both fields null, and a missing
     * "commission" object is passed to Commission.parse as null.
     */
    public static FpsTransfer parse(JSONObject json) {
        FpsTransfer result = new FpsTransfer();
        if (json != null) {
            result.pam = JsonParser.getNullableString(json, "pam");
            result.commission = Commission.parse(json.optJSONObject("commission"));
        }
        return result;
    }

    protected FpsTransfer() {
    }

    public String getPam() {
        return pam;
    }

    public Commission getCommission() {
        return commission;
    }

    /**
     * Reads pam and then commission, in the order writeToParcel writes them, using Commission's
     * class loader to rebuild the nested Parcelable.
     */
    protected FpsTransfer(Parcel in) {
        pam = in.readString();
        commission = in.readParcelable(Commission.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pam);
        dest.writeParcelable(commission, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FpsTransfer> CREATOR = new Creator<FpsTransfer>() {
        @Override
        public FpsTransfer createFromParcel(Parcel in) {
            return new FpsTransfer(in);
        }

        @Override
        public FpsTransfer[] newArray(int size) {
            return new FpsTransfer[size];
        }
    };
}

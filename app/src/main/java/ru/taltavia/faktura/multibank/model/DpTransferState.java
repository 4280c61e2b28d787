/*
 * Holds a transfer's state, whether its requisites may be changed, and the payee's name and phone
 * number. It is built from a server JSON object by parse and carried between Android components as
 * a Parcelable. Because the no-argument constructor is private, code outside the class gets
 * instances only through parse or CREATOR. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class DpTransferState implements Parcelable {
    private String state;
    private boolean canChangeRequisites;
    private String payeeName;
    private String payeePhoneNumber;

    @Nullable
    public static DpTransferState parse(@Nullable JSONObject json) throws JSONException {
        // A null object yields null rather than an empty state, so callers must null-check the
        // result.
        if (json == null) return null;

        DpTransferState state = new DpTransferState();
        state.state = JsonParser.getNullableString(json, "state");
        // optBoolean gives false when the key is absent, so a missing flag means requisites cannot
        // be changed.
        state.canChangeRequisites = json.optBoolean("canChangeRequisites");
        state.payeeName = JsonParser.getNullableString(json, "payeeName");
        state.payeePhoneNumber = JsonParser.getNullableString(json, "payeePhoneNumber");
        return state;
    }

    private DpTransferState() {
    }

    @Nullable
    public String getState() {
        return state;
    }

    public boolean isCanChangeRequisites() {
        return canChangeRequisites;
    }

    @Nullable
    public String getPayeeName() {
        return payeeName;
    }

    @Nullable
    public String getPayeePhoneNumber() {
        return payeePhoneNumber;
    }


    protected DpTransferState(final Parcel in) {
        state = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
        canChangeRequisites = in.readByte() != 0;
        payeeName = in.readString();
        payeePhoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(state);
        dest.writeByte((byte) (canChangeRequisites ? 1 : 0));
        dest.writeString(payeeName);
        dest.writeString(payeePhoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DpTransferState> CREATOR = new Creator<DpTransferState>() {
        @Override
        public DpTransferState createFromParcel(final Parcel in) {
            return new DpTransferState(in);
        }

        @Override
        public DpTransferState[] newArray(final int size) {
            return new DpTransferState[size];
        }
    };
}

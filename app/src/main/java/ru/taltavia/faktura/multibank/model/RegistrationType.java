/*
 * Carries two server flags, outerRegistration and recoverLogin, built either from JSON or from a
 * Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RegistrationType implements Parcelable {

    private final boolean outerRegistration;
    private final boolean recoverLogin;

    /**
     * A null json or an absent key leaves a flag false, so both final fields are always set.
     */
    public RegistrationType(JSONObject json) {
        outerRegistration = json != null && json.optBoolean("outerRegistration");
        recoverLogin = json != null && json.optBoolean("recoverLogin");
    }

    public boolean isOuterRegistration() {
        return outerRegistration;
    }

    /**
     * Reads two bytes in the order writeToParcel writes them, outerRegistration first and then
     * recoverLogin; 1 means true.
     */
    protected RegistrationType(final Parcel in) {
        outerRegistration = in.readByte() == 1;
        recoverLogin = in.readByte() == 1;
    }

    public static final Creator<RegistrationType> CREATOR = new Creator<RegistrationType>() {
        @Override
        public RegistrationType createFromParcel(final Parcel in) {
            return new RegistrationType(in);
        }

        @Override
        public RegistrationType[] newArray(final int size) {
            return new RegistrationType[size];
        }
    };

    public boolean isRecoverLogin() {
        return recoverLogin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (outerRegistration ? 1 : 0));
        dest.writeByte((byte) (recoverLogin ? 1 : 0));
    }
}

/*
 * Sends the old password and the new one twice to the password-change endpoint. The reply goes to
 * the same parser that login uses, so the caller gets the Bundle a login would produce.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ChangePasswordRequest extends Request {

    private static final String URL = "json/changePassword";

    /**
     * passwords must hold at least three entries, in the order old, new, repeated new; a shorter
     * array throws ArrayIndexOutOfBoundsException before anything is sent.
     */
    public ChangePasswordRequest(final String[] passwords) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("oldPassword", passwords[0]);
        appendParameter("newPassword", passwords[1]);
        appendParameter("newPassword2", passwords[2]);
    }

    @Override
    public Bundle parse(final String result) throws JSONException, CustomRequestException {
        return LoginRequest.parseLoginResponse(result);
    }

    public static final Creator<ChangePasswordRequest> CREATOR = new Creator<ChangePasswordRequest>() {
        public ChangePasswordRequest createFromParcel(final Parcel in) {
            return new ChangePasswordRequest(in);
        }

        public ChangePasswordRequest[] newArray(final int size) {
            return new ChangePasswordRequest[size];
        }
    };

    private ChangePasswordRequest(final Parcel in) {
        super(in);
    }
}

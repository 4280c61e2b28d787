/*
 * Sends the device's push registration id to a caller-supplied URL and stores that id locally once
 * the server answers. A token known up front is attached at construction. Otherwise preprocess
 * obtains one through PushRegisterHelper.register before sending. parse persists whatever value
 * ended up in the pushId parameter.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Request for registering the push token.
 */
public class GetPushTokenRequest extends Request {

    /**
     * Parameter name under which the token is sent and later read back in parse.
     */
    public static final String REG_ID_FIELD = "pushId";

    public GetPushTokenRequest(final String url, final String token) {
        super(url, NetworkConnection.Method.POST);
        if (TextUtils.isEmpty(token)) {
            // token is obtained in preprocess
            addActions(1);
        } else {
            appendParameter(REG_ID_FIELD, token);
        }
    }

    @Override
    public Bundle preprocess() throws ConnectionException {
        FakturaApp.crashlytics.log("DROID-10274, GetPushTokenRequest: 30 ");
        // On AppGallery builds no registration is attempted, and pushId is sent as null.
        appendParameter(REG_ID_FIELD, FakturaApp.isAppGallery.booleanValue() ? null : PushRegisterHelper.register());
        addActions(0);
        return null;
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        // The response body is not examined. The stored value is the one that was sent, which is
        // null in the AppGallery case.
        PushRegisterHelper.storeRegistrationId(getParameterValue(REG_ID_FIELD));
        return null;
    }

    protected GetPushTokenRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetPushTokenRequest> CREATOR = new Parcelable.Creator<GetPushTokenRequest>() {
        @Override
        public GetPushTokenRequest createFromParcel(Parcel in) {
            return new GetPushTokenRequest(in);
        }

        @Override
        public GetPushTokenRequest[] newArray(int size) {
            return new GetPushTokenRequest[size];
        }
    };
}

/*
 * Turns SMS notification on or off for the selected bank with a POST to
 * "json/setNotificationBySMS". parse reads nothing from the reply beyond its error check. Instead
 * it echoes back the flag that was sent, taken from the request's own parameters, in a Bundle
 * keyed by the URL string.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SetSubscriptionNotificationBySmsRequest extends Request {

    public static final String URL = "json/setNotificationBySMS";

    public SetSubscriptionNotificationBySmsRequest(boolean actionChecked) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // The flag is stored as a request parameter, and parse later reads it back as a string.
        appendParameter("notificationBySMS", actionChecked);
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(jsonStr);
        Bundle result = new Bundle();
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text or
        // null gives false. The result therefore mirrors the value that was sent, not a value
        // returned by the server.
        result.putBoolean(URL, Boolean.parseBoolean(getParameterValue("notificationBySMS")));
        return result;
    }


    public static final Parcelable.Creator<SetSubscriptionNotificationBySmsRequest> CREATOR = new Parcelable.Creator<SetSubscriptionNotificationBySmsRequest>() {
        @Override
        public SetSubscriptionNotificationBySmsRequest createFromParcel(final Parcel in) {
            return new SetSubscriptionNotificationBySmsRequest(in);
        }

        @Override
        public SetSubscriptionNotificationBySmsRequest[] newArray(final int size) {
            return new SetSubscriptionNotificationBySmsRequest[size];
        }
    };

    private SetSubscriptionNotificationBySmsRequest(final Parcel in) {
        super(in);
    }

}

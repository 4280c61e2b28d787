/*
 * Requests the notification devices for the bank currently selected in the app and returns the
 * parsed DevicesList in a Bundle. The constructor adds the bank id as read at construction time.
 * parse first passes the raw reply through ErrorHandler, then hands the resulting object to
 * DevicesList.parse and stores the list under BUNDLE_EXTRA_DEVICES_RESPONSE.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DevicesList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetNotificationDevices extends Request {
    public static final String URL = "json/getNotificationDevices";
    /**
     * Key for the DevicesList Parcelable in the Bundle returned by parse.
     */
    public static final String BUNDLE_EXTRA_DEVICES_RESPONSE = "com.ftc.faktura.extra.devicesResponse";

    public GetNotificationDevices() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        final JSONObject obj = ErrorHandler.processErrors(jsonString);

        // Whatever DevicesList.parse returns is stored as is; no extra checks happen in this
        // class.
        DevicesList list = DevicesList.parse(obj);

        final Bundle result = new Bundle();
        result.putParcelable(BUNDLE_EXTRA_DEVICES_RESPONSE, list);

        return result;
    }

    private GetNotificationDevices(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory Android uses to recreate the request; both methods delegate, with no
     * fields of this class to restore.
     */
    public static final Parcelable.Creator<GetNotificationDevices> CREATOR = new Parcelable.Creator<GetNotificationDevices>() {
        @Override
        public GetNotificationDevices createFromParcel(final Parcel in) {
            return new GetNotificationDevices(in);
        }

        @Override
        public GetNotificationDevices[] newArray(final int size) {
            return new GetNotificationDevices[size];
        }
    };
}

/*
 * Builds a POST to json/ackPushMessage telling the server that a user has acknowledged a push
 * message. The constructor always sends the instance id, message id and user id. It adds the last
 * known location and the application code only when these exist. The request asks to be run
 * through WorkManager, and it can be rebuilt from a Parcel through CREATOR, with the base class
 * restoring every parameter.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Предназначен для отправки на сервер события подтверждения прочтения пуш-сообщения пользователем.
 */

public class AcceptedPushMessageRequest extends Request {

    public static final String URL = "json/ackPushMessage";
    private static final String INSTANCE_ID = "instanceId";
    private static final String USER_ID = "userId";
    private static final String APPLICATION_CODE = "applicationCode";
    private static final String MESSAGE_ID = "messageId";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCURACY = "accuracy";

    public static final Parcelable.Creator<AcceptedPushMessageRequest> CREATOR = new Parcelable.Creator<AcceptedPushMessageRequest>() {
        @Override
        public AcceptedPushMessageRequest createFromParcel(Parcel source) {
            return new AcceptedPushMessageRequest(source);
        }

        @Override
        public AcceptedPushMessageRequest[] newArray(int size) {
            return new AcceptedPushMessageRequest[size];
        }
    };

    public AcceptedPushMessageRequest(String messageId, String userId) {
        super(URL, NetworkConnection.Method.POST);
        // The return value is discarded; the instance id comes from the static getter on the next
        // line.
        Session.getInstance();
        appendParameter(INSTANCE_ID, Session.getInstanceId());
        appendParameter(MESSAGE_ID, messageId);
        appendParameter(USER_ID, userId);
        Location lastKnownLocation = FakturaApp.getLastKnownLocation();

        // Latitude, longitude and accuracy are sent together or not at all; with no known location
        // the request carries no coordinates.
        if (lastKnownLocation != null) {
            appendParameter(LATITUDE, lastKnownLocation.getLatitude());
            appendParameter(LONGITUDE, lastKnownLocation.getLongitude());
            appendParameter(ACCURACY, lastKnownLocation.getAccuracy());
        }

        String applicationCode = FakturaApp.getApplicationCode();
        // A null application code leaves the parameter out entirely instead of sending an empty
        // value.
        if (applicationCode != null) {
            appendParameter(APPLICATION_CODE, applicationCode);
        }
    }

    @Override
    public boolean isNeedUseWorkManager() {
        return true;
    }

    /**
     * Only CREATOR uses this constructor; the class adds no fields, so the base class restores all
     * state.
     */
    private AcceptedPushMessageRequest(Parcel source) {
        super(source);
    }
}

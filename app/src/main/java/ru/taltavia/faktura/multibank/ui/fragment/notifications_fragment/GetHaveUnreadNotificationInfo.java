package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Asks whether unread documents or messages are left; the answer goes to the listener as the
 * boolean "saved_bundle_data".
 */
public class GetHaveUnreadNotificationInfo extends Request {

    public static final Parcelable.Creator<GetHaveUnreadNotificationInfo> CREATOR = new Parcelable.Creator<GetHaveUnreadNotificationInfo>() {
        @Override
        public GetHaveUnreadNotificationInfo createFromParcel(final Parcel in) {
            return new GetHaveUnreadNotificationInfo(in);
        }

        @Override
        public GetHaveUnreadNotificationInfo[] newArray(final int size) {
            return new GetHaveUnreadNotificationInfo[size];
        }
    };
    public static final String URL = "json/getUnreadFreeDocsInfo";

    public GetHaveUnreadNotificationInfo() {
        super(URL, NetworkConnection.Method.POST);
    }

    private GetHaveUnreadNotificationInfo(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject obj = ErrorHandler.processErrors(jsonString);
        Bundle result = new Bundle();
        result.putBoolean("saved_bundle_data", obj != null && obj.optBoolean("haveUnread"));
        return result;
    }
}

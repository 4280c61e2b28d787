/*
 * Asks the server for an online cashback link for one card and returns the link as a plain string
 * in a Bundle. The card id is the only parameter beyond the endpoint. parse stores the "linkUrl"
 * field under the same name it reads it from.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetOnlineCashbackLinkRequest extends Request {

    public static final String CARD_ID = "cardId";
    /**
     * Serves both as the JSON field read by parse and as the Bundle key callers read the link
     * from.
     */
    public static final String URL_NAME = "linkUrl";
    public static final String URL = "json/onlineCashbackLink";


    public GetOnlineCashbackLinkRequest(String cardId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter(CARD_ID, cardId);
    }

    private GetOnlineCashbackLinkRequest(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory Android uses to rebuild the request through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetOnlineCashbackLinkRequest> CREATOR = new Parcelable.Creator<GetOnlineCashbackLinkRequest>() {
        @Override
        public GetOnlineCashbackLinkRequest createFromParcel(final Parcel in) {
            return new GetOnlineCashbackLinkRequest(in);
        }

        @Override
        public GetOnlineCashbackLinkRequest[] newArray(final int size) {
            return new GetOnlineCashbackLinkRequest[size];
        }
    };

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
        final Bundle results = new Bundle();
        // A null object gives an empty string, and optString also returns an empty string when
        // "linkUrl" is absent, so callers get "" rather than null in both cases.
        results.putString(URL_NAME, jsonObject == null ? "" : jsonObject.optString(URL_NAME));
        return results;
    }
}

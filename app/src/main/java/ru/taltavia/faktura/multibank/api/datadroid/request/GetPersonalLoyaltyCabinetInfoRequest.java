/*
 * Requests personal loyalty cabinet info for one card and returns the reply's "url" field as a
 * string in a Bundle. The card id is the only parameter beyond the endpoint. parse reads and
 * stores the value under the same name, URL_NAME.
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

public class GetPersonalLoyaltyCabinetInfoRequest extends Request {


    public static final String CARD_ID = "cardId";
    /**
     * Used both as the JSON field name in the reply and as the Bundle key callers read.
     */
    public static final String URL_NAME = "url";
    public static final String URL = "json/getPersonalLoyaltyCabinetInfo";


    public GetPersonalLoyaltyCabinetInfoRequest(String cardId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter(CARD_ID, cardId);
    }

    private GetPersonalLoyaltyCabinetInfoRequest(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory Android uses to recreate the request; both methods only delegate.
     */
    public static final Parcelable.Creator<GetPersonalLoyaltyCabinetInfoRequest> CREATOR = new Parcelable.Creator<GetPersonalLoyaltyCabinetInfoRequest>() {
        @Override
        public GetPersonalLoyaltyCabinetInfoRequest createFromParcel(final Parcel in) {
            return new GetPersonalLoyaltyCabinetInfoRequest(in);
        }

        @Override
        public GetPersonalLoyaltyCabinetInfoRequest[] newArray(final int size) {
            return new GetPersonalLoyaltyCabinetInfoRequest[size];
        }
    };

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
        final Bundle results = new Bundle();
        // Yields "" when the checked object is null and also when "url" is missing, since
        // optString defaults to an empty string, so callers never get null.
        results.putString(URL_NAME, jsonObject == null ? "" : jsonObject.optString(URL_NAME));
        return results;
    }
}

/*
 * Asks the server, through json/resendingVCardAttributes, to resend attributes for one product. It
 * returns the "url" field of the answer in a bundle under the same key. The result is never null:
 * an empty string stands for a missing answer or a missing field.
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

public class ResendingVCardAttributesRequest extends Request {

    private static final String PRODUCT = "product";
    public static final String URL = "json/resendingVCardAttributes";
    /**
     * Serves as both the JSON field name read from the answer and the bundle key for the result.
     */
    public static final String URL_KEY = "url";

    public ResendingVCardAttributesRequest(String product) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter(PRODUCT, product);
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {

        JSONObject jsonObject = ErrorHandler.processErrors(content);

        // optString returns "" when the field is absent, and the null check covers a null answer,
        // so callers always get a string. For example, {} gives "".
        String url = jsonObject == null ? "" : jsonObject.optString(URL_KEY);

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<ResendingVCardAttributesRequest> CREATOR = new Parcelable.Creator<ResendingVCardAttributesRequest>() {
        public ResendingVCardAttributesRequest createFromParcel(Parcel in) {
            return new ResendingVCardAttributesRequest(in);
        }

        public ResendingVCardAttributesRequest[] newArray(int size) {
            return new ResendingVCardAttributesRequest[size];
        }
    };

    private ResendingVCardAttributesRequest(Parcel in) {
        super(in);
    }
}

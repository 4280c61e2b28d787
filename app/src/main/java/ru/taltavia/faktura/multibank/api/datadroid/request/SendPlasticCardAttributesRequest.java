/*
 * Posts a card product choice together with the current locale. It returns the message the server
 * puts in its response object, stored in the bundle under the URL string as key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendPlasticCardAttributesRequest extends Request {
    private static final String LOCALE = "locale";
    private static final String PRODUCT = "product";

    public static final String URL = "json/sendPlasticCardAttributes";

    public SendPlasticCardAttributesRequest(String product) {
        super(URL, NetworkConnection.Method.POST);
        // getLocale is inherited from the base class, and its value is captured at the moment the
        // request is built.
        appendParameter(LOCALE, getLocale());
        appendParameter(PRODUCT, product);
    }

    @Override
    public Bundle parse(String jsonStr) throws CustomRequestException, JSONException {
        ErrorHandler.processErrors(jsonStr);
        // The object returned by processErrors is not used, so the raw text is parsed a second
        // time. optJSONObject yields null when the reply has no response object.
        JSONObject response = new JSONObject(jsonStr).optJSONObject("response");
        // With no response object the message is an empty string; otherwise it is whatever
        // getNullableString returns for the message key.
        String message = (response != null) ? JsonParser.getNullableString(response, "message") : "";
        Bundle result = new Bundle();
        result.putString(URL, message);
        return result;
    }

    public static final Creator<SendPlasticCardAttributesRequest> CREATOR = new Creator<SendPlasticCardAttributesRequest>() {
        @Override
        public SendPlasticCardAttributesRequest createFromParcel(Parcel parcel) {
            return new SendPlasticCardAttributesRequest(parcel);
        }

        @Override
        public SendPlasticCardAttributesRequest[] newArray(int i) {
            return new SendPlasticCardAttributesRequest[i];
        }
    };

    private SendPlasticCardAttributesRequest(Parcel in) {
        super(in);
    }
}

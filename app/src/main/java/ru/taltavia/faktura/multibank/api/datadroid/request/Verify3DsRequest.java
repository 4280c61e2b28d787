/*
 * Wraps another request for a 3-D Secure verification step. It posts the given key/value pairs to
 * the verify endpoint, then passes the same response to the wrapped request's parse, so the caller
 * gets the wrapped request's Bundle. Before passing it on, it scans the raw text for a fixed
 * card-transfer error or success fragment and records a matching RuntimeException through the
 * app's crashlytics reporter. The wrapped request is written to the Parcel after the parent's own
 * state.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class Verify3DsRequest extends ru.taltavia.faktura.network.request.Request {

    public static final String URL = "json/3dsVerify";

    public static final Parcelable.Creator<Verify3DsRequest> CREATOR = new Parcelable.Creator<Verify3DsRequest>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Verify3DsRequest createFromParcel(final Parcel in) {
            return new Verify3DsRequest(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Verify3DsRequest[] newArray(final int size) {
            return new Verify3DsRequest[size];
        }
    };

    /**
     * Matched as a literal substring of the raw response, so the server JSON needs no spaces
     * around the colons and exactly this message text.
     */
    private static final String CARD_ERROR_TEXT = "\"result\":-101,\"message\":\"Операция не выполнена. выберите другую карту\"";

    private static final String CARD_SUCCESS_TEXT = "\"result\":0";

    private static final String CARD_TRANSFER_ERROR = "Ошибка при переводе с карты на карты";

    private static final String CARD_TRANSFER_SUCCESS = "Успешный перевод с карты на карты";

    private ru.taltavia.faktura.network.request.Request verifiedRequest;

    public Verify3DsRequest(final ru.taltavia.faktura.network.request.Request verifiedRequest, final Map<String, String> keyValue) {
        super(URL, NetworkConnection.Method.POST);

        this.verifiedRequest = verifiedRequest;
        // A null map sends no extra parameters; otherwise each entry becomes one parameter, in map
        // iteration order.
        if (keyValue != null) {
            for (String key : keyValue.keySet()) {
                appendParameter(key, keyValue.get(key));
            }
        }
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException, DataException {
        // With no wrapped request there is nothing to parse into, so the method returns null.
        Bundle verifiedData = null;
        if (verifiedRequest != null) {
            setVerificationCode("0");
            lookingForErrorMirCardTransfer(response);
            verifiedData = verifiedRequest.parse(response);
        }

        return verifiedData;
    }

    /**
     * The error fragment is checked first, so a response that holds both fragments is reported
     * only as an error.
     */
    private void lookingForErrorMirCardTransfer(String response) {
        if (response != null && response.contains(CARD_ERROR_TEXT)) {
            FakturaApp.crashlytics.recordException(new RuntimeException(CARD_TRANSFER_ERROR));
        } else if (response != null && response.contains(CARD_SUCCESS_TEXT)) {
            FakturaApp.crashlytics.recordException(new RuntimeException(CARD_TRANSFER_SUCCESS));
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(verifiedRequest, flags);
    }

    /**
     * Reads in the same order writeToParcel wrote: parent state first, then the wrapped request.
     */
    private Verify3DsRequest(final Parcel in) {
        super(in);
        verifiedRequest = in.readParcelable(ru.taltavia.faktura.network.request.Request.class.getClassLoader());
    }
}

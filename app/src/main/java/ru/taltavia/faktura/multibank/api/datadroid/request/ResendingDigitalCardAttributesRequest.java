/*
 * Asks the server, through json/resendingDigitalCardAttributes, to resend a digital card's
 * attributes for one product. The answer carries no data back, so success is signalled only by
 * parse finishing without an exception.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ResendingDigitalCardAttributesRequest extends Request {

    private static final String PRODUCT = "product";
    public static final String URL = "json/resendingDigitalCardAttributes";

    public ResendingDigitalCardAttributesRequest(String product) {
        super(URL, NetworkConnection.Method.POST);
        // If product is null or empty, the request goes out without a product parameter.
        appendParameter(PRODUCT, product);
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {

        // The parsed answer is thrown away; this call matters only because it throws on an error
        // answer.
        ErrorHandler.processErrors(content);

        // An empty bundle, not null, so callers can tell success apart from the exception path.
        return new Bundle();
    }

    // Parcelable

    public static final Parcelable.Creator<ResendingDigitalCardAttributesRequest> CREATOR = new Parcelable.Creator<ResendingDigitalCardAttributesRequest>() {
        public ResendingDigitalCardAttributesRequest createFromParcel(Parcel in) {
            return new ResendingDigitalCardAttributesRequest(in);
        }

        public ResendingDigitalCardAttributesRequest[] newArray(int size) {
            return new ResendingDigitalCardAttributesRequest[size];
        }
    };

    private ResendingDigitalCardAttributesRequest(Parcel in) {
        super(in);
    }
}

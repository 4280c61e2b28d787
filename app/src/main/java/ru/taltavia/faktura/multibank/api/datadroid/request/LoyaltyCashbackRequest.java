/*
 * Sends a POST carrying one PFM operation id to the loyalty cashback endpoint and only checks the
 * reply for errors.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class LoyaltyCashbackRequest extends Request {
    private static final String URL = "json/loyaltyCashback";

    public static final Parcelable.Creator<LoyaltyCashbackRequest> CREATOR = new Parcelable.Creator<LoyaltyCashbackRequest>() {
        public LoyaltyCashbackRequest createFromParcel(final Parcel in) {
            return new LoyaltyCashbackRequest(in);
        }

        public LoyaltyCashbackRequest[] newArray(final int size) {
            return new LoyaltyCashbackRequest[size];
        }
    };

    public LoyaltyCashbackRequest(long pfmOperationId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("pfmOperationId", pfmOperationId);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // The reply content is dropped once processErrors returns, and null is returned, so no
        // data Bundle reaches the caller; any exception from processErrors propagates.
        ErrorHandler.processErrors(jsonString);
        return null;
    }

    /**
     * The class has no fields of its own, so restoring from a Parcel only calls the base
     * constructor.
     */
    private LoyaltyCashbackRequest(final Parcel in) {
        super(in);
    }
}

/*
 * A general-purpose request whose URL, parameters and method all come from the caller. Its parse
 * only runs the reply through ErrorHandler and returns an empty Bundle, so it fits calls where
 * only success or failure matters.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;

public class StubRequest extends Request {

    /**
     * The parameter map and the int method go to the parent unchanged; this class adds nothing of
     * its own.
     */
    public StubRequest(String URL, Map<String, String> parameters, int method) {
        super(URL, parameters, method);
    }

    private StubRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(jsonStr);
        // An empty Bundle rather than null, so callers can read from the result without a null
        // check.
        return new Bundle();
    }

    public static final Parcelable.Creator<StubRequest> CREATOR = new Parcelable.Creator<StubRequest>() {
        @Override
        public StubRequest createFromParcel(final Parcel in) {
            return new StubRequest(in);
        }

        @Override
        public StubRequest[] newArray(final int size) {
            return new StubRequest[size];
        }
    };
}

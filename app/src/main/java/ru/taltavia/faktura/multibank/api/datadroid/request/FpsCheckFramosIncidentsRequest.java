/*
 * Asks the server whether the selected bank has an FPS incident flag set, and returns the answer
 * as a boolean in a Bundle. The constructor sends the selected bank id and the flow's log id.
 * parse reads the boolean "object" field from the object that ErrorHandler returns, and stores it
 * under HAS_FPS_FRAMOS_INCIDENT.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.IdentifierForLogs;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FpsCheckFramosIncidentsRequest extends Request {
    public static final Parcelable.Creator<FpsCheckFramosIncidentsRequest> CREATOR =
            new Parcelable.Creator<FpsCheckFramosIncidentsRequest>() {
                @Override
                public FpsCheckFramosIncidentsRequest createFromParcel(final Parcel in) {
                    return new FpsCheckFramosIncidentsRequest(in);
                }

                @Override
                public FpsCheckFramosIncidentsRequest[] newArray(final int size) {
                    return new FpsCheckFramosIncidentsRequest[size];
                }
            };
    public static final String URL = "json/fpsCheckFramosIncidents";
    /**
     * The Bundle key under which parse stores the boolean result, so callers read it by this name.
     */
    public static final String HAS_FPS_FRAMOS_INCIDENT = "hasFpsFramosIncident";

    public FpsCheckFramosIncidentsRequest(IdentifierForLogs identifierForLogs) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // identifierForLogs must be non-null, because getLogFlowId is called on it directly.
        appendParameter("logFlowId", identifierForLogs.getLogFlowId());
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // This overload passes the request itself and false. The returned object can be null, and
        // the next line checks for that.
        JSONObject errorsJSONObject = ErrorHandler.processErrors(jsonString, this, false);
        Bundle bundle = new Bundle();
        // A null object gives false. If the "object" field is missing or is not a boolean,
        // getBoolean throws JSONException.
        boolean hasFramosIncident = errorsJSONObject != null && errorsJSONObject.getBoolean("object");
        bundle.putBoolean(HAS_FPS_FRAMOS_INCIDENT, hasFramosIncident);
        return bundle;
    }

    private FpsCheckFramosIncidentsRequest(Parcel in) {
        super(in);
    }
}

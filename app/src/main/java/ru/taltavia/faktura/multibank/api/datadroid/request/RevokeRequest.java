/*
 * Sends the actual revocation of an operation to json/revoke, with the selected bank, the
 * operation id, the revoke type and the user's reason. Nothing is read from the answer beyond the
 * error check.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RevokeRequest extends Request {

    public static final String TYPE = "type";
    public static final String PFM_OPERATION_ID = "id";
    public static final String REASON = "reason";
    public static final String URL = "json/revoke";

    public RevokeRequest(long pfmOperationId, String reason, RevokeType revokeType) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter(PFM_OPERATION_ID, pfmOperationId);
        appendParameter(TYPE, revokeType.name());
        // An empty or null reason is dropped by appendParameter, so the server then receives no
        // reason field at all rather than an empty one.
        appendParameter(REASON, reason);
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {
        // The result is discarded; only the exception thrown for an error answer matters to
        // callers.
        ErrorHandler.processErrors(content);
        return new Bundle();
    }

    // Parcelable

    public static final Parcelable.Creator<RevokeRequest> CREATOR = new Parcelable.Creator<RevokeRequest>() {
        public RevokeRequest createFromParcel(Parcel in) {
            return new RevokeRequest(in);
        }

        public RevokeRequest[] newArray(int size) {
            return new RevokeRequest[size];
        }
    };

    private RevokeRequest(Parcel in) {
        super(in);
    }

}

/*
 * Sends the deposit-closing form as a JSON body. Gson serializes the DepositCloseServiceForm into
 * a tree, and the deposit id is added beside the form's fields. The reply is reduced to the
 * message that ErrorHandler.getMessage extracts, stored under "confirmHtml".
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DepositCloseServiceForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Closes a deposit: the filled service form (the accounts that get the money, the reason) as a
 * JSON body. The server message comes back under "confirmHtml".
 */
public class CloseDepositRequest extends JsonRequest {

    private static final String URL = "json/closeDeposit";

    public static final Parcelable.Creator<CloseDepositRequest> CREATOR = new Parcelable.Creator<CloseDepositRequest>() {
        @Override
        public CloseDepositRequest createFromParcel(final Parcel in) {
            return new CloseDepositRequest(in);
        }

        @Override
        public CloseDepositRequest[] newArray(final int size) {
            return new CloseDepositRequest[size];
        }
    };

    public CloseDepositRequest(long depositId, DepositCloseServiceForm serviceForm) {
        super(URL, NetworkConnection.Method.POST);
        // The cast needs the form to serialize to a JSON object, so serviceForm must be non-null.
        // The result replaces the inherited requestObject body.
        requestObject = (JsonObject) gson.toJsonTree(serviceForm, DepositCloseServiceForm.class);
        // The id is added after serialization, so it replaces any depositId property that the form
        // itself produced.
        requestObject.addProperty("depositId", depositId);
    }

    private CloseDepositRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        bundle.putString("confirmHtml", ErrorHandler.getMessage(response));
        return bundle;
    }
}

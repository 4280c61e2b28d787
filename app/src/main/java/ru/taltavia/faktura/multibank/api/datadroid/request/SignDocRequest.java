/*
 * Signs a document with a JSON POST to "json/signDocument" carrying the selected bank id, the
 * document id and the list of options to confirm. The reply is only checked for errors, and parse
 * returns null, so the caller gets no data, only success or an exception.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SignDocRequest extends JsonRequest {

    private static final String URL = "json/signDocument";

    public SignDocRequest(long docId, List<DocToSign.OptionToConfirm> options) {
        super(URL, NetworkConnection.Method.POST);
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        requestObject.addProperty("docId", docId);
        // The options list is converted to a JSON tree and nested under "options" next to the
        // scalar fields.
        requestObject.add("options", gson.toJsonTree(options, ArrayList.class));
    }

    /**
     * Restores the request through the parent only; no field of this class is read from the
     * Parcel.
     */
    private SignDocRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SignDocRequest> CREATOR = new Parcelable.Creator<SignDocRequest>() {
        @Override
        public SignDocRequest createFromParcel(final Parcel in) {
            return new SignDocRequest(in);
        }

        @Override
        public SignDocRequest[] newArray(final int size) {
            return new SignDocRequest[size];
        }
    };

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        // processErrors is called only for its checks; nothing from the reply reaches the caller.
        ErrorHandler.processErrors(jsonStr);
        return null;
    }
}

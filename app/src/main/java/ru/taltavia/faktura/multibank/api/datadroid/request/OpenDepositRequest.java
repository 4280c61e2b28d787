/*
 * Sends a DepositOpenServiceForm as a JSON body to one of two endpoints,
 * json/depositOpenFormChangeEvent or json/openDeposit, depending on which static factory built the
 * request. Both variants share one private constructor and one parse method, so either reply is
 * read as a DepositOpenForm and returned under the CHANGE_EVENT_URL key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class OpenDepositRequest extends JsonRequest {
    public static final String CHANGE_EVENT_URL = "json/depositOpenFormChangeEvent";
    private static final String OPEN_URL = "json/openDeposit";

    public static OpenDepositRequest changeEvent(long productId, DepositOpenServiceForm form) {
        return new OpenDepositRequest(CHANGE_EVENT_URL, productId, form);
    }

    public static OpenDepositRequest open(long productId, DepositOpenServiceForm form) {
        return new OpenDepositRequest(OPEN_URL, productId, form);
    }

    private OpenDepositRequest(String url, long productId, DepositOpenServiceForm form) {
        super(url, NetworkConnection.Method.POST);
        // gson and requestObject come from JsonRequest. The form is turned into a JSON tree first
        // and productId is added to that tree afterwards, so it is sent alongside the form's own
        // fields.
        requestObject = (JsonObject) gson.toJsonTree(form, DepositOpenServiceForm.class);
        requestObject.addProperty("productId", productId);
    }

    @Override
    public Bundle parse(String data) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(data);

        Bundle result = new Bundle();
        // The key is CHANGE_EVENT_URL for both the change-event and the open variant, so callers
        // read the form with that key whichever factory built the request.
        result.putParcelable(CHANGE_EVENT_URL, DepositOpenForm.parse(json));
        return result;
    }

    private OpenDepositRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OpenDepositRequest> CREATOR = new Parcelable.Creator<OpenDepositRequest>() {
        @Override
        public OpenDepositRequest createFromParcel(Parcel in) {
            return new OpenDepositRequest(in);
        }

        @Override
        public OpenDepositRequest[] newArray(int size) {
            return new OpenDepositRequest[size];
        }
    };
}

/*
 * Builds the two call-back requests. One fetches the call-back form for a bank and date; the other
 * submits the filled fields as a call-back order. Both post the bank id. parse extracts a
 * CallBackForm only for form requests and returns an empty bundle for orders.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CallBackForm;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CallBackRequest extends Request {
    public static final String FORM_URL = "json/callBackForm";
    private static final String ACTION_URL = "json/callBackOrder";

    public final static Parcelable.Creator<CallBackRequest> CREATOR = new Parcelable.Creator<CallBackRequest>() {
        @Override
        public CallBackRequest createFromParcel(final Parcel in) {
            return new CallBackRequest(in);
        }

        @Override
        public CallBackRequest[] newArray(final int size) {
            return new CallBackRequest[size];
        }
    };

    /**
     * Returned as the base Request type; the date parameter follows the bank id added by the
     * constructor.
     */
    public static Request requestForm(Long bankId, String dateCallback) {
        Request request = new CallBackRequest(FORM_URL, bankId);
        request.appendParameter("date", dateCallback);
        return request;
    }

    public static Request action(long bankId, List<FieldToServer> fields) {
        Request request = new CallBackRequest(ACTION_URL, bankId);
        // A null field list sends the order with only the bank id; otherwise each field is
        // appended under its request key.
        if (fields != null) {
            for (FieldToServer field : fields)
                request.appendParameter(field.getReqKey(), field.getValue());
        }
        return request;
    }

    private CallBackRequest(String urlPostfix, Long bankId) {
        super(urlPostfix, NetworkConnection.Method.POST);
        appendParameter("bankId", bankId);
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject jo = ErrorHandler.processErrors(json);
        Bundle bundle = new Bundle();
        // Order replies are still checked for errors, but they add nothing to the bundle.
        if (getUrl().contains(FORM_URL)) {
            // The parsed form is stored under FORM_URL, which callers use as the key.
            bundle.putParcelable(FORM_URL, CallBackForm.parse(jo));
        }

        return bundle;
    }

    private CallBackRequest(final Parcel in) {
        super(in);
    }
}

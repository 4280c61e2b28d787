/*
 * Fetches the state history of one payment order from json/paymentStates, along with whether it
 * can be revoked and optional revocation details. parse tolerates a missing reply object or states
 * array and skips entries that State.parse rejects. The returned Bundle always holds a list, a
 * boolean and a revoke-info entry that may be null.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PaymentStatesRequest extends Request {

    public static final String URL = "json/paymentStates";
    /**
     * Result array of {@link State} objects.
     */
    public static final String BUNDLE_PAYMENT_STATES = "com.ftc.faktura.extra.PaymentStatesResponse";
    /**
     * Result optionally {@link RevokeInfo} object.
     */
    public static final String REVOKE_INFO = "revokeInfo";

    public static final String CAN_REVOKE = "canRevoke";

    public PaymentStatesRequest(PfmOperation operation) {
        super(URL, NetworkConnection.Method.POST);
        // Only the order id is taken from the operation; the rest of the PfmOperation is not sent.
        appendParameter("orderId", operation.getOrderId());
    }


    @Override
    public Bundle parse(String data) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(data);
        JSONArray jsonArray = json == null ? null : json.optJSONArray("states");

        // Defaults to false both when the reply object is null and when the field is missing.
        boolean canRevoke = json != null && json.optBoolean(CAN_REVOKE);

        RevokeInfo revokeInfo = null;
        if (json != null) {
            // RevokeInfo is built whenever a reply object exists, even without a revokeInfo field;
            // in that case optJSONObject passes null to the constructor.
            revokeInfo = new RevokeInfo(json.optJSONObject(REVOKE_INFO));
        }
        int length = jsonArray == null ? 0 : jsonArray.length();

        ArrayList<State> list = new ArrayList<>(length);
        if (length > 0) {
            for (int i = 0; i < length; ++i) {
                // Example: a states array of three entries where State.parse returns null for one
                // yields a list of two. A missing array gives an empty list, never null.
                State state = State.parse(jsonArray.optJSONObject(i));
                if (state != null) {
                    list.add(state);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_PAYMENT_STATES, list);
        bundle.putBoolean(CAN_REVOKE, canRevoke);
        bundle.putParcelable(REVOKE_INFO, revokeInfo);
        return bundle;
    }

    private PaymentStatesRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PaymentStatesRequest> CREATOR = new Parcelable.Creator<PaymentStatesRequest>() {
        @Override
        public PaymentStatesRequest createFromParcel(Parcel in) {
            return new PaymentStatesRequest(in);
        }

        @Override
        public PaymentStatesRequest[] newArray(int size) {
            return new PaymentStatesRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}

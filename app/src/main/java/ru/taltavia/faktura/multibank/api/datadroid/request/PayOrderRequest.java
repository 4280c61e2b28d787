/*
 * Builds the POST request to json/payOrder that pays an order, identified by id, with a sum from a
 * source, with an optional group-payment variant. Its two public constructors chain, and parsing
 * and parceling come from PayRequest.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PayOrderRequest extends PayRequest {
    public static final String URL = "json/payOrder";

    public PayOrderRequest(String from, String sum, long orderId, String templateId, String pfmCategory,
                           boolean groupPay, String groupPayId, String groupPayOrderId) {
        // Delegates to the five-argument constructor so the base parameters are appended first,
        // then adds the three group-payment parameters that the shorter form leaves out.
        this(from, sum, orderId, templateId, pfmCategory);
        appendParameter("groupPay", groupPay);
        appendParameter("groupPayId", groupPayId);
        appendParameter("groupPayOrderId", groupPayOrderId);
    }

    public PayOrderRequest(String from, String sum, long orderId, String templateId,
                           String pfmCategory) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("from", from);
        appendParameter("sum", sum);
        appendParameter("orderId", orderId);
    }

    private PayOrderRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PayOrderRequest> CREATOR = new Parcelable.Creator<PayOrderRequest>() {
        @Override
        public PayOrderRequest createFromParcel(Parcel in) {
            return new PayOrderRequest(in);
        }

        @Override
        public PayOrderRequest[] newArray(int size) {
            return new PayOrderRequest[size];
        }
    };
}

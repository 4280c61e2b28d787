/*
 * Sends an FPS transfer. PayRequest receives the URL, the template id and the PFM category. The
 * request appends the sending and payee bank ids, each form field under its request key, the
 * flow's log id, the group-pay details and the readyToConfirm flag. It does not override parse
 * here. When verifyError gets a "service form has been changed" code, it returns the updated
 * FpsTransfer form in a Bundle under the URL key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.FpsTransfer;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.util.IdentifierForLogs;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FpsTransferRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {

    public static final Parcelable.Creator<FpsTransferRequest> CREATOR =
            new Parcelable.Creator<FpsTransferRequest>() {
                @Override
                public FpsTransferRequest createFromParcel(final Parcel in) {
                    return new FpsTransferRequest(in);
                }

                @Override
                public FpsTransferRequest[] newArray(final int size) {
                    return new FpsTransferRequest[size];
                }
            };
    public static final String URL = "json/fpsTransfer";

    public FpsTransferRequest(long bankId, FormLayout formLayout, String templateId,
                              String pfmCategory, String payeeBankId,
                              IdentifierForLogs identifierForLogs,
                              boolean groupPay, String groupPayId, String groupPayOrderId, boolean readyToConfirm) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);

        // This bankId comes from the caller, not from BanksHelper's selected bank as in most other
        // requests here.
        appendParameter("bankId", bankId);
        appendParameter("payeeBankId", payeeBankId);

        // The form fields are appended between the bank ids and the log and group-pay parameters.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }

        // identifierForLogs must be non-null, because getLogFlowId is called on it directly.
        appendParameter("logFlowId", identifierForLogs.getLogFlowId());
        appendParameter("groupPay", groupPay);
        // The groupPayId and groupPayOrderId values are appended as given, even when they are
        // null.
        appendParameter("groupPayId", groupPayId);
        appendParameter("groupPayOrderId", groupPayOrderId);
        appendParameter("readyToConfirm", readyToConfirm);
    }

    protected FpsTransferRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle verifyError(int errorCode, JSONObject innerObject) {
        // Only SERVICE_FORM_HAS_BEEN_CHANGED yields a Bundle. Any other error code returns null.
        if (errorCode == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {
            Bundle bundle = new Bundle();
            // The changed form is rebuilt with FpsTransfer.parse from the error's inner object.
            bundle.putParcelable(URL, FpsTransfer.parse(innerObject));
            return bundle;
        }
        return null;
    }
}

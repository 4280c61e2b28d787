/*
 * Sends an FPS payment to an organization. PayRequest receives the URL, the template id and the
 * PFM category. This class appends the optional display names and then every form field under its
 * own request key. It does not override parse here. It implements VerifyErrorListener, so a
 * "service form has been changed" error code makes verifyError return the updated QrFormParams in
 * a Bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.QrFormParams;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FpsTransferOrgRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {
    public static final Parcelable.Creator<FpsTransferOrgRequest> CREATOR =
            new Parcelable.Creator<FpsTransferOrgRequest>() {
                @Override
                public FpsTransferOrgRequest createFromParcel(final Parcel in) {
                    return new FpsTransferOrgRequest(in);
                }

                @Override
                public FpsTransferOrgRequest[] newArray(final int size) {
                    return new FpsTransferOrgRequest[size];
                }
            };
    public static final String URL = "json/fpsTransferOrg";

    public FpsTransferOrgRequest(String toTSCNameValue, String toNameValue,
                                 FormLayout formLayout, String templateId, String pfmCategory) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        // tscName and orgName are appended only when non-null.
        if (toTSCNameValue != null) {
            appendParameter("tscName", toTSCNameValue);
        }
        if (toNameValue != null) {
            appendParameter("orgName", toNameValue);
        }
        // Each field is sent under its own getReqKey() name, so the form layout defines the rest
        // of the request's keys.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    protected FpsTransferOrgRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle verifyError(int errorCode, JSONObject innerObject) {
        if (errorCode == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {
            Bundle bundle = new Bundle();
            // The changed form is parsed from the error's inner object into QrFormParams and
            // stored under the URL key.
            bundle.putParcelable(URL, QrFormParams.parse(innerObject));
            return bundle;
        }
        return null;
    }
}

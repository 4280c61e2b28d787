/*
 * One request class serves three endpoints: static factories pass different URLs to a shared
 * private constructor. parse tells the variants apart only by whether the request URL ends with
 * FORM_URL. The form reply becomes a CreditDeliveryFormApplication. Sign and cancel replies are
 * reduced to a message and then followed by a local broadcast. The broadcast action matches
 * CreditApplicationsRequest.UPDATE_APPLICATIONS, so receivers registered with that filter reload
 * the main-page application.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CreditDeliveryFormApplication;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Actions on a credit application: the delivery form for it, signing it and cancelling it.
 * Signing and cancelling return the server message under "confirmHtml" and tell the application
 * lists to update ("upd_m_app").
 */
public class CreditApplicationActonRequest extends Request {

    public static final String FORM_URL = "json/deliveryFormCreditApplication";
    private static final String SIGN_URL = "json/signCreditApplication";
    private static final String CANCEL_URL = "json/cancelCreditApplication";

    public static final Parcelable.Creator<CreditApplicationActonRequest> CREATOR = new Parcelable.Creator<CreditApplicationActonRequest>() {
        @Override
        public CreditApplicationActonRequest createFromParcel(final Parcel in) {
            return new CreditApplicationActonRequest(in);
        }

        @Override
        public CreditApplicationActonRequest[] newArray(final int size) {
            return new CreditApplicationActonRequest[size];
        }
    };

    /**
     * The delivery form, returned under {@link #FORM_URL}.
     */
    public static CreditApplicationActonRequest getForm() {
        // The form is not tied to an application, so null goes in as the application id.
        return new CreditApplicationActonRequest(FORM_URL, null);
    }

    /**
     * @param requestType the kind of application (a limit increase is 12); null sends none
     */
    public static CreditApplicationActonRequest sign(String applicationId, Integer requestType) {
        CreditApplicationActonRequest request = new CreditApplicationActonRequest(SIGN_URL, applicationId);
        if (requestType != null) {
            // Appended after bankId and applicationId, and only by the sign variant.
            request.appendParameter("requestType", requestType.longValue());
        }
        return request;
    }

    public static CreditApplicationActonRequest cancel(String applicationId) {
        return new CreditApplicationActonRequest(CANCEL_URL, applicationId);
    }

    private CreditApplicationActonRequest(String url, String applicationId) {
        super(url, NetworkConnection.Method.POST);
        // Every variant carries the selected bank, read at construction, and the application id,
        // even when that id is null.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("applicationId", applicationId);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A suffix check: a URL ending in the form path takes the form branch, and sign and cancel
        // fall through to the message branch.
        if (getUrl().endsWith(FORM_URL)) {
            bundle.putParcelable(FORM_URL, new CreditDeliveryFormApplication(ErrorHandler.processErrors(response)));
            // Returning here means that loading the form never sends the update broadcast.
            return bundle;
        }
        String message = ErrorHandler.getMessage(response);
        // Sent only after getMessage returns without throwing, so a reply it rejects does not
        // trigger a reload. This literal must stay equal to
        // CreditApplicationsRequest.UPDATE_APPLICATIONS.
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(new Intent("upd_m_app"));
        bundle.putString("confirmHtml", message);
        return bundle;
    }

    private CreditApplicationActonRequest(final Parcel in) {
        super(in);
    }
}

/*
 * Posts the account id and every field of the closing form, each under its own request key, to the
 * close-account endpoint. parse passes itself to ErrorHandler.processErrors as a
 * VerifyErrorListener, so a server error can be answered through verifyError with a bundle instead
 * of ending the request with nothing. On success the reply's "message" string becomes the
 * confirmation HTML.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Closes an account with the fields of the closing form (where the balance goes). The server
 * message comes back under "confirmHtml"; an application already sent (code 15) comes back in the
 * error details as its document, under {@link AccountCloseFormRequest#URL}.
 */
public class CloseAccountRequest extends Request implements ErrorHandler.VerifyErrorListener {

    private static final String URL = "json/closeAccount";

    public static final Parcelable.Creator<CloseAccountRequest> CREATOR = new Parcelable.Creator<CloseAccountRequest>() {
        @Override
        public CloseAccountRequest createFromParcel(final Parcel in) {
            return new CloseAccountRequest(in);
        }

        @Override
        public CloseAccountRequest[] newArray(final int size) {
            return new CloseAccountRequest[size];
        }
    };

    public CloseAccountRequest(long accountId, FormLayout formLayout) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("accountId", accountId);
        // Fields are appended in the form's order, after bankId and accountId. A null formLayout
        // throws NullPointerException here.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    private CloseAccountRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        // Registering this object as the listener is what routes error codes to verifyError.
        JSONObject json = ErrorHandler.processErrors(response, this, false);
        Bundle bundle = new Bundle();
        // When processErrors returns null, no lookup is made and confirmHtml is stored as null.
        bundle.putString("confirmHtml", json == null ? null : JsonParser.getNullableString(json, "message"));
        return bundle;
    }

    /**
     * Code 15: the application was already sent; its document goes to the error details.
     */
    @Override
    public Bundle verifyError(int code, JSONObject innerObject) {
        // For any other code, or an error without an inner object, verifyError returns null and
        // supplies no bundle.
        if (code != ErrorHandler.REQUEST_ALREADY_SENT || innerObject == null) return null;
        // The inner org.json object is turned into text and read back with Gson into a Document.
        Document doc = FakturaApp.gson.fromJson(innerObject.toString(), Document.class);
        // Runs before the document is stored, so the stored Parcelable already carries its result.
        doc.setProductNameForAccountDoc();
        Bundle bundle = new Bundle();
        // The document is stored under another class's URL constant, not under this request's own
        // URL.
        bundle.putParcelable(AccountCloseFormRequest.URL, doc);
        return bundle;
    }
}

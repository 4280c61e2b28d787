/*
 * Posts a free-form document to the server, built by one of three constructors: a plain offer
 * reference, an offer with form fields, or a photo document with a comment, location and file.
 * After a reply, parse reads the server message as confirmation HTML and broadcasts a local intent
 * carrying the offer id. That id is the only state kept in a field, and it is written to and read
 * from the parcel after the base fields.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendFreeDocRequest extends Request {

    public static final String URL = "json/sendFreeDoc";

    private String offerId;

    public SendFreeDocRequest(String onlineOfferId, long docTypeId) {
        super(URL, NetworkConnection.Method.POST);
        // Here the offer id is sent under the key onlineOfferId, while the form constructor below
        // sends it under offerId.
        appendParameter("onlineOfferId", onlineOfferId);
        appendParameter("docTypeId", docTypeId);
        offerId = onlineOfferId;
    }

    public SendFreeDocRequest(boolean photoDoc,
                              Long onlineOfferId,
                              long docTypeId,
                              Long bankId,
                              Long absId,
                              FormLayout formLayout) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("photoDoc", photoDoc);
        appendParameter("offerId", onlineOfferId);
        appendParameter("docTypeId", docTypeId);
        appendParameter("bankId", bankId);
        appendParameter("absId", absId);
        // Each form field is appended under its own request key. formLayout must be non-null, or
        // the loop throws NullPointerException.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
        // String.valueOf on a null Long gives the text "null", so this constructor never leaves
        // offerId null.
        offerId = String.valueOf(onlineOfferId);
    }

    public SendFreeDocRequest(boolean photoDoc,
                              long docTypeId,
                              Long bankId,
                              String comment,
                              Double latitude,
                              Double longitude,
                              Float accuracy,
                              String file) {
        // This constructor leaves offerId unset, so the broadcast from parse carries a null
        // free_doc_id.
        super(URL, NetworkConnection.Method.POST);
        appendParameter("photoDoc", photoDoc);
        appendParameter("docTypeId", docTypeId);
        appendParameter("bankId", bankId);
        appendParameter("comment", comment);
        appendParameter("latitude", latitude);
        appendParameter("longitude", longitude);
        appendParameter("accuracy", accuracy);
        appendParameter("file", file);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        String message = ErrorHandler.getMessage(response);
        Intent intent = new Intent("free_doc_is_answered");
        // Listeners receive offerId under free_doc_id, and the broadcast is sent only after
        // getMessage has returned.
        intent.putExtra("free_doc_id", offerId);
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(intent);
        Bundle o = new Bundle();
        o.putString("confirmHtml", message);
        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(offerId);
    }

    public static final Creator<SendFreeDocRequest> CREATOR = new Creator<SendFreeDocRequest>() {
        public SendFreeDocRequest createFromParcel(Parcel in) {
            return new SendFreeDocRequest(in);
        }

        public SendFreeDocRequest[] newArray(int size) {
            return new SendFreeDocRequest[size];
        }
    };

    private SendFreeDocRequest(Parcel in) {
        super(in);
        offerId = in.readString();
    }
}

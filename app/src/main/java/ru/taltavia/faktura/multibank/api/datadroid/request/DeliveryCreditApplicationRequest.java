/*
 * Sends a JSON POST body to json/deliveryCreditApplication saying how a credit application's
 * result should be delivered: whether as a card, through which filial, and optionally to which
 * address. Once the response passes ErrorHandler.processErrors, it sends a local broadcast and
 * returns no data. Listeners therefore learn of the change through the broadcast rather than
 * through the result bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DeliveryCreditApplicationRequest extends JsonRequest {

    public static final String URL = "json/deliveryCreditApplication";

    public DeliveryCreditApplicationRequest(final String idApplication, boolean isCardDelivery, final String filialId, final CreditUserForm.Address address) {
        super(URL, NetworkConnection.Method.POST);

        // The body is a JSON object rather than form parameters, built in the requestObject field
        // that comes from JsonRequest.
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        requestObject.addProperty("applicationId", idApplication);
        requestObject.addProperty("card", isCardDelivery);
        requestObject.addProperty("filialId", filialId);
        // A null address leaves deliveryAddress out of the body entirely; otherwise gson
        // serializes it as a CreditUserForm.Address tree.
        if (address != null) {
            requestObject.add("deliveryAddress", gson.toJsonTree(address, CreditUserForm.Address.class));
        }

    }

    @Override
    public Bundle parse(final String jsonString) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(jsonString);
        // Not reached if processErrors throws, so receivers of upd_m_app only hear about requests
        // whose response passed error processing.
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(new Intent("upd_m_app"));

        return null;
    }

    private DeliveryCreditApplicationRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeliveryCreditApplicationRequest> CREATOR = new Parcelable.Creator<DeliveryCreditApplicationRequest>() {
        @Override
        public DeliveryCreditApplicationRequest createFromParcel(final Parcel in) {
            return new DeliveryCreditApplicationRequest(in);
        }

        @Override
        public DeliveryCreditApplicationRequest[] newArray(final int size) {
            return new DeliveryCreditApplicationRequest[size];
        }

    };
}

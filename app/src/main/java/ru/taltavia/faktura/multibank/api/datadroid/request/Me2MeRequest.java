/*
 * Sends a me2me transfer request as form parameters and parses the reply into a
 * CompletedOperation. The receiving bank id is taken from BanksHelper when the request is built.
 * The payer bank, amount and comment come from the caller. The template name and id are read back
 * from the request when the reply is parsed.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class Me2MeRequest extends Request {
    public static final String URL = "json/me2meRequest";

    public static final Parcelable.Creator<Me2MeRequest> CREATOR = new Parcelable.Creator<Me2MeRequest>() {
        public Me2MeRequest createFromParcel(final Parcel in) {
            return new Me2MeRequest(in);
        }

        public Me2MeRequest[] newArray(final int size) {
            return new Me2MeRequest[size];
        }
    };

    public Me2MeRequest(String payerBankId, String sum, String message) {
        super(URL, NetworkConnection.Method.POST);
        // bankId is the currently selected bank, read at construction, and is separate from
        // payerBankId supplied by the caller; the amount is sent as the string given.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("amount", sum);
        appendParameter("comment", message);
        appendParameter("payerBankId", payerBankId);
    }

    private Me2MeRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        // The checked reply becomes a CompletedOperation stored under op_inf, with both flags
        // false and the template name and id looked up among this request's own parameters by
        // those names.
        JSONObject jobj = ErrorHandler.processErrors(response);
        Bundle data = new Bundle();
        data.putParcelable("op_inf", new CompletedOperation(
                jobj, false,
                false,
                getParameterValue("templateName"),
                getParameterValue("templateId")));
        return data;
    }

}

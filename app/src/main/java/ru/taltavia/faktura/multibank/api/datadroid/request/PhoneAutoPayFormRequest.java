/*
 * Requests the phone auto-payment form for a phone number and service id, for the selected bank,
 * optionally for an existing auto-payment by id. The reply is turned into a PhoneAutoPayForm
 * stored under the URL constant as its Bundle key, plus the agreement text under AGREEMENT_TEXT.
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
import ru.taltavia.faktura.multibank.model.PhoneAutoPayForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PhoneAutoPayFormRequest extends Request {
    public static final String URL = "json/getPhoneAutoPayForm";
    public static final String AGREEMENT_TEXT = "agreementText";

    public PhoneAutoPayFormRequest(String phone, String operatorId, Long phoneAutoPayFormId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("phoneNumber", phone);
        appendParameter("serviceId", operatorId);
        // phoneAutoPayFormId is a boxed Long so it can be null, and it is appended whether or not
        // it is set.
        appendParameter("phoneAutoPayId", phoneAutoPayFormId);
    }

    @Override
    public Bundle parse(String data) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(data);
        Bundle result = new Bundle();
        // Both values are read from the same reply object. The form key is the endpoint path
        // itself, so callers must use URL to fetch it.
        result.putParcelable(URL, PhoneAutoPayForm.parse(json));
        result.putString(AGREEMENT_TEXT, JsonParser.getNullableString(json, "agreement"));
        return result;
    }

    private PhoneAutoPayFormRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PhoneAutoPayFormRequest> CREATOR = new Parcelable.Creator<PhoneAutoPayFormRequest>() {
        @Override
        public PhoneAutoPayFormRequest createFromParcel(Parcel in) {
            return new PhoneAutoPayFormRequest(in);
        }

        @Override
        public PhoneAutoPayFormRequest[] newArray(int size) {
            return new PhoneAutoPayFormRequest[size];
        }
    };
}

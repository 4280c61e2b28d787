/*
 * Asks, for the selected bank, for the address of an external credit selection form, and returns
 * the "url" field of the reply in a Bundle under URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Ссылка на внешнюю форму подбора кредитных продуктов.
 */
public class GetCreditProductsUrlRequest extends Request {

    public static final String URL = "json/getExternalCreditUserForm";
    public static final Parcelable.Creator<GetCreditProductsUrlRequest> CREATOR = new Parcelable.Creator<GetCreditProductsUrlRequest>() {
        @Override
        public GetCreditProductsUrlRequest createFromParcel(final Parcel source) {
            return new GetCreditProductsUrlRequest(source);
        }

        @Override
        public GetCreditProductsUrlRequest[] newArray(final int size) {
            return new GetCreditProductsUrlRequest[size];
        }
    };

    public GetCreditProductsUrlRequest() {
        super(URL, NetworkConnection.Method.POST);

        // The only parameter is the bank id that is selected when the request is constructed.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(response);

        // optString returns an empty string when "url" is missing, so callers get null only when
        // processErrors returned no object.
        String resultUrl = null == json ? null : json.optString("url");

        Bundle bundle = new Bundle();
        // Callers read the address with bundle.getString(GetCreditProductsUrlRequest.URL).
        bundle.putString(URL, resultUrl);

        return bundle;
    }

    private GetCreditProductsUrlRequest(final Parcel source) {
        super(source);
    }
}

/*
 * Posts the selected bank, the credit product, the pprId and an optional request type to the
 * credit-user-form endpoint. It wraps the processed JSON reply in a CreditUserForm stored under
 * URL. URL is public and serves as both the endpoint and the bundle key, so callers read the
 * result with the same constant.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the questionnaire of a credit application for a credit product, returned under
 * {@link #URL}.
 */
public class CreditUserFormRequest extends Request {

    public static final String URL = "json/getCreditUserForm";

    public static final Parcelable.Creator<CreditUserFormRequest> CREATOR = new Parcelable.Creator<CreditUserFormRequest>() {
        @Override
        public CreditUserFormRequest createFromParcel(final Parcel in) {
            return new CreditUserFormRequest(in);
        }

        @Override
        public CreditUserFormRequest[] newArray(final int size) {
            return new CreditUserFormRequest[size];
        }
    };

    /**
     * @param requestType the kind of application (a limit increase is 12); null sends none
     */
    public CreditUserFormRequest(String productId, Long pprId, Integer requestType) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("productId", productId);
        // pprId is a boxed Long and is appended even when null, unlike requestType.
        appendParameter("pprId", pprId);
        if (requestType != null) {
            appendParameter("requestType", requestType.longValue());
        }
    }

    private CreditUserFormRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // processErrors' result goes straight to the CreditUserForm constructor with no null check
        // here.
        bundle.putParcelable(URL, new CreditUserForm(ErrorHandler.processErrors(response)));
        return bundle;
    }
}

/*
 * Requests the form for opening an account for one product by POSTing productId to
 * json/accountOpenForm. parse passes the response through ErrorHandler.processErrors, and any
 * CustomRequestException it raises propagates to the caller. The resulting JSON is parsed into an
 * AccountOpenForm and returned in a Bundle under the URL key. Unlike the closing-form request,
 * this one gives no listener for special error codes.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.AccountOpenForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Подаём заявку на открытие счёта
 */
public class AccountOpenFormRequest extends Request {
    public static final String URL = "json/accountOpenForm";

    public AccountOpenFormRequest(long productId) {
        super(URL, NetworkConnection.Method.POST);
        this.appendParameter("productId", productId);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // This single-argument form supplies no VerifyErrorListener, so no error code is turned
        // into another kind of result here.
        JSONObject resultJson = ErrorHandler.processErrors(jsonString);
        AccountOpenForm accountOpenForm = AccountOpenForm.parse(resultJson);
        Bundle bundle = new Bundle();
        // Callers read the form back using the URL constant as the key.
        bundle.putParcelable(URL, accountOpenForm);
        return bundle;
    }

    /**
     * Only CREATOR uses this constructor; the productId parameter comes back through the base
     * class.
     */
    private AccountOpenFormRequest(Parcel source) {
        super(source);
    }


    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static final Parcelable.Creator<AccountOpenFormRequest> CREATOR = new Parcelable.Creator<AccountOpenFormRequest>() {
        @Override
        public AccountOpenFormRequest createFromParcel(Parcel source) {
            return new AccountOpenFormRequest(source);
        }

        @Override
        public AccountOpenFormRequest[] newArray(int size) {
            return new AccountOpenFormRequest[size];
        }
    };

}

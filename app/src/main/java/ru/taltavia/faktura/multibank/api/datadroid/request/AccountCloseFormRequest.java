/*
 * Requests the closing form for one account by POSTing its id to json/accountCloseForm. parse
 * checks the response through ErrorHandler.processErrors, parses an AccountCloseForm and returns
 * it in a Bundle under the URL key. The request also passes itself to the handler as its
 * VerifyErrorListener. For error code 15, verifyError turns the error's inner object into a
 * Document and stores it under that same URL key, so readers of the bundle must be ready for
 * either type.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.AccountCloseForm;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Подаём заявку на закрытие счёта
 */
public class AccountCloseFormRequest extends Request implements ErrorHandler.VerifyErrorListener {
    public static final String URL = "json/accountCloseForm";

    public AccountCloseFormRequest(long accountId) {
        super(URL, NetworkConnection.Method.POST);
        this.appendParameter("accountId", accountId);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // Passing this request hands it to ErrorHandler as the VerifyErrorListener; the meaning of
        // the true flag is defined inside ErrorHandler.
        JSONObject resultJson = ErrorHandler.processErrors(jsonString, this, true);
        AccountCloseForm accountCloseForm = AccountCloseForm.parse(resultJson);
        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, accountCloseForm);
        return bundle;
    }


    @Override
    public Bundle verifyError(int code, JSONObject innerObject) {
        Bundle b = null;
        // Only code 15 gets a bundle; every other code leaves b null.
        if (code == 15) {
            // Gson maps the inner error JSON onto a Document, and setProductNameForAccountDoc
            // fills in its product name before it is parceled under the URL key.
            Document doc = FakturaApp.gson.fromJson(innerObject.toString(), Document.class);
            doc.setProductNameForAccountDoc();
            b = new Bundle();
            b.putParcelable(URL, doc);
        }
        return b;
    }

    /**
     * Only CREATOR uses this constructor; the base class restores the accountId parameter.
     */
    private AccountCloseFormRequest(Parcel source) {
        super(source);
    }


    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static final Parcelable.Creator<AccountCloseFormRequest> CREATOR = new Parcelable.Creator<AccountCloseFormRequest>() {
        @Override
        public AccountCloseFormRequest createFromParcel(Parcel source) {
            return new AccountCloseFormRequest(source);
        }

        @Override
        public AccountCloseFormRequest[] newArray(int size) {
            return new AccountCloseFormRequest[size];
        }
    };

}

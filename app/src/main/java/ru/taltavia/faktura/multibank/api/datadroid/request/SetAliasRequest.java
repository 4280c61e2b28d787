/*
 * Posts a phone-number alias for a card under the currently selected bank, and returns an empty
 * bundle once the reply passes error processing.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SetAliasRequest extends Request {

    public static final String URL = "json/setAlias";

    public SetAliasRequest(String phoneNumber, String cardId) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is taken from BanksHelper when the request is built, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("cardId", cardId);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(response);
        // Returns an empty Bundle rather than null, so callers can read it without a null check;
        // it holds no keys.
        return new Bundle();
    }

    public static final Creator<SetAliasRequest> CREATOR = new Creator<SetAliasRequest>() {
        public SetAliasRequest createFromParcel(Parcel in) {
            return new SetAliasRequest(in);
        }

        public SetAliasRequest[] newArray(int size) {
            return new SetAliasRequest[size];
        }
    };

    private SetAliasRequest(Parcel in) {
        super(in);
    }
}

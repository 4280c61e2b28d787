/*
 * Asks the json/openBrokerageAccount endpoint, for the currently selected bank, about opening a
 * brokerage account and an IIS, and hands back the two string fields of the reply. The public key
 * constants serve both as the JSON field names and as the keys of the result Bundle, so callers
 * read the Bundle with the same names the server uses.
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
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class OpenBrokerageAccountRequest extends Request {

    public static final String URL = "json/openBrokerageAccount";
    public static final String OPEN_BROKER_ACCOUNT = "openBrokerageAccount";
    public static final String OPEN_IIS = "openIIS";

    public OpenBrokerageAccountRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, at construction, so a later change of selected bank does not
        // affect a request already built.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String data) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(data);
        // Whatever JsonParser.getNullableString returns, null included, is put into the Bundle
        // unchanged under the same key.
        String openBrokerageAccount = JsonParser.getNullableString(jsonObject, OPEN_BROKER_ACCOUNT);
        String openIIS = JsonParser.getNullableString(jsonObject, OPEN_IIS);
        Bundle bundle = new Bundle();
        bundle.putString(OPEN_BROKER_ACCOUNT, openBrokerageAccount);
        bundle.putString(OPEN_IIS, openIIS);
        return bundle;
    }

    private OpenBrokerageAccountRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OpenBrokerageAccountRequest> CREATOR = new Parcelable.Creator<OpenBrokerageAccountRequest>() {
        @Override
        public OpenBrokerageAccountRequest createFromParcel(Parcel in) {
            return new OpenBrokerageAccountRequest(in);
        }

        @Override
        public OpenBrokerageAccountRequest[] newArray(int size) {
            return new OpenBrokerageAccountRequest[size];
        }
    };
}

/*
 * Posts a JSON body that sets the default me2me account for the selected bank, together with the
 * list of chosen banks. The reply is only checked for errors.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class Me2MeSetDefAccRequest extends JsonRequest {
    public static final String URL = "json/me2meSetDefAcc";

    public static final Parcelable.Creator<Me2MeSetDefAccRequest> CREATOR = new Parcelable.Creator<Me2MeSetDefAccRequest>() {
        public Me2MeSetDefAccRequest createFromParcel(final Parcel in) {
            return new Me2MeSetDefAccRequest(in);
        }

        public Me2MeSetDefAccRequest[] newArray(final int size) {
            return new Me2MeSetDefAccRequest[size];
        }
    };

    public Me2MeSetDefAccRequest(String accountRowId, ArrayList<String> selectedBanks) {
        super(URL, NetworkConnection.Method.POST);
        // The body is built directly into requestObject inherited from JsonRequest. bankId is
        // converted with Long.valueOf and sent as a number, and accountId is sent as a string.
        // gson turns selectedBanks into a JSON array, so a two-item list of strings becomes a
        // two-element array.
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", Long.valueOf(BanksHelper.getSelectedBankId()));
        requestObject.addProperty("accountId", accountRowId);
        requestObject.add("selectedBanks", gson.toJsonTree(selectedBanks, ArrayList.class));
    }

    private Me2MeSetDefAccRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // The reply content is ignored; once processErrors returns, an empty non-null Bundle is
        // the result.
        ErrorHandler.processErrors(jsonString);

        Bundle data = new Bundle();
        return data;
    }
}

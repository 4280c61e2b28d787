/*
 * Sends the selected bank id and an account value to the set-default-account endpoint. parse
 * returns the reply's "info" text as a String in a Bundle under the URL key. The class has no
 * fields of its own, so parcelling relies only on Request.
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

public class FpsSetDefAccRequest extends Request {
    public static final Parcelable.Creator<FpsSetDefAccRequest> CREATOR =
            new Parcelable.Creator<FpsSetDefAccRequest>() {
                @Override
                public FpsSetDefAccRequest createFromParcel(final Parcel in) {
                    return new FpsSetDefAccRequest(in);
                }

                @Override
                public FpsSetDefAccRequest[] newArray(final int size) {
                    return new FpsSetDefAccRequest[size];
                }
            };
    public static final String URL = "json/fpsSetDefAcc";

    public FpsSetDefAccRequest(String auxInfo) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // The auxInfo argument is sent under the name "account".
        appendParameter("account", auxInfo);
    }

    private FpsSetDefAccRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject errorsJSONObject = ErrorHandler.processErrors(jsonString);
        Bundle bundle = new Bundle();
        // Whatever JsonParser.getNullableString returns for "info" is stored, including a null
        // value, so callers must handle a missing string.
        bundle.putString(URL, JsonParser.getNullableString(errorsJSONObject, "info"));
        return bundle;
    }
}

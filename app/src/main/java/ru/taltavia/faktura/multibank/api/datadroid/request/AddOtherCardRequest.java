/*
 * Registers a bank card by POSTing to json/addCard. The constructor first copies every parameter
 * that getParametersFromString extracts from the given url, then appends bankId, rnd and the
 * payerCard flag. parse logs the raw response and a parsed card to crashlytics, checks the
 * response through ErrorHandler.processErrors and returns a B2PCard under the URL key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Добавление банковской карты
 */
public class AddOtherCardRequest extends Request {

    public static final String URL = "json/addCard";

    public AddOtherCardRequest(String url, String rnd, boolean isWriteOff) {
        super(URL, NetworkConnection.Method.POST);
        // With a null url, only the three fixed parameters below are sent.
        if (url != null) {
            Map<String, String> params = getParametersFromString(url);
            for (String key : params.keySet()) {
                appendParameter(key, params.get(key));
            }
        }
        // The fixed parameters are appended after the copied ones; if the url also held one of
        // these keys, appendParameter decides whether it is repeated or replaced.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("rnd", rnd);
        // The isWriteOff flag goes to the server under the name payerCard.
        appendParameter("payerCard", isWriteOff);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // The whole response body is logged before the error check, so it is recorded even when
        // processErrors throws.
        FakturaApp.crashlytics.log("DROID-10448, AddOtherCardRequest:38, jsonString = " + jsonString);
        JSONObject resultJson = ErrorHandler.processErrors(jsonString);
        B2PCard cardArray = B2PCard.parse(resultJson);
        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, cardArray);
        // B2PCard.parse runs a second time just for this log line; the object logged is not the
        // one stored in the bundle.
        FakturaApp.crashlytics.log("DROID-10448, AddOtherCardRequest:43, B2PCard.parse(resultJson) = " + B2PCard.parse(resultJson));
        return bundle;
    }

    private AddOtherCardRequest(Parcel source) {
        super(source);
    }

    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static final Parcelable.Creator<AddOtherCardRequest> CREATOR = new Parcelable.Creator<AddOtherCardRequest>() {
        @Override
        public AddOtherCardRequest createFromParcel(Parcel source) {
            return new AddOtherCardRequest(source);
        }

        @Override
        public AddOtherCardRequest[] newArray(int size) {
            return new AddOtherCardRequest[size];
        }
    };

}

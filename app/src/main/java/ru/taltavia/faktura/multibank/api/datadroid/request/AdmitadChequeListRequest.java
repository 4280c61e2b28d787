/*
 * Loads the Admitad cheque list for the selected bank by POSTing bankId to json/admitadChequeList.
 * parse checks the response through ErrorHandler.processErrors, passes the JSON to
 * AdmitadChequeList.parse and returns the result in a Bundle under the URL key. The parcel
 * constructor is protected rather than private, so a subclass can also be restored from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AdmitadChequeList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class AdmitadChequeListRequest extends Request {

    public static final String URL = "json/admitadChequeList";

    public AdmitadChequeListRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once here, when the request is built.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(jsonString);
        // The checked JSON is passed on unchanged; how a null value is handled is up to
        // AdmitadChequeList.parse.
        AdmitadChequeList admitadChequeList = AdmitadChequeList.parse(json);
        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, admitadChequeList);
        return bundle;
    }

    /**
     * Because it is protected, subclasses can call this constructor; the base class restores the
     * bankId parameter.
     */
    protected AdmitadChequeListRequest(Parcel source) {
        super(source);
    }

    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static final Parcelable.Creator<AdmitadChequeListRequest> CREATOR = new Parcelable.Creator<AdmitadChequeListRequest>() {
        @Override
        public AdmitadChequeListRequest createFromParcel(Parcel source) {
            // CREATOR always builds this exact class, so a subclass that needs to be parceled must
            // supply its own CREATOR.
            return new AdmitadChequeListRequest(source);
        }

        @Override
        public AdmitadChequeListRequest[] newArray(int size) {
            return new AdmitadChequeListRequest[size];
        }
    };
}

/*
 * Builds a POST to the service-search endpoint with the selected bank and three search criteria,
 * and turns the server reply into a FoundServiceList. The constructor fixes every parameter up
 * front and parse runs once the answer arrives; parceling goes through the base class alone, since
 * no extra fields are kept.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SearchServices extends Request {

    public static final String URL = "json/searchServices";

    public SearchServices(String els, String inn, String orgName) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read from BanksHelper while the request is being built, so switching
        // banks afterwards does not change a request that already exists.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("els", els);
        appendParameter("inn", inn);
        appendParameter("orgName", orgName);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject res = ErrorHandler.processErrors(response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, FoundServiceList.parse(res));
        return bundle;
    }

    public static final Creator<SearchServices> CREATOR = new Creator<SearchServices>() {
        public SearchServices createFromParcel(Parcel in) {
            return new SearchServices(in);
        }

        public SearchServices[] newArray(int size) {
            return new SearchServices[size];
        }
    };

    private SearchServices(Parcel in) {
        super(in);
    }
}

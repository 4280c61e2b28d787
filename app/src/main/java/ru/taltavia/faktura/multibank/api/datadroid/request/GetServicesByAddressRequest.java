/*
 * Searches for services available at a postal address (city, street, house, flat) for the selected
 * bank and returns them as one FoundServiceList. The second constructor differs only in adding a
 * fromDeeplink flag to the parameters. parse wraps the parsed list in a Bundle keyed by URL, so
 * callers read the result with the same constant.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loading FoundServiceList by client address.
 */
public class GetServicesByAddressRequest extends Request {
    public static final String URL = "json/getServicesByAddress";

    public GetServicesByAddressRequest(final String city, String street, String house, String flat) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("city", city);
        appendParameter("street", street);
        appendParameter("house", house);
        appendParameter("flat", flat);
        // bankId is read when the request is built, so it reflects the bank selected at that
        // moment.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    public GetServicesByAddressRequest(final String city, String street, String house, String flat, boolean fromDeeplink) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("city", city);
        appendParameter("street", street);
        appendParameter("house", house);
        appendParameter("flat", flat);
        appendParameter("fromDeeplink", fromDeeplink);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(final String response)
            throws JSONException, CustomRequestException {

        JSONObject json = ErrorHandler.processErrors(response);
        Bundle data = new Bundle();
        // Server errors are raised by ErrorHandler before this line. Otherwise the Bundle always
        // holds the URL key, with whatever FoundServiceList.parse returns.
        data.putParcelable(URL, FoundServiceList.parse(json));

        return data;
    }

    /**
     * Declares no fields of its own, so the base Parcel state is all that is restored.
     */
    private GetServicesByAddressRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetServicesByAddressRequest> CREATOR = new Parcelable.Creator<GetServicesByAddressRequest>() {
        public GetServicesByAddressRequest createFromParcel(final Parcel in) {
            return new GetServicesByAddressRequest(in);
        }

        public GetServicesByAddressRequest[] newArray(final int size) {
            return new GetServicesByAddressRequest[size];
        }
    };
}

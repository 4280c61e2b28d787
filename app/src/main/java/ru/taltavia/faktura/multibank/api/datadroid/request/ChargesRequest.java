/*
 * Sends a POST to the subscription-charges endpoint with only the selected bank id. It passes the
 * reply through ErrorHandler.processErrors and parses the returned object into a list of
 * SubscriptionCharges, which it stores in a bundle. Exceptions from processErrors or from the list
 * parser propagate out of parse.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SubscriptionCharges;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the charges (bills) found by the user's subscriptions, returned under
 * {@link #CHARGES_LIST}.
 */
public class ChargesRequest extends Request {

    /**
     * Public bundle key, so listeners read the list back with the same constant that parse writes
     * with.
     */
    public static final String CHARGES_LIST = "chargesList";

    private static final String URL = "json/getSubscriptionCharges";

    public static final Parcelable.Creator<ChargesRequest> CREATOR = new Parcelable.Creator<ChargesRequest>() {
        @Override
        public ChargesRequest createFromParcel(final Parcel in) {
            return new ChargesRequest(in);
        }

        @Override
        public ChargesRequest[] newArray(final int size) {
            return new ChargesRequest[size];
        }
    };

    public ChargesRequest() {
        super(URL, NetworkConnection.Method.POST);
        // No filters are sent: the bank id is the only parameter the request carries.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    private ChargesRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject object = ErrorHandler.processErrors(response);
        // When processErrors gives a null object, parse stores an empty list rather than null, and
        // the list parser is never called with null.
        ArrayList<SubscriptionCharges> charges = object == null
                ? new ArrayList<>()
                : SubscriptionCharges.parseSubscriptionChargesList(object);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CHARGES_LIST, charges);
        return bundle;
    }
}

/*
 * Builds a POST request to json/sbpayDeleteAcc that sends the given id as deletedId together with
 * the selected bank id. It returns the message that ErrorHandler.getMessage takes from the
 * response.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DeleteSbpayAccountRequest extends Request {

    public static final String URL = "json/sbpayDeleteAcc";

    public DeleteSbpayAccountRequest(final long id) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // The id is only appended as a parameter and not kept in a field, so nothing beyond the
        // base request state goes into the parcel and there is no writeToParcel override.
        appendParameter("deletedId", id);
    }

    @Override
    public Bundle parse(final String jsonString) throws JSONException, CustomRequestException {

        final String status = ErrorHandler.getMessage(jsonString);

        Bundle bundle = new Bundle();
        // The message is stored with the URL string as key; parse does not call processErrors, so
        // its result comes only from getMessage.
        bundle.putString(URL, status);

        return bundle;
    }

    protected DeleteSbpayAccountRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteSbpayAccountRequest> CREATOR = new Parcelable.Creator<DeleteSbpayAccountRequest>() {
        @Override
        public DeleteSbpayAccountRequest createFromParcel(final Parcel in) {
            return new DeleteSbpayAccountRequest(in);
        }

        @Override
        public DeleteSbpayAccountRequest[] newArray(final int size) {
            return new DeleteSbpayAccountRequest[size];
        }
    };
}

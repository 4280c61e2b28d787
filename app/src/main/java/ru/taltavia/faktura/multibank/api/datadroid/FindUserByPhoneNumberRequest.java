/*
 * Builds a POST request to "json/findUserByPhoneNumber" that carries the selected bank id and a
 * phone number, and turns the server's reply into a bundle holding the parsed user record. The
 * public constructor fills in the parameters. parse sends the reply through
 * ErrorHandler.processErrors with inner-object lookup, so any non-zero result code is thrown as an
 * exception before any parsing happens. CREATOR rebuilds the request from a Parcel through the
 * private constructor.
 */
package ru.taltavia.faktura.multibank.api.datadroid;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.UserByPhoneNumberTO;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FindUserByPhoneNumberRequest extends Request {

    public static final String URL = "json/findUserByPhoneNumber";

    private FindUserByPhoneNumberRequest(Parcel in) {
        super(in);
    }

    public FindUserByPhoneNumberRequest(String phoneNumber) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read from BanksHelper when the request is built, so it reflects whichever
        // bank was selected at that moment.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("phoneNumber", phoneNumber);
    }


    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        // Passing this request lets processErrors call its listener hooks if the base class
        // implements them, and true returns the payload under "object".
        JSONObject object = ErrorHandler.processErrors(response, this, true);
        Bundle bundle = new Bundle();
        // The result is stored under URL itself as the key, so callers read it back with
        // FindUserByPhoneNumberRequest.URL.
        bundle.putParcelable(URL, UserByPhoneNumberTO.parse(object));
        return bundle;
    }

    public static final Parcelable.Creator<FindUserByPhoneNumberRequest> CREATOR = new Parcelable.Creator<FindUserByPhoneNumberRequest>() {
        @Override
        public FindUserByPhoneNumberRequest createFromParcel(Parcel in) {
            return new FindUserByPhoneNumberRequest(in);
        }

        @Override
        public FindUserByPhoneNumberRequest[] newArray(int size) {
            return new FindUserByPhoneNumberRequest[size];
        }
    };
}

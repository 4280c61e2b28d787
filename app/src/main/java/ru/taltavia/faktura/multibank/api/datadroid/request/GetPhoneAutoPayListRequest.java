/*
 * Requests the phone auto-payment list for the bank currently selected in the app and returns it
 * as a PhoneAutoPayList in a Bundle. The constructor sends the bank id as read at construction
 * time. parse builds the list object directly from the checked reply.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.PhoneAutoPayList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetPhoneAutoPayListRequest extends Request {
    public static final String URL = "json/getPhoneAutoPayList";

    public GetPhoneAutoPayListRequest() {
        super(URL, NetworkConnection.Method.POST);
        // Captured when the request is built, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(jsonString);

        final Bundle result = new Bundle();
        // The endpoint path constant doubles as the Bundle key, so callers must read the result
        // with GetPhoneAutoPayListRequest.URL; the list is built by its constructor from the
        // checked object.
        result.putParcelable(URL, new PhoneAutoPayList(jsonObject));

        return result;
    }

    private GetPhoneAutoPayListRequest(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory; this class keeps no fields of its own, so both methods only delegate.
     */
    public static final Parcelable.Creator<GetPhoneAutoPayListRequest> CREATOR = new Parcelable.Creator<GetPhoneAutoPayListRequest>() {
        @Override
        public GetPhoneAutoPayListRequest createFromParcel(final Parcel in) {
            return new GetPhoneAutoPayListRequest(in);
        }

        @Override
        public GetPhoneAutoPayListRequest[] newArray(final int size) {
            return new GetPhoneAutoPayListRequest[size];
        }
    };
}

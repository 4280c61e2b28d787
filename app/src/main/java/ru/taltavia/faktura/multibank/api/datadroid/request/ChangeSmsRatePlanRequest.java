/*
 * Builds a POST form request that carries the selected bank, the card product, the phone number
 * and the rate code, and turns the server reply into a bundle with one entry. The request is
 * Parcelable: CREATOR rebuilds it through the private constructor, which hands the parcel to the
 * superclass and does not read the selected bank again.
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

/**
 * Switches a card's SMS informing to the rate plan with the given code (the "off" plan disables
 * it) for the phone number. The server message comes back under "confirmHtml".
 */
public class ChangeSmsRatePlanRequest extends Request {

    private static final String URL = "json/changeCardSmsRatePlan";

    /**
     * Android uses this Creator to restore the request from a parcel. It calls the private parcel
     * constructor, so the public constructor and its BanksHelper lookup do not run again.
     */
    public static final Parcelable.Creator<ChangeSmsRatePlanRequest> CREATOR = new Parcelable.Creator<ChangeSmsRatePlanRequest>() {
        @Override
        public ChangeSmsRatePlanRequest createFromParcel(final Parcel in) {
            return new ChangeSmsRatePlanRequest(in);
        }

        @Override
        public ChangeSmsRatePlanRequest[] newArray(final int size) {
            return new ChangeSmsRatePlanRequest[size];
        }
    };

    public ChangeSmsRatePlanRequest(String productId, String phoneNumber, String rateCode) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, at construction, from whichever bank is selected at that
        // moment.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("product", productId);
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("rateCode", rateCode);
    }

    private ChangeSmsRatePlanRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // No response fields are parsed here. The whole reply goes to ErrorHandler.getMessage, its
        // result is stored as is, and any exception it throws propagates out of parse.
        bundle.putString("confirmHtml", ErrorHandler.getMessage(response));
        return bundle;
    }
}

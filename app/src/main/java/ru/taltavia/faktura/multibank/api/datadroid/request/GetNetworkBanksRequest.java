/*
 * Requests the network bank list for the bank currently selected in the app and returns it as
 * SelectItem objects in a Bundle. The selected bank id is read once, in the constructor, so a
 * request built before the user switches banks still sends the old id. parse checks the reply,
 * then converts its "items" array, passing "bic" as an extra argument to the parser.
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
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetNetworkBanksRequest extends Request {
    public static final String URL = "json/getNetworkBanks";
    public static final String BUNDLE_NETWORK_BANKS_RESPONSE = "com.ftc.faktura.extra.networkBanks";

    public GetNetworkBanksRequest() {
        super(URL, NetworkConnection.Method.POST);
        // Captured when the request is built, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject obj = ErrorHandler.processErrors(jsonString);

        Bundle result = new Bundle();

        // Unlike GetNdsValues, a third argument "bic" is passed to parseArray; the list is stored
        // under BUNDLE_NETWORK_BANKS_RESPONSE.
        ArrayList<SelectItem> list = SelectItem.parseArray(obj, "items", "bic");
        result.putParcelableArrayList(BUNDLE_NETWORK_BANKS_RESPONSE, list);

        return result;
    }

    private GetNetworkBanksRequest(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory; this class keeps no fields of its own, so both methods only delegate.
     */
    public static final Parcelable.Creator<GetNetworkBanksRequest> CREATOR = new Parcelable.Creator<GetNetworkBanksRequest>() {
        @Override
        public GetNetworkBanksRequest createFromParcel(final Parcel in) {
            return new GetNetworkBanksRequest(in);
        }

        @Override
        public GetNetworkBanksRequest[] newArray(final int size) {
            return new GetNetworkBanksRequest[size];
        }
    };
}

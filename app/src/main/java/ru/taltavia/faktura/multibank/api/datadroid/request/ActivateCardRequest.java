/*
 * Asks the server to activate a card at the selected bank by POSTing bankId, and the card uid as
 * "product", to json/activateCard. parse returns only the message text from
 * ErrorHandler.getMessage. It stores that text under "saved_bundle_data" rather than under the
 * URL, which is private in this class. The parcel code adds nothing, so the parceled state is
 * exactly the base request's.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ActivateCardRequest extends Request {
    private static final String URL = "json/activateCard";

    public ActivateCardRequest(String cardUid) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("product", cardUid);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException, DataException {
        Bundle bundle = new Bundle();
        // Callers must read the result with this literal key, because this request does not use
        // its URL as the key.
        bundle.putString("saved_bundle_data", ErrorHandler.getMessage(jsonString));
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // No fields are written beyond the base class, which matches the parcel constructor
        // reading none back.
        super.writeToParcel(out, flags);
    }

    private ActivateCardRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ActivateCardRequest> CREATOR
            = new Parcelable.Creator<ActivateCardRequest>() {
        @Override
        public ActivateCardRequest createFromParcel(Parcel source) {
            return new ActivateCardRequest(source);
        }

        @Override
        public ActivateCardRequest[] newArray(int size) {
            return new ActivateCardRequest[size];
        }
    };
}

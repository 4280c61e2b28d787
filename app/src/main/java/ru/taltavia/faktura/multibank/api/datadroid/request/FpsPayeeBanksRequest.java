/*
 * Fetches the payee banks for an FPS transfer, optionally for one phone number, and parses them
 * into FpsPayeeBanks. The bankId constructor argument is not sent to the server. It is kept in a
 * field, written to and read from the Parcel, and handed to FpsPayeeBanks.parse. The Parcel
 * constructor and writeToParcel must handle the fields in the same order: the base class data
 * first, then the long.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FpsPayeeBanks;
import ru.taltavia.faktura.multibank.util.IdentifierForLogs;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FpsPayeeBanksRequest extends Request {
    public static final Parcelable.Creator<FpsPayeeBanksRequest> CREATOR =
            new Parcelable.Creator<FpsPayeeBanksRequest>() {
                @Override
                public FpsPayeeBanksRequest createFromParcel(final Parcel in) {
                    return new FpsPayeeBanksRequest(in);
                }

                @Override
                public FpsPayeeBanksRequest[] newArray(final int size) {
                    return new FpsPayeeBanksRequest[size];
                }
            };
    public static final String URL = "json/fpsPayeeBanks";
    /**
     * Used only when parsing the reply. It survives parcelling through writeToParcel and the
     * Parcel constructor.
     */
    private long bankId;

    public FpsPayeeBanksRequest(long bankId, String from,
                                @Nullable String phoneNumber, IdentifierForLogs identifierForLogs) {
        super(URL, NetworkConnection.Method.POST);
        this.bankId = bankId;
        // The sent bankId is the selected bank from BanksHelper, not the bankId field.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("from", from);
        // phoneNumber may be null and is still appended.
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("logFlowId", identifierForLogs.getLogFlowId());
    }

    private FpsPayeeBanksRequest(final Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes it after the base class data.
        bankId = in.readLong();
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject errorsJSONObject = ErrorHandler.processErrors(jsonString);
        Bundle bundle = new Bundle();
        // The result is stored under the URL string as the Bundle key.
        bundle.putParcelable(URL, FpsPayeeBanks.parse(errorsJSONObject, bankId));
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after super.writeToParcel so the read order in the Parcel constructor matches.
        dest.writeLong(bankId);
    }
}

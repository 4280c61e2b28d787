/*
 * Builds a POST request to json/deleteMPICard for one card id in the currently selected bank.
 * After the response passes ErrorHandler.processErrors, it returns that same card id in the
 * bundle. The id is carried through parceling so a recreated request can still report it.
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

public class DeleteMPICardRequest extends Request {

    private long cardId;

    public static final String URL = "json/deleteMPICard";

    public DeleteMPICardRequest(long cardId) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("cardId", cardId);

        this.cardId = cardId;
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {

        ErrorHandler.processErrors(jsonString);

        Bundle bundle = new Bundle();
        // The URL string doubles as the bundle key, so a reader fetches the deleted card id with
        // getLong(DeleteMPICardRequest.URL).
        bundle.putLong(URL, cardId);

        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Must follow super.writeToParcel because the parcel constructor calls super(in) before
        // readLong; changing either order misreads the parcel.
        dest.writeLong(cardId);
    }

    private DeleteMPICardRequest(final Parcel in) {
        super(in);
        cardId = in.readLong();
    }

    public static final Parcelable.Creator<DeleteMPICardRequest> CREATOR = new Parcelable.Creator<DeleteMPICardRequest>() {
        @Override
        public DeleteMPICardRequest createFromParcel(final Parcel in) {
            return new DeleteMPICardRequest(in);
        }

        @Override
        public DeleteMPICardRequest[] newArray(final int size) {
            return new DeleteMPICardRequest[size];
        }
    };
}

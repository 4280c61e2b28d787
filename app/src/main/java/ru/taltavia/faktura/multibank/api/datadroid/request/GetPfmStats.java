/*
 * Requests PFM statistics for the selected bank over a from/to range and one product, and returns
 * the parsed PfmStats in a Bundle. The constructor sends all four values. parse checks the reply
 * and stores the result under "saved_bundle_data", the key shared with other requests in this
 * package.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.PfmStats;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetPfmStats extends Request {

    public static final String URL = "json/getPfmStats";

    public GetPfmStats(String from, String to, String product) {
        super(URL, NetworkConnection.Method.POST);

        // The bank id is read when the request is built, so later bank switches do not change it.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("from", from);
        appendParameter("to", to);
        appendParameter("product", product);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(jsonString);

        final Bundle result = new Bundle();
        // Whatever PfmStats.parse returns for the checked object is stored as is; callers read it
        // with the literal "saved_bundle_data".
        result.putParcelable("saved_bundle_data", PfmStats.parse(jsonObject));

        return result;
    }

    private GetPfmStats(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory Android uses to rebuild the request through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetPfmStats> CREATOR = new Parcelable.Creator<GetPfmStats>() {
        @Override
        public GetPfmStats createFromParcel(final Parcel in) {
            return new GetPfmStats(in);
        }

        @Override
        public GetPfmStats[] newArray(final int size) {
            return new GetPfmStats[size];
        }
    };
}

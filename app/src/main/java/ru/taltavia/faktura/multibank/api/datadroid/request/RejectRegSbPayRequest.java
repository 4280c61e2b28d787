/*
 * Sends json/rejectRegSbPay for the currently selected bank with a given token intent. It
 * overrides neither parse nor writeToParcel, so the answer is handled by the inherited parse and
 * only the base fields survive parcelling.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RejectRegSbPayRequest extends Request {

    public static final String URL = "json/rejectRegSbPay";

    public RejectRegSbPayRequest(String tokenIntent) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read when the request is built, so a later change of the selected bank
        // does not affect a request that already exists.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("tokenIntent", tokenIntent);
    }


    // Parcelable

    protected RejectRegSbPayRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RejectRegSbPayRequest> CREATOR = new Parcelable.Creator<RejectRegSbPayRequest>() {
        @Override
        public RejectRegSbPayRequest createFromParcel(Parcel in) {
            return new RejectRegSbPayRequest(in);
        }

        @Override
        public RejectRegSbPayRequest[] newArray(int size) {
            return new RejectRegSbPayRequest[size];
        }
    };
}

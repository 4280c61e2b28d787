/*
 * Builds the POST request to json/payCredit that pays a loan with the given amount from a source,
 * adding 3-D Secure fields, a confirmation flag and group-payment identifiers as parameters.
 * Response parsing, template flags and parceling are inherited from PayRequest, and the Parcel
 * constructor only delegates to it.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PayCreditRequest extends PayRequest {
    public static final String URL = "json/payCredit";

    public PayCreditRequest(long loanId, String amount, String from, String templateId,
                            String pfmCategory, String threeDSCompInd, String threeDSServerTransID,
                            String threeDSThreeDSMethodURL, boolean sure, boolean groupPay,
                            String groupPayId, String groupPayOrderId) {

        // PayRequest appends templateId and pfmCategory first. Every other argument is appended
        // here, and no argument is checked or skipped before appendParameter.
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("loanId", loanId);
        appendParameter("amount", amount);
        appendParameter("from", from);
        appendParameter("threeDSCompInd", threeDSCompInd);
        appendParameter("threeDSServerTransID", threeDSServerTransID);
        appendParameter("threeDSThreeDSMethodURL", threeDSThreeDSMethodURL);
        appendParameter("sure", sure);
        appendParameter("groupPay", groupPay);
        appendParameter("groupPayId", groupPayId);
        appendParameter("groupPayOrderId", groupPayOrderId);
    }

    private PayCreditRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PayCreditRequest> CREATOR = new Parcelable.Creator<PayCreditRequest>() {
        @Override
        public PayCreditRequest createFromParcel(Parcel in) {
            return new PayCreditRequest(in);
        }

        @Override
        public PayCreditRequest[] newArray(int size) {
            return new PayCreditRequest[size];
        }
    };

}

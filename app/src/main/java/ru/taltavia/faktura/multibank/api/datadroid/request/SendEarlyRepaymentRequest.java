/*
 * Posts an early loan repayment order (loan, full or partial, amount, date and mode) and only
 * checks the reply for errors.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendEarlyRepaymentRequest extends Request {

    public static final String URL = "json/sendEarlyRepayment";

    /**
     * All five values are appended exactly as given. Because amount is a boxed Double and date and
     * mode are strings, each of them may be null when passed to appendParameter.
     */
    public SendEarlyRepaymentRequest(long loanId, boolean fullRepayment, Double amount, String date, String mode) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("loanId", loanId);
        appendParameter("fullRepayment", fullRepayment);
        appendParameter("amount", amount);
        appendParameter("date", date);
        appendParameter("mode", mode);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(response);
        // Returns null rather than a bundle, so a caller learns only whether parse threw; nothing
        // from a successful reply is passed on.
        return null;
    }

    public static final Creator<SendEarlyRepaymentRequest> CREATOR = new Creator<SendEarlyRepaymentRequest>() {
        public SendEarlyRepaymentRequest createFromParcel(Parcel in) {
            return new SendEarlyRepaymentRequest(in);
        }

        public SendEarlyRepaymentRequest[] newArray(int size) {
            return new SendEarlyRepaymentRequest[size];
        }
    };

    private SendEarlyRepaymentRequest(Parcel in) {
        super(in);
    }
}

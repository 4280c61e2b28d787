/*
 * Submits a cash withdrawal by QR code with the scanned code, the card to debit and the amount,
 * and returns the string the server sends back.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CashWithdrawalByQrCodeRequest extends Request {

    public static final String URL = "json/cashWithdrawalByQrCode";

    public CashWithdrawalByQrCodeRequest(final String qrCode, final String cardId, final String cashSum) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("qrCode", qrCode);
        // The card goes under "from" and the sum under "amount", the same field names the
        // card-to-card transfer uses.
        appendParameter("from", cardId);
        appendParameter("amount", cashSum);
    }

    @Override
    public Bundle parse(final String result) throws JSONException, CustomRequestException {
        String confirmHtml;
        // The reply is not parsed as JSON here. ErrorHandler.getMessage extracts a string from it,
        // which is stored under the key confirmHtml.
        confirmHtml = ErrorHandler.getMessage(result);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("confirmHtml", confirmHtml);
        return dataBundle;
    }

    public static final Creator<CashWithdrawalByQrCodeRequest> CREATOR = new Creator<CashWithdrawalByQrCodeRequest>() {
        @Override
        public CashWithdrawalByQrCodeRequest createFromParcel(final Parcel in) {
            return new CashWithdrawalByQrCodeRequest(in);
        }

        @Override
        public CashWithdrawalByQrCodeRequest[] newArray(final int size) {
            return new CashWithdrawalByQrCodeRequest[size];
        }
    };

    private CashWithdrawalByQrCodeRequest(final Parcel in) {
        super(in);
    }
}

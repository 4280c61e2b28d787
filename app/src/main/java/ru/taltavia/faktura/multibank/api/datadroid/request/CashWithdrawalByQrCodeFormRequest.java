/*
 * Fetches the QR-code cash withdrawal form for the selected bank and returns it, parsed into a
 * CashWithdrawalByQrCodeForm, under the endpoint path used as the Bundle key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CashWithdrawalByQrCodeForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CashWithdrawalByQrCodeFormRequest extends Request {

    public static final String URL = "json/cashWithdrawalByQrCodeForm";

    public CashWithdrawalByQrCodeFormRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is taken when the request is constructed, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(final String result) throws JSONException, CustomRequestException {
        JSONObject data = ErrorHandler.processErrors(result);
        Bundle dataBundle = new Bundle();
        // The URL constant doubles as the result key, so readers must fetch the form with
        // CashWithdrawalByQrCodeFormRequest.URL. The reply has been through error handling before
        // it is parsed.
        dataBundle.putParcelable(URL, CashWithdrawalByQrCodeForm.parse(data));
        return dataBundle;
    }

    public static final Creator<CashWithdrawalByQrCodeFormRequest> CREATOR = new Creator<CashWithdrawalByQrCodeFormRequest>() {
        @Override
        public CashWithdrawalByQrCodeFormRequest createFromParcel(final Parcel in) {
            return new CashWithdrawalByQrCodeFormRequest(in);
        }

        @Override
        public CashWithdrawalByQrCodeFormRequest[] newArray(final int size) {
            return new CashWithdrawalByQrCodeFormRequest[size];
        }
    };

    private CashWithdrawalByQrCodeFormRequest(final Parcel in) {
        super(in);
    }
}

/*
 * Submits a scanned QR code for cashback with a JSON body holding bankId and qrCode, POSTed to
 * json/admitadQrCodeCashBack. parse returns only the message text that ErrorHandler.getMessage
 * extracts from the response, under the URL key. The class adds no fields of its own:
 * writeToParcel and the protected parcel constructor both pass straight through to JsonRequest,
 * and CREATOR rebuilds it from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class AdmitadQrCodeCashBackRequest extends JsonRequest {

    public static final String URL = "json/admitadQrCodeCashBack";

    public AdmitadQrCodeCashBackRequest(String qrCode) {
        super(URL, NetworkConnection.Method.POST);
        // The values go into requestObject rather than through appendParameter; the bank id is
        // read once at construction.
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        requestObject.addProperty("qrCode", qrCode);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The message string is the whole result; callers read it with the URL constant.
        bundle.putString(URL, ErrorHandler.getMessage(jsonString));
        return bundle;
    }

    /**
     * Because it is protected, subclasses can call this constructor; JsonRequest restores the
     * request state.
     */
    protected AdmitadQrCodeCashBackRequest(Parcel source) {
        super(source);
    }

    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written beyond the base state, which matches the parcel constructor reading
        // nothing extra.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<AdmitadQrCodeCashBackRequest> CREATOR = new Parcelable.Creator<AdmitadQrCodeCashBackRequest>() {
        @Override
        public AdmitadQrCodeCashBackRequest createFromParcel(Parcel source) {
            return new AdmitadQrCodeCashBackRequest(source);
        }

        @Override
        public AdmitadQrCodeCashBackRequest[] newArray(int size) {
            return new AdmitadQrCodeCashBackRequest[size];
        }
    };

}

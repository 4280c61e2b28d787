/*
 * Sends a POST that chooses a channel by mdseRef for the selected bank. Once the reply passes
 * error processing, it hands that same mdseRef back in the result bundle. The reference is kept in
 * a field so it survives parceling and is still there when parse runs.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SelectChannelRequest extends Request {

    public static final String URL = "json/selectChannel";

    public static final String BUNDLE_SELECT_REF_RESPONSE = "mdseRef_bundle";

    private String mdseRef;

    public SelectChannelRequest(String mdseRef) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("mdseRef", mdseRef);
        this.mdseRef = mdseRef;
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(response);
        Bundle result = new Bundle();
        // The reply body is not read here; the bundle carries the reference this request was built
        // with.
        result.putString(BUNDLE_SELECT_REF_RESPONSE, mdseRef);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. The parcel constructor reads it back in the same order,
        // so the two must stay in step.
        dest.writeString(mdseRef);
    }

    public static final Creator<SelectChannelRequest> CREATOR = new Creator<SelectChannelRequest>() {
        public SelectChannelRequest createFromParcel(Parcel in) {
            return new SelectChannelRequest(in);
        }

        public SelectChannelRequest[] newArray(int size) {
            return new SelectChannelRequest[size];
        }
    };

    private SelectChannelRequest(Parcel in) {
        super(in);
        mdseRef = in.readString();
    }

}

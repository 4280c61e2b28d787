/*
 * Loads, for the selected bank, the phone number, the default account and the list of accounts,
 * and returns them in a Bundle. Each value is stored under the same name as its JSON field, so
 * callers read it with the public key constants.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Класс для запроса в сервис fpsSetDefBankForm.
 */
public class GetFpsSettingsFormRequest extends Request {

    /**
     * Each of these constants is both a JSON field name and the Bundle key for that value.
     */
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String ACC_DEFAULT = "accDefault";
    public static final String LIST_ACC = "listAcc";

    public static final Parcelable.Creator<GetFpsSettingsFormRequest> CREATOR = new Parcelable.Creator<GetFpsSettingsFormRequest>() {
        @Override
        public GetFpsSettingsFormRequest createFromParcel(final Parcel source) {
            return new GetFpsSettingsFormRequest(source);
        }

        @Override
        public GetFpsSettingsFormRequest[] newArray(final int size) {
            return new GetFpsSettingsFormRequest[size];
        }
    };
    public static final String URL = "json/fpsSetDefBankForm";

    public GetFpsSettingsFormRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        final JSONObject jObject = ErrorHandler.processErrors(response);

        Bundle bundle = new Bundle();
        // Both strings are read through JsonParser.getNullableString and stored as returned.
        bundle.putString(PHONE_NUMBER, JsonParser.getNullableString(jObject, PHONE_NUMBER));
        bundle.putString(ACC_DEFAULT, JsonParser.getNullableString(jObject, ACC_DEFAULT));

        // A missing object or missing listAcc gives an empty list rather than an absent key.
        final JSONArray listAcc = null == jObject ? null : jObject.optJSONArray(LIST_ACC);

        final int accCount = null == listAcc ? 0 : listAcc.length();
        ArrayList<String> oids = new ArrayList<String>(accCount);

        if (accCount > 0) {
            for (int i = 0; i < accCount; i++) {
                // Entries are copied with optString, so the list has exactly as many items as the
                // JSON array.
                oids.add(listAcc.optString(i));
            }
        }
        bundle.putStringArrayList(LIST_ACC, oids);

        return bundle;
    }

    private GetFpsSettingsFormRequest(final Parcel source) {
        super(source);
    }
}

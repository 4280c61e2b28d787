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
 * The form of the default account for transfers by phone inside the bank: the accounts it can be
 * ({@link #ACCOUNT_LIST}) and the current one ({@link #DEF_ACCOUNT}).
 */
public class GetIntraSetDefAccForm extends Request {

    public static final String ACCOUNT_LIST = "accountList";
    public static final String DEF_ACCOUNT = "defAccount";

    public static final String URL = "json/intraSetDefAccForm";

    public static final Parcelable.Creator<GetIntraSetDefAccForm> CREATOR = new Parcelable.Creator<GetIntraSetDefAccForm>() {
        @Override
        public GetIntraSetDefAccForm createFromParcel(final Parcel source) {
            return new GetIntraSetDefAccForm(source);
        }

        @Override
        public GetIntraSetDefAccForm[] newArray(final int size) {
            return new GetIntraSetDefAccForm[size];
        }
    };

    public GetIntraSetDefAccForm() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    private GetIntraSetDefAccForm(final Parcel source) {
        super(source);
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        final JSONObject jObject = ErrorHandler.processErrors(response);

        Bundle bundle = new Bundle();
        bundle.putString(DEF_ACCOUNT, JsonParser.getNullableString(jObject, DEF_ACCOUNT));

        final JSONArray accounts = jObject == null ? null : jObject.optJSONArray(ACCOUNT_LIST);
        final int count = accounts == null ? 0 : accounts.length();
        ArrayList<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(accounts.optString(i));
        }
        bundle.putStringArrayList(ACCOUNT_LIST, list);
        return bundle;
    }
}

package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.ContextType;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The texts shown above and below a payment form of the given type and context, returned under
 * {@link #URL}.
 */
public class GetInfoBlockRequest extends Request {

    public static final String URL = "json/getInfoBlock";

    public static final Parcelable.Creator<GetInfoBlockRequest> CREATOR = new Parcelable.Creator<GetInfoBlockRequest>() {
        @Override
        public GetInfoBlockRequest createFromParcel(final Parcel in) {
            return new GetInfoBlockRequest(in);
        }

        @Override
        public GetInfoBlockRequest[] newArray(final int size) {
            return new GetInfoBlockRequest[size];
        }
    };

    public GetInfoBlockRequest(Order.Type orderFormType, ContextType contextType) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("orderFormType", orderFormType != null ? orderFormType.name() : null);
        if (contextType != null) {
            appendParameter("contextType", contextType.name());
        }
    }

    private GetInfoBlockRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject object = ErrorHandler.processErrors(response);
        JSONObject infoBlock = object == null ? null : object.optJSONObject("infoBlock");
        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, infoBlock == null ? null : FakturaApp.gson.fromJson(infoBlock.toString(), InfoBlock.class));
        return bundle;
    }
}

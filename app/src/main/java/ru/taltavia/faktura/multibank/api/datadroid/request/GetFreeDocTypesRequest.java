package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the types of free documents (applications to the bank) grouped by filial, returned under
 * {@link #BUNDLE_EXTRA_FREE_DOC_TYPES}. A type id narrows the list to that document (deep links);
 * a product type narrows it to the documents about such products.
 */
public class GetFreeDocTypesRequest extends Request {

    public static final String BUNDLE_EXTRA_FREE_DOC_TYPES = "com.ftc.faktura.extra.freeDocTypes";

    private static final String URL = "json/getFreeDocTypes";

    /**
     * The kind of product the documents are about; sent by its name.
     */
    public enum Type {
        CARDS_AND_ACCOUNTS,
        CREDIT,
        DEPOSIT
    }

    public static final Parcelable.Creator<GetFreeDocTypesRequest> CREATOR = new Parcelable.Creator<GetFreeDocTypesRequest>() {
        @Override
        public GetFreeDocTypesRequest createFromParcel(final Parcel in) {
            return new GetFreeDocTypesRequest(in);
        }

        @Override
        public GetFreeDocTypesRequest[] newArray(final int size) {
            return new GetFreeDocTypesRequest[size];
        }
    };

    public GetFreeDocTypesRequest(Long typeId, Type type, boolean isDeepLink) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("typeId", typeId);
        if (type != null) {
            appendParameter("type", type.name());
        }
        if (isDeepLink) {
            appendParameter("deepLink", true);
        }
    }

    private GetFreeDocTypesRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject object = ErrorHandler.processErrors(response);
        JSONArray filials = object == null ? null : object.optJSONArray("filials");
        int count = filials == null ? 0 : filials.length();

        ArrayList<FreeDocTypeGroupByFilial> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            FreeDocTypeGroupByFilial filial = FreeDocTypeGroupByFilial.parse(filials.optJSONObject(i));
            if (filial != null) {
                result.add(filial);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_EXTRA_FREE_DOC_TYPES, result);
        return bundle;
    }
}

/*
 * Requests the limits and authentication settings of one card product. parse hands the checked
 * answer to CardSecurity.parseToList and stores the resulting list in the Bundle under
 * BUNDLE_EXTRA_CARD_PERMISSION_RESPONSE.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CardSecurity;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос параметров лимитов и схемы аутентификации
 */
public class GetCardPermissionsRequest extends Request {

    /**
     * Bundle key for the parsed list; a receiver must read with this same constant, since it
     * differs from the URL key that other requests use.
     */
    public static final String BUNDLE_EXTRA_CARD_PERMISSION_RESPONSE
            = "com.ftc.faktura.extra.cardPermissionResponse";
    public static final String URL = "json/getCardLimitsAndTransactionalScheme";

    public static final Parcelable.Creator<GetCardPermissionsRequest> CREATOR
            = new Parcelable.Creator<GetCardPermissionsRequest>() {
        @Override
        public GetCardPermissionsRequest createFromParcel(final Parcel in) {
            return new GetCardPermissionsRequest(in);
        }

        @Override
        public GetCardPermissionsRequest[] newArray(final int size) {
            return new GetCardPermissionsRequest[size];
        }
    };

    public GetCardPermissionsRequest(String productId) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("product", productId);
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException {
        JSONObject o = ErrorHandler.processErrors(answer);
        // Whatever parseToList returns is stored as is, with no filtering or null handling here.
        ArrayList<CardSecurity> security = CardSecurity.parseToList(o);
        Bundle b = new Bundle();
        b.putParcelableArrayList(BUNDLE_EXTRA_CARD_PERMISSION_RESPONSE, security);
        return b;
    }

    /**
     * No fields of its own, so only the base class state is restored.
     */
    private GetCardPermissionsRequest(final Parcel in) {
        super(in);
    }
}

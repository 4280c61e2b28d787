/*
 * Changes a card PIN through two POST calls to the same endpoint: action sends only the product,
 * and encryptionMethodUrl sends the product together with a PIN block. parse copies the publicKey
 * and identityCardToken fields of the reply into the Bundle under the two public constants, so
 * callers must read them with exactly those constants.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Смена PIN'а
 */
public class ChangeCardPinRequest extends Request {

    /**
     * These are Bundle keys, not server field names; the server fields are publicKey and
     * identityCardToken.
     */
    public static final String PUBLIC_KEY_ENCRYPTION_METHOD = "com.ftc.faktura.extra.publicKeyEncryptionMethod";
    public static final String IDENTITY_CARD_TOKEN_ENCRYPTION_METHOD = "com.ftc.faktura.extra.identityCardToken ";

    private static final String ACTION_URL = "json/changeCardPin";


    public static ChangeCardPinRequest action(final String product){
        return new ChangeCardPinRequest(ACTION_URL, product);
    }

    public static ChangeCardPinRequest encryptionMethodUrl(final String pinBlock, final String product) {
        return new ChangeCardPinRequest(ACTION_URL, pinBlock, product);
    }

    private ChangeCardPinRequest(final String url, final String product) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("product", product);
    }

    /**
     * Used by encryptionMethodUrl. It differs from the other constructor only in also appending
     * pinBlock, since both steps share one URL.
     */
    private ChangeCardPinRequest(final String url, final String pinBlock, final String product) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("pinBlock", pinBlock);
        appendParameter("product", product);
    }

    @Override
    public Bundle parse(final String result) throws JSONException, CustomRequestException {
        JSONObject response = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // Both steps share ACTION_URL, so this branch always runs; a second-step response without
        // those fields leaves them null.
        if (getUrl().contains(ACTION_URL)) {
            // optString with a null fallback leaves a missing field as null instead of an empty
            // string, and a null reply gives null for both keys.
            bundle.putString(PUBLIC_KEY_ENCRYPTION_METHOD, response != null ? response.optString("publicKey", null) : null);
            bundle.putString(IDENTITY_CARD_TOKEN_ENCRYPTION_METHOD, response != null ? response.optString("identityCardToken", null) : null);
        }
        return bundle;
    }

    public static final Creator<ChangeCardPinRequest> CREATOR = new Creator<ChangeCardPinRequest>() {
        @Override
        public ChangeCardPinRequest createFromParcel(final Parcel in) {
            return new ChangeCardPinRequest(in);
        }

        @Override
        public ChangeCardPinRequest[] newArray(final int size) {
            return new ChangeCardPinRequest[size];
        }
    };

    private ChangeCardPinRequest(final Parcel in) {
        super(in);
    }
}

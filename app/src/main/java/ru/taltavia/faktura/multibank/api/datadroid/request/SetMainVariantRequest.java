/*
 * Sends a POST to "json/setMainVariant" with the selected bank id and, when given, an order id and
 * a variant id. The reply is checked only for errors, and no data comes back to the caller.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SetMainVariantRequest extends Request {

    public static final String URL = "json/setMainVariant";

    public SetMainVariantRequest(Long orderId, Long variantId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // An order id that is null or 0 is left out entirely; for example orderId 0 with variantId
        // 5 sends only bankId and variantId.
        if (orderId != null && orderId != 0) {
            appendParameter("id", orderId);
        }
        // Unlike orderId, a variantId of 0 is still sent; only null is skipped.
        if (variantId != null) {
            appendParameter("variantId", variantId);
        }
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        // The object returned by processErrors is discarded, since the reply is used only for its
        // error check.
        ErrorHandler.processErrors(jsonStr);

        // Returns null rather than an empty Bundle, so a caller that reads result data gets null.
        return null;
    }

    public static final Parcelable.Creator<SetMainVariantRequest> CREATOR = new Parcelable.Creator<SetMainVariantRequest>() {
        @Override
        public SetMainVariantRequest createFromParcel(final Parcel in) {
            return new SetMainVariantRequest(in);
        }

        @Override
        public SetMainVariantRequest[] newArray(final int size) {
            return new SetMainVariantRequest[size];
        }
    };

    private SetMainVariantRequest(final Parcel in) {
        super(in);
    }
}

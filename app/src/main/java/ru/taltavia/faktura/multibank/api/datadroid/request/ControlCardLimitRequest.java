/*
 * Builds the JSON body by hand: the product id, the permission codes as an array built by Gson,
 * and a limits array holding one object per Limit. The reply carries no data. parse only runs it
 * through ErrorHandler.processErrors, so problems surface as exceptions and success gives an empty
 * bundle. Limit is a plain value holder; the constructor reads its private fields directly, which
 * Java allows for a nested class.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonObject;

import java.util.List;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Saves a card's settings from the limits screen: the codes of the permissions switched on (the
 * whole list) and the limits the user changed, as a JSON body.
 */
public class ControlCardLimitRequest extends JsonRequest {

    private static final String URL = "json/setCardLimitsAndTransactionalScheme";

    public static final Parcelable.Creator<ControlCardLimitRequest> CREATOR = new Parcelable.Creator<ControlCardLimitRequest>() {
        @Override
        public ControlCardLimitRequest createFromParcel(final Parcel in) {
            return new ControlCardLimitRequest(in);
        }

        @Override
        public ControlCardLimitRequest[] newArray(final int size) {
            return new ControlCardLimitRequest[size];
        }
    };

    public ControlCardLimitRequest(String productId, List<String> permissionCodes, List<Limit> limits) {
        super(URL, NetworkConnection.Method.POST);

        // Starts a fresh object in the inherited requestObject field, so nothing from the
        // superclass body is kept.
        requestObject = new JsonObject();
        requestObject.addProperty("product", productId);
        // An empty list is sent as an empty array rather than left out.
        requestObject.add("permissions", gson.toJsonTree(permissionCodes));
        JsonArray limitsArray = new JsonArray();
        // A null limits list throws NullPointerException; an empty list sends an empty limits
        // array.
        for (Limit limit : limits) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryCode", limit.categoryCode);
            item.addProperty("code", limit.code);
            item.addProperty("periodCode", limit.periodCode);
            // Gson's addProperty stores a null value as JSON null rather than failing.
            item.addProperty("value", limit.value);
            // A null currency sends null for the code instead of calling getCode.
            item.addProperty("currency", limit.currency == null ? null : limit.currency.getCode());
            limitsArray.add(item);
        }
        requestObject.add("limits", limitsArray);
    }

    private ControlCardLimitRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(response);
        return new Bundle();
    }

    /**
     * A new value of one limit: its category, code and period, the value and its currency.
     */
    public static class Limit {
        /**
         * The fields are final, set once in the constructor, and read only by the enclosing
         * request's constructor.
         */
        private final String categoryCode;
        private final String code;
        private final String periodCode;
        private final Double value;
        private final Currency currency;

        public Limit(String categoryCode, String code, String periodCode, Double value, Currency currency) {
            this.categoryCode = categoryCode;
            this.code = code;
            this.periodCode = periodCode;
            this.value = value;
            this.currency = currency;
        }
    }
}

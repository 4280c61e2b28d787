/*
 * Registers an FPS subscription. It posts the selected bank, the value of each form field and an
 * optional orderId. parse converts the object returned by ErrorHandler into a SubscriptionInfo
 * with the shared Gson instance. It marks the result as a new subscription and stores it under
 * "subscription_info".
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.FromWhere;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionInfo;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FpsSubscriptionRequest extends Request {

    public static final Parcelable.Creator<FpsSubscriptionRequest> CREATOR =
            new Parcelable.Creator<FpsSubscriptionRequest>() {
                @Override
                public FpsSubscriptionRequest createFromParcel(final Parcel in) {
                    return new FpsSubscriptionRequest(in);
                }

                @Override
                public FpsSubscriptionRequest[] newArray(final int size) {
                    return new FpsSubscriptionRequest[size];
                }
            };
    public final static String URL = "json/regFpsSubscription";
    /**
     * A single static Gson instance shared by every instance of this request. It is used only in
     * parse.
     */
    public final static Gson gson = new Gson();

    public FpsSubscriptionRequest(FormLayout formLayout, String orderId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());

        // Every field's value is appended under the same key "product", not under the field's own
        // request key. With several fields the key repeats, and how Request handles repeated keys
        // decides what is sent.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter("product", field.getValue());
        }

        // orderId is appended only when non-null.
        if (orderId != null) {
            appendParameter("orderId", orderId);
        }
    }

    protected FpsSubscriptionRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject errorsJSONObject = ErrorHandler.processErrors(jsonString);
        Bundle bundle = new Bundle();
        // A null object leaves the Bundle empty, so callers must handle a missing
        // "subscription_info".
        if (errorsJSONObject != null) {
            SubscriptionInfo subscriptionInfo =
                    gson.fromJson(errorsJSONObject.toString(), SubscriptionInfo.class);
            // Set after Gson runs, so this value always comes from the code, never from the reply.
            subscriptionInfo.setFromWhere(FromWhere.NEW_SUBSCRIPTION);
            bundle.putParcelable("subscription_info", subscriptionInfo);
        }
        return bundle;
    }
}

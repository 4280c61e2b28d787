/*
 * Builds a POST request to the createSubscription endpoint from a form's fields, and turns the
 * server's JSON reply into a Bundle holding a SubscriptionInfo. The public constructor copies
 * every FieldToServer of the FormLayout into request parameters. parse first passes the reply
 * through ErrorHandler.processErrors, then has Gson map the resulting object. The Parcel
 * constructor and CREATOR let a request be rebuilt from a Parcel by handing the Parcel to the
 * superclass.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CreateSubscriptionRequest extends Request {
    /**
     * One Gson instance is shared by every request, which works because Gson objects can be reused
     * across threads.
     */
    public static final Gson gson = new Gson();

    /**
     * Bundle key under which parse stores the parsed SubscriptionInfo, so code reading the result
     * must use this same key.
     */
    public static final String SUBSCRIPTION_INFO = "subscription_info";

    public static final String URL = "json/createSubscription";


    /**
     * Конструктор, установит все параметры и будет готов отправится
     */
    public CreateSubscriptionRequest(FormLayout formLayout) {
        super(URL, NetworkConnection.Method.POST);
        // Parameters are appended in the order getFields returns them, and an empty layout yields
        // a request with no parameters.
        for (FieldToServer f : formLayout.getFields()) {
            appendParameter(f.getReqKey(), f.getValue());
        }
    }

    @Override
    public Bundle parse(String s) throws JSONException, CustomRequestException {

        JSONObject jsonObject = ErrorHandler.processErrors(s);
        Bundle data = new Bundle();
        // When processErrors returns null the Bundle comes back empty, so callers must handle a
        // missing SUBSCRIPTION_INFO entry.
        if (jsonObject != null) {
            // The JSONObject is turned back into text for Gson to map, and SubscriptionInfo has to
            // be Parcelable for putParcelable to accept it.
            data.putParcelable(SUBSCRIPTION_INFO,
                    gson.fromJson(jsonObject.toString(), SubscriptionInfo.class));
        }
        return data;
    }

    /**
     * Called from CREATOR to restore a request from a Parcel.
     */
    private CreateSubscriptionRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CreateSubscriptionRequest> CREATOR = new Parcelable.Creator<CreateSubscriptionRequest>() {
        @Override
        public CreateSubscriptionRequest createFromParcel(final Parcel in) {
            return new CreateSubscriptionRequest(in);
        }

        @Override
        public CreateSubscriptionRequest[] newArray(final int size) {
            return new CreateSubscriptionRequest[size];
        }
    };
}

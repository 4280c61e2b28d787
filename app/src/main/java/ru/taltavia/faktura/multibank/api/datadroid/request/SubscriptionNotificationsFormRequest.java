/*
 * Fetches the dynamic form fields for a service subscription with a POST to
 * "json/subscriptionNotificationsForm", sending the selected bank id, the service code and the
 * subscription id. parse checks the reply for errors and turns its "fields" array into a list of
 * Parcelable field objects through BillingForm. It returns that list in a Bundle keyed by the URL
 * string.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.BillingForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SubscriptionNotificationsFormRequest extends Request {

    public static final String URL = "json/subscriptionNotificationsForm";

    public SubscriptionNotificationsFormRequest(String serviceCode, Long subscriptionId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("serviceCode", serviceCode);
        appendParameter("subscriptionId", subscriptionId);
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        JSONObject responseObject = ErrorHandler.processErrors(jsonStr);
        // Starts as null, so a null response object leaves a null list in the Bundle instead of
        // causing an exception.
        ArrayList<? extends Parcelable> dynamicFieldsList = null;
        if (responseObject != null) {
            // Reached only when the error handler returned an object; the "fields" member is the
            // array that gets parsed.
            dynamicFieldsList = BillingForm.parseFieldsArray(responseObject, "fields", false);
        }
        Bundle bundle = new Bundle();
        // The list may be null, in which case getParcelableArrayList on the caller's side returns
        // null for this key.
        bundle.putParcelableArrayList(URL, dynamicFieldsList);
        return bundle;
    }

    public static final Parcelable.Creator<SubscriptionNotificationsFormRequest> CREATOR = new Parcelable.Creator<SubscriptionNotificationsFormRequest>() {
        @Override
        public SubscriptionNotificationsFormRequest createFromParcel(final Parcel in) {
            return new SubscriptionNotificationsFormRequest(in);
        }

        @Override
        public SubscriptionNotificationsFormRequest[] newArray(final int size) {
            return new SubscriptionNotificationsFormRequest[size];
        }
    };

    private SubscriptionNotificationsFormRequest(final Parcel in) {
        super(in);
    }

}

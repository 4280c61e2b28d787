/*
 * Asks the server for the upcoming automatic payments of a template service and returns them in a
 * Bundle. The TemplateServiceSettings object, serialized by gson, is the whole JSON body. parse
 * converts the checked reply into NextAutoPayments.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.NextAutoPayments;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class NextAutoPaymentsRequest extends JsonRequest {
    public static final String BUNDLE_NEXT_PAYMENTS = "bundle.next.auto";
    public static final String URL = "json/nextAutoPayments";

    public static final Parcelable.Creator<NextAutoPaymentsRequest> CREATOR = new Parcelable.Creator<NextAutoPaymentsRequest>() {
        public NextAutoPaymentsRequest createFromParcel(final Parcel in) {
            return new NextAutoPaymentsRequest(in);
        }

        public NextAutoPaymentsRequest[] newArray(final int size) {
            return new NextAutoPaymentsRequest[size];
        }
    };

    public NextAutoPaymentsRequest(TemplateServiceSettings service) {
        super(URL, NetworkConnection.Method.POST);
        // gson decides the body from the settings object's fields, so those fields set the JSON
        // keys; the cast requires the serialized form to be a JSON object.
        requestObject = (JsonObject) gson.toJsonTree(service, TemplateServiceSettings.class);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // NextAutoPayments.parse receives the object returned by processErrors, and its result is
        // stored under BUNDLE_NEXT_PAYMENTS as the only entry.
        NextAutoPayments payments = NextAutoPayments.parse(ErrorHandler.processErrors(jsonString));

        Bundle data = new Bundle();
        data.putParcelable(BUNDLE_NEXT_PAYMENTS, payments);
        return data;
    }

    private NextAutoPaymentsRequest(final Parcel in) {
        super(in);
    }
}

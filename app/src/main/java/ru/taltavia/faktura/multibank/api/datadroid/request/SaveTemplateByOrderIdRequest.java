/*
 * Saves a completed order as a named template through json/saveTemplateByOrderId. After a
 * successful answer it sends a local broadcast so that template lists can reload. It returns the
 * answer as a CompletedOperation under "op_inf". The template name is read back from the request's
 * own parameters, not from the answer.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SaveTemplateByOrderIdRequest extends Request {

    public static final String URL = "json/saveTemplateByOrderId";

    public SaveTemplateByOrderIdRequest(long orderId, String templateName) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("orderId", orderId);
        appendParameter("templateName", templateName);
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(content);

        // Sent only after processErrors has returned, so a failed save triggers no "get_new_temp"
        // broadcast. The broadcast is local to the app's process.
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(new Intent("get_new_temp"));
        Bundle bundle = new Bundle();
        // getParameterValue returns the name exactly as it was appended; an empty name was never
        // appended and so is not available here.
        bundle.putParcelable("op_inf", new CompletedOperation(jsonObject, true, false, getParameterValue("templateName"), null));
        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<SaveTemplateByOrderIdRequest> CREATOR = new Parcelable.Creator<SaveTemplateByOrderIdRequest>() {
        public SaveTemplateByOrderIdRequest createFromParcel(Parcel in) {
            return new SaveTemplateByOrderIdRequest(in);
        }

        public SaveTemplateByOrderIdRequest[] newArray(int size) {
            return new SaveTemplateByOrderIdRequest[size];
        }
    };

    private SaveTemplateByOrderIdRequest(Parcel in) {
        super(in);
    }

}

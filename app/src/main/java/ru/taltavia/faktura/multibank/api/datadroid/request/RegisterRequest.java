/*
 * Builds the registration call to json/register from a filled form plus a card's last digits, and
 * turns the server answer into a registration type. The constructor collects every parameter.
 * preprocess then adds the constant app information just before sending. parse checks the answer
 * for errors and wraps what remains.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.LoginParametersHelper;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.RegistrationType;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RegisterRequest extends Request {

    public static final String URL = "json/register";

    /**
     * Order matters: because appendParameter replaces a parameter that has the same name, a form
     * field whose request key is "panTail" would overwrite the panTail given here. Fields with an
     * empty key or value are dropped.
     */
    public RegisterRequest(FormLayout form, String panTail) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("applicationCode", FakturaApp.getApplicationCode());
        appendParameter("panTail", panTail);
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    @Override
    public Bundle preprocess() throws DataException {
        // Adds the shared app information to this request at send time rather than in the
        // constructor; returning null means no extra data is handed on from this step.
        LoginParametersHelper.addConstantAppInfo(this);
        addActions(0);
        return null;
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {

        // Any error answer is raised from here as an exception, so the lines below only run for a
        // successful answer.
        JSONObject jsonAnswer = ErrorHandler.processErrors(content);

        Bundle bundle = new Bundle();
        // The result is stored under the endpoint path itself, so callers read it with
        // RegisterRequest.URL as the key.
        bundle.putParcelable(URL, new RegistrationType(jsonAnswer));
        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<RegisterRequest> CREATOR = new Parcelable.Creator<RegisterRequest>() {
        public RegisterRequest createFromParcel(Parcel in) {
            return new RegisterRequest(in);
        }

        public RegisterRequest[] newArray(int size) {
            return new RegisterRequest[size];
        }
    };

    private RegisterRequest(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}

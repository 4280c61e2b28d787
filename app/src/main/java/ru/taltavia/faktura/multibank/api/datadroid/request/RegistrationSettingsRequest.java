/*
 * Asks the server for the registration settings of this application and returns them parsed. It
 * can optionally swallow server errors, in which case the result is null. Errors are reported to
 * crash reporting in both modes. The ignore flag travels with the request when it is parcelled.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.RegistrationSettings;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RegistrationSettingsRequest extends Request {

    private static final String APPLICATION_CODE = "applicationCode";
    public static final String URL = "json/getRegistrationSettings";

    /**
     * When true, parse turns a server error into a null result instead of an exception; it is
     * carried through writeToParcel and the Parcel constructor.
     */
    private boolean ignoreExceptions;

    /**
     * Запрос настроек регистрации. При ignoreExceptions ошибка сервера
     * не пробрасывается дальше, а в результат кладётся null.
     */
    public RegistrationSettingsRequest(boolean ignoreExceptions) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter(APPLICATION_CODE, FakturaApp.getApplicationCode());
        this.ignoreExceptions = ignoreExceptions;
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {
        RegistrationSettings registrationSettings = null;
        // A CustomRequestException from either processErrors or RegistrationSettings.parse lands
        // in the catch below; a JSONException is not caught and always propagates.
        try {
            registrationSettings = RegistrationSettings.parse(ErrorHandler.processErrors(content));
        } catch (CustomRequestException e) {
            // Recorded before the decision to rethrow, so the failure is reported whether or not
            // the caller ever sees it.
            FakturaApp.crashlytics.recordException(e);
            //при игнорировании ошибок registrationSettings остаётся null
            if (!ignoreExceptions) {
                throw e;
            }
        }
        Bundle bundle = new Bundle();
        // With ignoreExceptions set and a failing answer, this key holds null, so readers of
        // "saved_bundle_data" must handle a missing value.
        bundle.putParcelable("saved_bundle_data", registrationSettings);
        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<RegistrationSettingsRequest> CREATOR = new Parcelable.Creator<RegistrationSettingsRequest>() {
        public RegistrationSettingsRequest createFromParcel(Parcel in) {
            return new RegistrationSettingsRequest(in);
        }

        public RegistrationSettingsRequest[] newArray(int size) {
            return new RegistrationSettingsRequest[size];
        }
    };

    private RegistrationSettingsRequest(Parcel in) {
        super(in);
        // Read only after super(in) has taken the base fields, matching writeToParcel, which
        // writes the flag after them.
        ignoreExceptions = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (ignoreExceptions ? 1 : 0));
    }
}

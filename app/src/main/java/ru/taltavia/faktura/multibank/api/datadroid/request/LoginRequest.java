/*
 * Builds the POST request that signs a user in, either plainly or while changing the password, and
 * turns the server reply into a Bundle. Both factories go through one private constructor. It adds
 * the credentials, time zone offset, screen metrics and, when known, the device location. It then
 * adds either the stored instance id with variable app info, or action 1. preprocess adds constant
 * app info and action 0, and parse passes the reply through ErrorHandler before wrapping a
 * LoginResponse.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.LoginParametersHelper;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class LoginRequest extends Request {
    private static final String CHANGE_URL = "json/loginAndChangePassword";
    private static final String LOGIN_URL = "json/login";
    private static final String LOGIN = "login";
    private static final String PASSWORD = "password";
    private static final String OLD_PASSWORD = "oldPassword";
    private static final String NEW_PASSWORD = "newPassword";
    private static final String NEW_PASSWORD_2 = "newPassword2";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String ACCURACY = "accuracy";
    public static final String INSTANCE_ID = "instanceId";

    public static final Parcelable.Creator<LoginRequest> CREATOR = new Parcelable.Creator<LoginRequest>() {
        public LoginRequest createFromParcel(final Parcel in) {
            return new LoginRequest(in);
        }

        public LoginRequest[] newArray(final int size) {
            return new LoginRequest[size];
        }
    };

    /**
     * Expects at least three entries: index 0 is the current password, sent both as password and
     * oldPassword, and indexes 1 and 2 are the new password and its repeat; a shorter array throws
     * ArrayIndexOutOfBoundsException. The login is read from preferences under fragment_login, and
     * true is passed so the constructor never sends the instance id on this path.
     */
    public static Request loginAndChangePassword(String[] passwords) {
        String login = FakturaApp.getPrefs().getString("fragment_login", null);
        Request request = new LoginRequest(CHANGE_URL, login, passwords[0], true);
        request.appendParameter(OLD_PASSWORD, passwords[0]);
        request.appendParameter(NEW_PASSWORD, passwords[1]);
        request.appendParameter(NEW_PASSWORD_2, passwords[2]);
        return request;
    }

    /**
     * Passes false, so the stored instance id is sent whenever the session has a non-empty one.
     */
    public static Request login(String login, String password) {
        return new LoginRequest(LOGIN_URL, login, password, false);
    }

    private LoginRequest(String url, String login, String password, boolean instanceIdIsAlwaysEmpty) {
        super(url, NetworkConnection.Method.POST);

        appendParameter(LOGIN, login);
        appendParameter(PASSWORD, password);
        appendParameter("timeZone", TimeUtils.getDifferenceTimeZoneWithUtc());
        appendParameter("colorDepth", Metrics.getColorDepth());
        appendParameter("screenHeight", Metrics.getDisplayHeight());
        appendParameter("screenWidth", Metrics.getDisplayWidth());

        // The three location fields go together: all are added when FakturaApp has a last known
        // location, none otherwise.
        final Location lastKnownLocation = FakturaApp.getLastKnownLocation();
        if (lastKnownLocation != null) {
            appendParameter(LATITUDE, lastKnownLocation.getLatitude());
            appendParameter(LONGITUDE, lastKnownLocation.getLongitude());
            appendParameter(ACCURACY, lastKnownLocation.getAccuracy());
        }
        // Action 1 takes the place of the instance id when the caller forces it or the session id
        // is null or empty. Only with a non-empty id are the id, variable app info and
        // userNotNeedPromo applied.
        if (instanceIdIsAlwaysEmpty || TextUtils.isEmpty(Session.getInstanceId())) {
            addActions(1);
        } else {
            appendParameter(INSTANCE_ID, Session.getInstanceId());
            LoginParametersHelper.addVariableAppInfo(this);
            IntroDialog.userNotNeedPromo();
        }
    }

    /**
     * Needs no instance: processErrors yields the JSON object handed to parseLoginInnerResponse,
     * and anything it throws propagates unchanged.
     */
    static Bundle parseLoginResponse(String response) throws JSONException, CustomRequestException {
        return parseLoginInnerResponse(ErrorHandler.processErrors(response));
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        return parseLoginResponse(response);
    }

    /**
     * Takes an object already checked by ErrorHandler; the parsed LoginResponse under
     * saved_bundle_data is the only entry of the result.
     */
    public static Bundle parseLoginInnerResponse(JSONObject scoup) {
        Bundle data = new Bundle();
        data.putParcelable("saved_bundle_data", LoginResponse.parse(scoup));
        return data;
    }

    /**
     * Adds constant app info and action 0 to this request and returns null; the variable info and
     * action 1 come from the constructor instead.
     */
    @Override
    public Bundle preprocess() throws DataException {
        LoginParametersHelper.addConstantAppInfo(this);
        addActions(0);
        return null;
    }

    private LoginRequest(final Parcel in) {
        super(in);
    }
}

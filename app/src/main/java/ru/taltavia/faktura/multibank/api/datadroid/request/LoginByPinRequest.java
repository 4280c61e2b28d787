/*
 * Logs in with a PIN and sends device data along with it. The constructor collects the saved
 * login, the PIN, the instance id, the time-zone offset, the colour depth and screen size, the
 * last known location when one exists, and whatever LoginParametersHelper.addVariableAppInfo
 * appends. parse reuses LoginRequest.parseLoginResponse and adds the PIN to its Bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.LoginParametersHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class LoginByPinRequest extends Request {

	private static final String LOGIN = "login";
	private static final String PIN = "pin";
	public static final String TIME_ZONE = "timeZone";
	public static final String COLOR_DEPTH = "colorDepth";
	public static final String SCREEN_HEIGHT = "screenHeight";
	public static final String SCREEN_WIDTH = "screenWidth";
	private static final String INSTANCE_ID = "instanceId";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String ACCURACY = "accuracy";

	public final static String URL = "json/loginByPin";

	public LoginByPinRequest(String pin) {
		super(URL, NetworkConnection.Method.POST);
		// The login is the value saved under the "fragment_login" preference; if none was saved,
		// null is appended.
		appendParameter(LOGIN, FakturaApp.getPrefs().getString("fragment_login", null));
		appendParameter(PIN, pin);
		appendParameter(INSTANCE_ID, Session.getInstanceId());
		appendParameter(TIME_ZONE, TimeUtils.getDifferenceTimeZoneWithUtc());
		appendParameter(COLOR_DEPTH, Metrics.getColorDepth());
		appendParameter(SCREEN_HEIGHT, Metrics.getDisplayHeight());
		appendParameter(SCREEN_WIDTH, Metrics.getDisplayWidth());
		Location location = FakturaApp.getLastKnownLocation();
		// Latitude, longitude and accuracy are sent together or not at all, so with no last known
		// location the server gets none of the three.
		if (location != null) {
			appendParameter(LATITUDE, location.getLatitude());
			appendParameter(LONGITUDE, location.getLongitude());
			appendParameter(ACCURACY, location.getAccuracy());
		}
		// Called last, once all fixed parameters are in place, with this request as the target.
		LoginParametersHelper.addVariableAppInfo(this);
	}

	private LoginByPinRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		Bundle bundle = LoginRequest.parseLoginResponse(response);
		// The PIN is read back from this request's own parameters, not from the response, so the
		// caller gets the same PIN that was sent.
		bundle.putString(PIN, getParameterValue(PIN));
		return bundle;
	}

	public static final Parcelable.Creator<LoginByPinRequest> CREATOR = new Parcelable.Creator<LoginByPinRequest>() {
		@Override
		public LoginByPinRequest createFromParcel(Parcel in) {
			return new LoginByPinRequest(in);
		}

		@Override
		public LoginByPinRequest[] newArray(int size) {
			return new LoginByPinRequest[size];
		}
	};
}

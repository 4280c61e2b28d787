/*
 * Asks the server for the user's login with a parameterless POST to json/recoverLogin. parse
 * checks the response through ErrorHandler.processErrors. When a JSON object comes back, parse
 * puts its login string in the Bundle, keyed by the URL constant. Otherwise it returns an empty
 * Bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

@SuppressWarnings("ParameterHidesMemberVariable")
public class RecoverLoginRequest extends Request {

	public static final String URL = "json/recoverLogin";

	public RecoverLoginRequest() {
		super(URL, NetworkConnection.Method.POST);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		JSONObject response = ErrorHandler.processErrors(strContent);
		Bundle bundle = new Bundle();
		// A null response leaves the Bundle empty rather than failing, so callers must check
		// whether the key is present.
		if (response != null) {
			// getString throws JSONException when login is missing, and that exception propagates
			// out of parse.
			String login = response.getString("login");
			bundle.putString(URL, login);
		}
		return bundle;
	}

	public static final Parcelable.Creator<RecoverLoginRequest> CREATOR =
			new Parcelable.Creator<RecoverLoginRequest>() {
				@Override
				public RecoverLoginRequest createFromParcel(Parcel in) {
					return new RecoverLoginRequest(in);
				}

				@Override
				public RecoverLoginRequest[] newArray(int size) {
					return new RecoverLoginRequest[size];
				}
			};

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	private RecoverLoginRequest(Parcel in) {
		super(in);
	}
}

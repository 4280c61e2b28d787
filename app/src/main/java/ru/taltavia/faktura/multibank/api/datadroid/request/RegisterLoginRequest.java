/*
 * Registers a login with the server through a POST to json/registerLogin, and always sends the
 * device type as android. parse only checks the response with ErrorHandler.processErrors and
 * returns null. The outcome is known only from whether that check threw.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

@SuppressWarnings("ParameterHidesMemberVariable")
public class RegisterLoginRequest extends Request {

	public static final String URL = "json/registerLogin";

	public RegisterLoginRequest(String login) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("login", login);
		// This is a fixed value; this class never sends any other device type.
		appendParameter("deviceType", "android");
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(strContent);
		// No Bundle is produced, so callers must expect null on success.
		return null;
	}

	public static final Parcelable.Creator<RegisterLoginRequest> CREATOR =
			new Parcelable.Creator<RegisterLoginRequest>() {
				@Override
				public RegisterLoginRequest createFromParcel(Parcel in) {
					return new RegisterLoginRequest(in);
				}

				@Override
				public RegisterLoginRequest[] newArray(int size) {
					return new RegisterLoginRequest[size];
				}
			};

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	private RegisterLoginRequest(Parcel in) {
		super(in);
	}
}

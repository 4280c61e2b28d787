/*
 * Builds POST requests that set, verify or delete the user's PIN, each sent to its own URL, with
 * the PIN under the key pin. verifyPin and deletePin also attach the instance id from Session.
 * parse checks the response through ErrorHandler, clears the PIN saved by FingerprintModule after
 * a set-PIN call, and returns the PIN this request sent.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.FingerprintModule;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PinRequest extends Request {

	public static final String DELETE_PIN_URL = "json/deletePin";
	private static final String VERIFY_PIN_URL = "json/verifyPin";
	private static final String SET_PIN_URL = "json/setPin";

	/**
	 * The same key names the request parameter and the entry in the result Bundle.
	 */
	public static final String PIN = "pin";

	public static Request setPin(String pin) {
		return new PinRequest(SET_PIN_URL, pin);
	}

	public static Request verifyPin(String pin) {
		final Request request = new PinRequest(VERIFY_PIN_URL, pin);
		request.appendParameter("instanceId", Session.getInstanceId());
		return request;
	}

	public static Request deletePin() {
		// Deletion passes null as the PIN to the constructor, so only the instance id carries
		// meaningful data.
		final Request request = new PinRequest(DELETE_PIN_URL, null);
		request.appendParameter("instanceId", Session.getInstanceId());
		return request;
	}

	private PinRequest(String url, String pin) {
		super(url, NetworkConnection.Method.POST);
		appendParameter(PIN, pin);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(strContent);
		// The request knows its operation only through its URL, so this matches the set-PIN path.
		// It runs after processErrors, so the saved PIN is cleared only when that call returned
		// without throwing.
		if (getUrl().contains(SET_PIN_URL)) {
			FingerprintModule.clearSavedPin();
		}

		Bundle bundle = new Bundle();
		// Echoes back the PIN value that this request sent, read from its own parameters.
		bundle.putString(PIN, getParameterValue(PIN));
		return bundle;
	}

	public static final Parcelable.Creator<PinRequest> CREATOR =
			new Parcelable.Creator<PinRequest>() {
				@Override
				public PinRequest createFromParcel(Parcel in) {
					return new PinRequest(in);
				}

				@Override
				public PinRequest[] newArray(int size) {
					return new PinRequest[size];
				}
			};

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	private PinRequest(Parcel in) {
		super(in);
	}
}

/*
 * Asks the server, by id, for the status of an Sbpay deletion through a POST to
 * json/pingSbpayDeleteStatus. Unlike the other requests in this document, parse does not call
 * processErrors. It takes the message text via ErrorHandler.getMessage and returns it as a string
 * keyed by the URL constant.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PingSbpayDeleteStatusRequest extends Request {

	public static final String URL = "json/pingSbpayDeleteStatus";

	public PingSbpayDeleteStatusRequest(long id) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("id", id);
	}

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	protected PingSbpayDeleteStatusRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		// The status is whatever text getMessage extracts; callers read it back with
		// PingSbpayDeleteStatusRequest.URL as the key.
		String status = ErrorHandler.getMessage(strContent);
		Bundle bundle = new Bundle();
		bundle.putString(URL, status);
		return bundle;
	}

	public static final Parcelable.Creator<PingSbpayDeleteStatusRequest> CREATOR =
			new Parcelable.Creator<PingSbpayDeleteStatusRequest>() {
				@Override
				public PingSbpayDeleteStatusRequest createFromParcel(Parcel in) {
					return new PingSbpayDeleteStatusRequest(in);
				}

				@Override
				public PingSbpayDeleteStatusRequest[] newArray(int size) {
					return new PingSbpayDeleteStatusRequest[size];
				}
			};
}

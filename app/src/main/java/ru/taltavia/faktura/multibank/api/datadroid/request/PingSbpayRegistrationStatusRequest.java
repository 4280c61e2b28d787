/*
 * Polls the server, by id, for the status of an Sbpay registration through a POST to
 * json/pingSbpayRegistrationStatus. parse runs the response through ErrorHandler.processErrors. It
 * wraps the returned JSON in a CompletedOperation stored under op_inf, with the same key and
 * arguments that PingFpsTransferStatusRequest uses.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PingSbpayRegistrationStatusRequest extends Request {

	public static final String URL = "json/pingSbpayRegistrationStatus";

	public PingSbpayRegistrationStatusRequest(long id) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("id", id);
	}

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	protected PingSbpayRegistrationStatusRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		JSONObject json = ErrorHandler.processErrors(strContent);

		Bundle bundle = new Bundle();
		// The two false flags are passed unchanged. The template name and id are read back from
		// this request's own parameters, as in the Fps status request.
		bundle.putParcelable("op_inf", new CompletedOperation(json, false, false,
				getParameterValue("templateName"),
				getParameterValue("templateId"))
		);
		return bundle;
	}

	public static final Parcelable.Creator<PingSbpayRegistrationStatusRequest> CREATOR =
			new Parcelable.Creator<PingSbpayRegistrationStatusRequest>() {
				@Override
				public PingSbpayRegistrationStatusRequest createFromParcel(Parcel in) {
					return new PingSbpayRegistrationStatusRequest(in);
				}

				@Override
				public PingSbpayRegistrationStatusRequest[] newArray(int size) {
					return new PingSbpayRegistrationStatusRequest[size];
				}
			};
}

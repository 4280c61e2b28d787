/*
 * Polls the server for the status of a transfer by its id, with a POST to
 * json/pingFpsTransferStatus. When an IdentifierForLogs is given, the constructor adds its log
 * flow id. parse runs the response through ErrorHandler.processErrors and wraps the returned JSON
 * in a CompletedOperation stored under the key op_inf.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.util.IdentifierForLogs;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PingFpsTransferStatusRequest extends Request {

	public static final String URL = "json/pingFpsTransferStatus";

	public PingFpsTransferStatusRequest(long id, IdentifierForLogs identifier) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("id", id);
		// The identifier is optional; with null, the request carries only the id.
		if (identifier != null) {
			appendParameter("logFlowId", identifier.getLogFlowId());
		}
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		JSONObject json = ErrorHandler.processErrors(strContent);

		Bundle bundle = new Bundle();
		// Both flags are false. The template name and id are read from this request's parameters
		// under those keys.
		bundle.putParcelable("op_inf", new CompletedOperation(json, false, false,
				getParameterValue("templateName"),
				getParameterValue("templateId"))
		);
		return bundle;
	}

	public static final Parcelable.Creator<PingFpsTransferStatusRequest> CREATOR =
			new Parcelable.Creator<PingFpsTransferStatusRequest>() {
				@Override
				public PingFpsTransferStatusRequest createFromParcel(Parcel in) {
					return new PingFpsTransferStatusRequest(in);
				}

				@Override
				public PingFpsTransferStatusRequest[] newArray(int size) {
					return new PingFpsTransferStatusRequest[size];
				}
			};

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	protected PingFpsTransferStatusRequest(Parcel in) {
		super(in);
	}
}

/*
 * Sends scanned QR code data to the server through a POST to json/qrFormParams, together with the
 * selected bank id and a service id. parse runs the response through ErrorHandler.processErrors.
 * It turns the returned JSON into a QrFormParams object, which the caller finds in the Bundle
 * under the URL constant.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.QrFormParams;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class QrFormParamsRequest extends Request {

	public static final String URL = "json/qrFormParams";

	public QrFormParamsRequest(String data, String serviceId) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("qrCode", data);
		// The bank is read from BanksHelper when the request is constructed, not when it is sent.
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		appendParameter("serviceId", serviceId);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		JSONObject response = ErrorHandler.processErrors(strContent);

		Bundle bundle = new Bundle();
		// QrFormParams.parse receives the JSON exactly as processErrors returned it.
		bundle.putParcelable(URL, QrFormParams.parse(response));
		return bundle;
	}

	public static final Parcelable.Creator<QrFormParamsRequest> CREATOR =
			new Parcelable.Creator<QrFormParamsRequest>() {
				@Override
				public QrFormParamsRequest createFromParcel(Parcel in) {
					return new QrFormParamsRequest(in);
				}

				@Override
				public QrFormParamsRequest[] newArray(int size) {
					return new QrFormParamsRequest[size];
				}
			};

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	private QrFormParamsRequest(Parcel in) {
		super(in);
	}
}

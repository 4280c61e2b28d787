/*
 * Builds the POST request to json/openAccount from a product id, currency, office id, source
 * account and entry amount, each sent as a named parameter. The server's reply is only checked for
 * errors and no data is passed back. The request can be rebuilt from a Parcel through CREATOR.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class OpenAccountRequest extends Request {
	private static final String URL = "json/openAccount";

	public OpenAccountRequest(long productId, String currency, String officeId,
			String accountForOpen, String entryAmount) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("productId", productId);
		appendParameter("currency", currency);
		appendParameter("officeId", officeId);
		appendParameter("entryAmount", entryAmount);
		appendParameter("accountForOpen", accountForOpen);
	}

	/**
	 * Runs the response through ErrorHandler.processErrors and discards the returned object, so
	 * callers always receive a null Bundle.
	 */
	@Override
	public Bundle parse(String data) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(data);

		return null;
	}

	private OpenAccountRequest(Parcel in) {
		super(in);
	}

    public static final Parcelable.Creator<OpenAccountRequest> CREATOR = new Parcelable.Creator<OpenAccountRequest>() {
        @Override
        public OpenAccountRequest createFromParcel(Parcel in) {
            return new OpenAccountRequest(in);
        }

        @Override
        public OpenAccountRequest[] newArray(int size) {
            return new OpenAccountRequest[size];
        }
    };
}

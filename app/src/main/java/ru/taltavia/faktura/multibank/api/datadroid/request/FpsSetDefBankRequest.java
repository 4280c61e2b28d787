/*
 * Sends the selected bank id and a phone number to the set-default-bank endpoint. parse returns
 * the reply's "message" text as a String in a Bundle under the URL key. The class has no fields of
 * its own, so parcelling relies only on Request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FpsSetDefBankRequest extends Request {
	public static final Parcelable.Creator<FpsSetDefBankRequest> CREATOR =
			new Parcelable.Creator<FpsSetDefBankRequest>() {
				@Override
				public FpsSetDefBankRequest createFromParcel(final Parcel in) {
					return new FpsSetDefBankRequest(in);
				}

				@Override
				public FpsSetDefBankRequest[] newArray(final int size) {
					return new FpsSetDefBankRequest[size];
				}
			};
	public static final String URL = "json/fpsSetDefBank";

	public FpsSetDefBankRequest(String phone) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		// The phone argument is sent as "phoneNumber", the same name FpsPayeeBanksRequest uses.
		appendParameter("phoneNumber", phone);
	}

	private FpsSetDefBankRequest(final Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		JSONObject errorsJSONObject = ErrorHandler.processErrors(jsonString);
		Bundle bundle = new Bundle();
		// This endpoint's text is read from "message", while FpsSetDefAccRequest reads "info".
		bundle.putString(URL, JsonParser.getNullableString(errorsJSONObject, "message"));
		return bundle;
	}
}

/*
 * Sends the chosen account for the selected bank to the intraSetDefAcc endpoint and returns the
 * server's "info" text. The constructor fixes POST and the bankId and account parameters. parse
 * checks the response through ErrorHandler.processErrors and stores the "info" field.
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

public class IntraSetDefAccRequest extends Request {

	public static final String URL = "json/intraSetDefAcc";

	public IntraSetDefAccRequest(String account) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		appendParameter("account", account);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject object = ErrorHandler.processErrors(response);
		Bundle bundle = new Bundle();
		// The result is keyed by the endpoint path, so callers read it with
		// IntraSetDefAccRequest.URL; a null value is stored as it is.
		bundle.putString(URL, JsonParser.getNullableString(object, "info"));
		return bundle;
	}

	private IntraSetDefAccRequest(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<IntraSetDefAccRequest> CREATOR = new Parcelable.Creator<IntraSetDefAccRequest>() {
		@Override
		public IntraSetDefAccRequest createFromParcel(Parcel in) {
			return new IntraSetDefAccRequest(in);
		}

		@Override
		public IntraSetDefAccRequest[] newArray(int size) {
			return new IntraSetDefAccRequest[size];
		}
	};
}

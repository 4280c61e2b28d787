/*
 * Looks up a user by phone number within the selected bank and returns only the user's name. The
 * bank id is read when the request is constructed. parse puts the reply's "name" field as a string
 * under the "saved_bundle_data" key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FindUserByPhoneRequest extends Request {

	public static final String URL = "json/findUserByPhone";

	public static final Parcelable.Creator<FindUserByPhoneRequest> CREATOR = new Parcelable.Creator<FindUserByPhoneRequest>() {
		@Override
		public FindUserByPhoneRequest createFromParcel(final Parcel in) {
			return new FindUserByPhoneRequest(in);
		}

		@Override
		public FindUserByPhoneRequest[] newArray(final int size) {
			return new FindUserByPhoneRequest[size];
		}
	};

	public FindUserByPhoneRequest(String phoneNumber) {
		super(URL, NetworkConnection.Method.POST);
		// The bank id is sent ahead of the phone number.
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		appendParameter("phoneNumber", phoneNumber);
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
		Bundle bundle = new Bundle();
		// optString yields an empty string when "name" is missing, so the receiver gets "" rather
		// than null for an absent name.
		bundle.putString("saved_bundle_data", jsonObject.optString("name"));
		return bundle;
	}

	private FindUserByPhoneRequest(final Parcel in) {
		super(in);
	}
}

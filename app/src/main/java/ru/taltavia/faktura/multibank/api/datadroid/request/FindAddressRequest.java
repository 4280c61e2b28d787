/*
 * Sends region, city, street and house, with the selected bank id, to an address lookup. parse
 * turns the "suggestions" array into a list of FormatAddress objects. The caller's resultString is
 * stored in the request, carried through the parcel, and returned unchanged beside the list in the
 * result bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FindAddressRequest extends Request {

	public static final String BUNDLE_RESULT = "res";
	public static final String BUNDLE_RESULT_STRING = "r_s";

	private static final String FIND_ADDRESS = "json/findAddress";

	/**
	 * Reads the bank id once, when the request is built, so a later bank switch does not change
	 * this request.
	 */
	public static FindAddressRequest findAddress(String region, String city, String street, String house, String resultString) {
		FindAddressRequest request = new FindAddressRequest(FIND_ADDRESS, resultString);
		request.appendParameter("bankId", BanksHelper.getSelectedBankId());
		request.appendParameter("region", region);
		request.appendParameter("city", city);
		request.appendParameter("street", street);
		request.appendParameter("house", house);
		return request;
	}

	/**
	 * Not sent to the server; it is only returned in the result bundle under BUNDLE_RESULT_STRING.
	 */
	private String resultString;

	private FindAddressRequest(String url, String resultString) {
		super(url, NetworkConnection.Method.POST);
		this.resultString = resultString;
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
		Bundle bundle = new Bundle();
		// A null reply or a missing or non-array "suggestions" gives length 0, so the bundle then
		// holds an empty list rather than null.
		JSONArray results = jsonObject == null ? null : jsonObject.optJSONArray("suggestions");
		int length = results == null ? 0 : results.length();
		ArrayList<CreditUserForm.FormatAddress> formatAddresses = new ArrayList<>(length);

		for (int i = 0; i < length; i++) {
			CreditUserForm.FormatAddress formatAddress = CreditUserForm.FormatAddress.parse(results.optJSONObject(i));
			// Entries that FormatAddress.parse rejects are dropped, so the list can be shorter
			// than the array.
			if (formatAddress != null) {
				formatAddresses.add(formatAddress);
			}
		}
		bundle.putParcelableArrayList(BUNDLE_RESULT, formatAddresses);
		bundle.putString(BUNDLE_RESULT_STRING, resultString);
		return bundle;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Must stay in step with the parcel constructor, which reads resultString after the base
		// fields.
		dest.writeString(resultString);
	}

	private FindAddressRequest(final Parcel in) {
		super(in);
		resultString = in.readString();
	}

	public static final Parcelable.Creator<FindAddressRequest> CREATOR = new Parcelable.Creator<FindAddressRequest>() {
		@Override
		public FindAddressRequest createFromParcel(final Parcel in) {
			return new FindAddressRequest(in);
		}

		@Override
		public FindAddressRequest[] newArray(final int size) {
			return new FindAddressRequest[size];
		}
	};
}

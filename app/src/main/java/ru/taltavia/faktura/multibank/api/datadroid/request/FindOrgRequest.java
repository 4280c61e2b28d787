/*
 * Posts a search string to an organization lookup and turns the "suggestions" array into OrgInfo
 * objects. The same search string is kept as resultString, carried through the parcel, and
 * returned with the list in the bundle. That lets the receiver see which search the list answers.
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
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FindOrgRequest extends Request {

	public static final String BUNDLE_RESULT = "res";
	public static final String BUNDLE_RESULT_STRING = "r_s";

	private static final String FIND_ORG = "json/findOrg";

	/**
	 * The one string is used twice: as the searchString parameter and as the echoed resultString.
	 */
	public static FindOrgRequest findOrg(String searchString) {
		FindOrgRequest request = new FindOrgRequest(FIND_ORG, searchString);
		request.appendParameter("searchString", searchString);
		return request;
	}

	private String resultString;

	private FindOrgRequest(String url, String resultString) {
		super(url, NetworkConnection.Method.POST);
		this.resultString = resultString;
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
		Bundle bundle = new Bundle();
		// A null reply or a missing "suggestions" array gives an empty list, not null.
		JSONArray results = jsonObject == null ? null : jsonObject.optJSONArray("suggestions");
		int length = results == null ? 0 : results.length();
		ArrayList<CreditUserForm.OrgInfo> orgInfos = new ArrayList<>(length);

		for (int i = 0; i < length; i++) {
			// Array items that are not JSON objects are skipped. For example, [{...}, "x", {...}]
			// yields two OrgInfo entries.
			if (results.optJSONObject(i) != null) {
				orgInfos.add(new CreditUserForm.OrgInfo(results.optJSONObject(i)));
			}
		}
		bundle.putParcelableArrayList(BUNDLE_RESULT, orgInfos);
		bundle.putString(BUNDLE_RESULT_STRING, resultString);
		return bundle;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Read back after the base fields by the parcel constructor, in this same order.
		dest.writeString(resultString);
	}

	private FindOrgRequest(final Parcel in) {
		super(in);
		resultString = in.readString();
	}

	public static final Parcelable.Creator<FindOrgRequest> CREATOR = new Parcelable.Creator<FindOrgRequest>() {
		@Override
		public FindOrgRequest createFromParcel(final Parcel in) {
			return new FindOrgRequest(in);
		}

		@Override
		public FindOrgRequest[] newArray(final int size) {
			return new FindOrgRequest[size];
		}
	};
}

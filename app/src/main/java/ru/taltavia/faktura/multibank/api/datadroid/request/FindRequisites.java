/*
 * Posts a tax number (the "inn" parameter) to a requisites lookup and parses the reply into one
 * SearchRequisitesResult. The result is stored in the bundle under the endpoint path, which
 * callers use as the key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.SearchRequisitesResult;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FindRequisites extends Request {

	public static final String URL = "json/findRequisites";

	public static final Parcelable.Creator<FindRequisites> CREATOR = new Parcelable.Creator<FindRequisites>() {
		@Override
		public FindRequisites createFromParcel(final Parcel in) {
			return new FindRequisites(in);
		}

		@Override
		public FindRequisites[] newArray(final int size) {
			return new FindRequisites[size];
		}
	};

	/**
	 * Public constructor. The inn is the only parameter, and no bank id is added.
	 */
	public FindRequisites(String inn) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("inn", inn);
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		// The processed reply goes straight to SearchRequisitesResult.parse; no null check is made
		// here.
		JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
		Bundle bundle = new Bundle();
		bundle.putParcelable(URL, SearchRequisitesResult.parse(jsonObject));
		return bundle;
	}

	private FindRequisites(final Parcel in) {
		super(in);
	}
}

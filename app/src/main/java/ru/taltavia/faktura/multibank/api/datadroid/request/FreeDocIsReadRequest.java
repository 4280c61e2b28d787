/*
 * Marks an offer document as read. It sends either the online offer id or the numeric document id,
 * never both. The reply is passed through ErrorHandler only for its error handling, and no data is
 * returned from it.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FreeDocIsReadRequest extends Request {

	public static final Parcelable.Creator<FreeDocIsReadRequest> CREATOR = new Parcelable.Creator<FreeDocIsReadRequest>() {
		@Override
		public FreeDocIsReadRequest createFromParcel(final Parcel in) {
			return new FreeDocIsReadRequest(in);
		}

		@Override
		public FreeDocIsReadRequest[] newArray(final int size) {
			return new FreeDocIsReadRequest[size];
		}
	};
	public static final String URL = "json/offerIsRead";

	public FreeDocIsReadRequest(long docId, String onlineOfferId) {
		super(URL, NetworkConnection.Method.POST);
		// TextUtils.isEmpty is true for both null and "". In either case the numeric docId is sent
		// as "offerId" instead.
		if (!TextUtils.isEmpty(onlineOfferId)) {
			appendParameter("onlineOfferId", onlineOfferId);
		} else {
			appendParameter("offerId", docId);
		}
	}

	private FreeDocIsReadRequest(final Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		// The object returned by processErrors is not used, and parse returns null rather than a
		// Bundle, so callers get no result data.
		ErrorHandler.processErrors(jsonString);
		return null;
	}
}

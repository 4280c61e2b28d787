/*
 * Asks for the holder name behind a card in a given bank and returns the masked payee name from
 * the reply in a Bundle, keyed by the URL string.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class UserByCardRequest extends Request {
	public static final Parcelable.Creator<UserByCardRequest> CREATOR = new Parcelable.Creator<UserByCardRequest>() {
		@Override
		public UserByCardRequest createFromParcel(final Parcel in) {
			return new UserByCardRequest(in);
		}

		@Override
		public UserByCardRequest[] newArray(final int size) {
			return new UserByCardRequest[size];
		}
	};
	public static final String URL = "json/getUserByCard";

	public UserByCardRequest(long cardId, long bankId) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("cardId", cardId);
		appendParameter("bankId", bankId);
	}

	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		final JSONObject jParsed = ErrorHandler.processErrors(json);

		// The value read by getNullableString is stored as is, with no check for an empty or
		// missing name.
		final String fio = JsonParser.getNullableString(jParsed, "maskedCardPayeeName");

		final Bundle data = new Bundle();
		data.putString(URL, fio);
		return data;
	}

	private UserByCardRequest(final Parcel in) {
		super(in);
	}
}

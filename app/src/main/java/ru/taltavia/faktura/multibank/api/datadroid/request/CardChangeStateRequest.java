/*
 * Builds the card lock and unlock calls against four POST endpoints. Two endpoints fetch the card
 * states the user can choose from, and two submit the chosen state. The static factories pick the
 * endpoint and fill the form parameters. The endpoint is also kept in addUrl, so parse can tell
 * which shape of reply to expect, and it is parceled so that a restored request parses the same
 * way.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CardState;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Блокировка\разблокировка карты
 */

public class CardChangeStateRequest extends Request {

	/**
	 * Bundle key for every result of parse: a list of CardState for the two state queries, a
	 * message string for lock and unlock.
	 */
	public static final String BUNDLE = "data";

	private static final String URL_LOCK_STATES = "json/getCardStatesMap";
	private static final String URL_UNLOCK_STATES = "json/getUnlockCardStates";
	private static final String URL_LOCK = "json/lockCard";
	private static final String URL_UNLOCK = "json/unlockCard";

	public static Request getLockStatesMap(long accountId, String auxInfoCode) {
		Request request = new CardChangeStateRequest(URL_LOCK_STATES);
		request.appendParameter("accountId", String.valueOf(accountId));
		request.appendParameter("auxInfoCode", auxInfoCode);
		return request;
	}

	public static Request getUnlockStatesMap(String accountWithCard) {
		Request request = new CardChangeStateRequest(URL_UNLOCK_STATES);
		request.appendParameter("accountWithCard", accountWithCard);
		return request;
	}

	public static Request lock(long accountId, String auxInfoCode, String cardStateId) {
		Request request = new CardChangeStateRequest(URL_LOCK);
		request.appendParameter("accountId", accountId);
		request.appendParameter("auxInfoCode", auxInfoCode);
		request.appendParameter("cardStateId", cardStateId);
		return request;
	}

	public static Request unlock(String accountWithCard, String cardStateId) {
		Request request = new CardChangeStateRequest(URL_UNLOCK);
		request.appendParameter("accountWithCard", accountWithCard);
		request.appendParameter("cardStateId", cardStateId);
		return request;
	}

	/**
	 * Endpoint path that parse switches on; a factory always sets it to one of the four URL
	 * constants.
	 */
	private String addUrl;

	private CardChangeStateRequest(String url) {
		super(url, NetworkConnection.Method.POST);
		addUrl = url;
	}

	@Override
	public Bundle parse(String result) throws JSONException, CustomRequestException {
		if (!TextUtils.isEmpty(addUrl)) {
			switch (addUrl) {
				case URL_LOCK_STATES:
				case URL_UNLOCK_STATES:

					JSONObject responseObj = ErrorHandler.processErrors(result);
					JSONArray json = responseObj != null ? responseObj.optJSONArray("cardStates") : null;
					// If cardStates holds three objects and CardState.parse returns null for one,
					// the list holds two. A missing array or a null reply object gives an empty
					// list, not a null one.
					ArrayList<CardState> list = new ArrayList<>(json == null ? 0 : json.length());
					for (int i = 0, size = json == null ? 0 : json.length(); i < size; i++) {
						CardState item = CardState.parse(json.optJSONObject(i));
						if (item != null) {
							list.add(item);
						}
					}
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(BUNDLE, list);
					return bundle;

				case URL_UNLOCK:
				case URL_LOCK:
					String url;
					// Lock and unlock replies are reduced to the string that
					// ErrorHandler.getMessage extracts; no JSON object is kept.
					url = ErrorHandler.getMessage(result);
					bundle = new Bundle();
					bundle.putString(BUNDLE, url);
					return bundle;
			}
		}
		// Reached only when addUrl is empty or matches none of the four paths. The reply still
		// goes through error handling, and the caller gets null.
		ErrorHandler.processErrors(result);
		return null;
	}

	public static final Creator<CardChangeStateRequest> CREATOR = new Creator<CardChangeStateRequest>() {
		@Override
		public CardChangeStateRequest createFromParcel(final Parcel in) {
			return new CardChangeStateRequest(in);
		}

		@Override
		public CardChangeStateRequest[] newArray(final int size) {
			return new CardChangeStateRequest[size];
		}
	};

	private CardChangeStateRequest(final Parcel in) {
		super(in);
		// Reads in the same order writeToParcel writes: superclass state first, then addUrl.
		addUrl = in.readString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags){
		super.writeToParcel(dest, flags);
		dest.writeString(addUrl);
	}
}

/*
 * Builds the two steps of issuing a virtual card: a commission query for an amount and the issue
 * request itself. Both go through one private constructor that sends bank id and amount, and the
 * URL fixed there decides how parse treats the reply. Only the commission query puts a result in
 * the Bundle, a Commission under COMMISSION_URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Commission;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class VCardIssueRequest extends Request {
	public static final String COMMISSION_URL = "json/vCardIssueCommission";
	private static final String ISSUE_URL = "json/vCardIssue";

	public static final Parcelable.Creator<VCardIssueRequest> CREATOR = new Parcelable.Creator<VCardIssueRequest>() {
		@Override
		public VCardIssueRequest createFromParcel(final Parcel in) {
			return new VCardIssueRequest(in);
		}

		@Override
		public VCardIssueRequest[] newArray(final int size) {
			return new VCardIssueRequest[size];
		}
	};

	private VCardIssueRequest(String url, String amount, long bankId) {
		super(url, NetworkConnection.Method.POST);

		appendParameter("bankId", bankId);
		appendParameter("amount", amount);
	}

	/**
	 * The requested card amount is sent as amount. The commission and total amounts, both account
	 * ids and the open-account flag are each added as a separate parameter, as given.
	 */
	public static VCardIssueRequest issue(Long accountId, String vCardRequestAmount, String commissionAmount,
										  String totalRequestAmount, Long accountIdForDebit, boolean openAccount,
										  long bankId) {
		VCardIssueRequest request = new VCardIssueRequest(ISSUE_URL, vCardRequestAmount, bankId);
		request.appendParameter("accountId", accountId);
		request.appendParameter("commissionAmount", commissionAmount);
		request.appendParameter("totalAmount", totalRequestAmount);
		request.appendParameter("accountIdForDebit", accountIdForDebit);
		request.appendParameter("openAccount", openAccount);
		return request;
	}

	/**
	 * Sends only bank id and amount.
	 */
	public static VCardIssueRequest getCommission(String amount, long bankId) {
		return new VCardIssueRequest(COMMISSION_URL, amount, bankId);
	}

	/**
	 * Errors are processed for both URLs. An issue reply that passes gives an empty Bundle, while
	 * a commission reply gives the parsed Commission.
	 */
	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		final JSONObject jParsed = ErrorHandler.processErrors(json);
		final Bundle data = new Bundle();
		if (getUrl().contains(COMMISSION_URL)) {
			data.putParcelable(COMMISSION_URL, Commission.parse(jParsed));
		}
		return data;
	}

	protected VCardIssueRequest(final Parcel in) {
		super(in);
	}
}

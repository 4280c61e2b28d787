/*
 * Builds and parses POST requests for one transfer kind in two modes, chosen by factory method: a
 * commission query and the payment itself. The URL set at construction is the only state that
 * tells the modes apart, and verifyCode, verifyError and parse each branch on it. Both modes send
 * the currency parameter from the shared constructor. A commission reaches the caller in a Bundle
 * keyed by COMMISSION_URL, either from a normal commission reply or from an error reply with event
 * code 6.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Commission;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class TransferDpRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {
	public static final String COMMISSION_URL = "json/getDpCommission";
	private static final String PAY_URL = "json/transferDp";

	public static final Parcelable.Creator<TransferDpRequest> CREATOR = new Parcelable.Creator<TransferDpRequest>() {
		@Override
		public TransferDpRequest createFromParcel(final Parcel in) {
			return new TransferDpRequest(in);
		}

		@Override
		public TransferDpRequest[] newArray(final int size) {
			return new TransferDpRequest[size];
		}
	};


	/**
	 * Copies every form field as a parameter under its request key, in the layout's order, then
	 * adds the three group-payment values, so the layout must already hold the user's input.
	 */
	public static TransferDpRequest pay(final String currency, final FormLayout formLayout, final String templateId,
										final String pfmCategoryCode, boolean groupPay, String groupPayId,
										String groupPayOrderId) {
		final TransferDpRequest request = new TransferDpRequest(PAY_URL, currency, templateId, pfmCategoryCode);
		for (final FieldToServer field : formLayout.getFields()) {
			request.appendParameter(field.getReqKey(), field.getValue());
		}

		request.appendParameter("groupPay", groupPay);
		request.appendParameter("groupPayId", groupPayId);
		request.appendParameter("groupPayOrderId", groupPayOrderId);

		return request;
	}

	public static TransferDpRequest getCommission(final String from, final String amount, final String currency,
												  final String countryCode, final String cityCode) {
		// Passes null template id and category, so only currency and the four values below are
		// appended by this class.
		final TransferDpRequest request = new TransferDpRequest(COMMISSION_URL, currency, null, null);
		request.appendParameter("from", from);
		request.appendParameter("amount", amount);
		request.appendParameter("countryCode", countryCode);
		request.appendParameter("cityCode", cityCode);
		return request;
	}

	private TransferDpRequest(String url, final String currency, final String templateId, String pfmCategoryCode) {
		super(url, NetworkConnection.Method.POST, templateId, pfmCategoryCode);

		appendParameter("currency", currency);
	}

	/**
	 * Only the payment request goes through the parent's code verification; for a commission query
	 * the event code is ignored.
	 */
	@Override
	public void verifyCode(final int eventCode) {
		if (getUrl().contains(PAY_URL)) {
			super.verifyCode(eventCode);
		}
	}

	/**
	 * Turns an error reply with event code 6 into the same Commission bundle a commission query
	 * returns, under the COMMISSION_URL key; any other code yields null.
	 */
	@Override
	public Bundle verifyError(int eventCode, JSONObject jParsed) {
		Bundle data = null;

		switch (eventCode) {
			case 6:
				data = new Bundle();
				Commission commission = Commission.parse(jParsed);
				data.putParcelable(COMMISSION_URL, commission);
				break;
		}

		return data;
	}

	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		// Commission replies are parsed here, with this object passed as the listener for
		// verifyError; every other URL falls through to the parent's parse.
		if (getUrl().contains(COMMISSION_URL)) {
			final JSONObject jParsed = ErrorHandler.processErrors(json, this, true);
			final Bundle data = new Bundle();

			final Commission commission = Commission.parse(jParsed);
			data.putParcelable(COMMISSION_URL, commission);

			return data;
		}

		return super.parse(json);
	}

	protected TransferDpRequest(final Parcel in) {
		super(in);
	}

}

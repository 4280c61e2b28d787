/*
 * Registers Sbpay for the selected bank by POSTing to json/regSbPay with a token intent and an
 * added id supplied by the caller. parse only checks the response through
 * ErrorHandler.processErrors. It then returns an empty Bundle, so a successful call carries no
 * data.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RegSbPayRequest extends Request {

	public static final String URL = "json/regSbPay";

	public RegSbPayRequest(String tokenIntent, String addedId) {
		super(URL, NetworkConnection.Method.POST);
		// The bank id is captured from BanksHelper at construction time.
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		appendParameter("tokenIntent", tokenIntent);
		appendParameter("addedId", addedId);
	}

	/**
	 * Restores only the base state; this class adds no fields.
	 */
	protected RegSbPayRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(strContent);
		// Returns an empty Bundle rather than null, unlike the other requests here that return no
		// data.
		return new Bundle();
	}

	public static final Parcelable.Creator<RegSbPayRequest> CREATOR =
			new Parcelable.Creator<RegSbPayRequest>() {
				@Override
				public RegSbPayRequest createFromParcel(Parcel in) {
					return new RegSbPayRequest(in);
				}

				@Override
				public RegSbPayRequest[] newArray(int size) {
					return new RegSbPayRequest[size];
				}
			};
}

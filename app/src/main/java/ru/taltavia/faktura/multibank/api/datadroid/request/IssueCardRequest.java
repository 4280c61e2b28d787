/*
 * Submits an application for a new card, sending the card options, the delivery address and the
 * holder's name as POST parameters to the issueCard endpoint. parse only runs the response through
 * ErrorHandler.processErrors and then returns null, so a completed call carries no payload.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class IssueCardRequest extends Request {

	public IssueCardRequest(final long id,
			final String currency,
			final String cardType,
			final String plasticType,
			final String codeword,
			final String filialId,
			final Boolean smsInforming,
			final boolean digitalCard,
			final String region,
			final String city,
			final String street,
			final String house,
			final String building,
			final String flat,
			final String firstName,
			final String lastName) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("id", id);
		appendParameter("currency", currency);
		appendParameter("cardType", cardType);
		appendParameter("plasticType", plasticType);
		appendParameter("codeword", codeword);
		appendParameter("filialId", filialId);
		// smsInforming is a boxed Boolean with three states: null leaves the parameter out
		// entirely, while true or false is sent. digitalCard is a primitive, so it is always sent.
		if (smsInforming != null) {
			appendParameter("smsInforming", smsInforming);
		}
		appendParameter("digitalCard", digitalCard);
		appendParameter("region", region);
		appendParameter("city", city);
		appendParameter("street", street);
		appendParameter("house", house);
		appendParameter("building", building);
		appendParameter("flat", flat);
		appendParameter("firstName", firstName);
		appendParameter("lastName", lastName);
	}

	@Override
	public Bundle parse(final String response) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(response);
		// The result is a null Bundle, not an empty one, so code handling this request's result
		// must allow for null.
		return null;
	}

	/**
	 * Declared below the constructor yet usable there, because a static final String constant is
	 * set before any instance exists.
	 */
	private static final String URL = "json/issueCard";

	private IssueCardRequest(final Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<IssueCardRequest> CREATOR = new Parcelable.Creator<IssueCardRequest>() {
		@Override
		public IssueCardRequest createFromParcel(final Parcel in) {
			return new IssueCardRequest(in);
		}

		@Override
		public IssueCardRequest[] newArray(final int size) {
			return new IssueCardRequest[size];
		}
	};
}

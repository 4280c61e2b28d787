package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DepositAmountOnClose;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Asks for the amount due when closing a deposit on the given date.
 */
public class DepositAmountOnCloseRequest extends Request {

	public static final String URL = "json/depositAmountOnClose";

	/**
	 * The date is passed on unchanged as a string; its format is not checked here.
	 */
	public DepositAmountOnCloseRequest(final long depositId, final String date) {
		super(URL, NetworkConnection.Method.POST);

		appendParameter("depositId", depositId);
		appendParameter("date", date);
	}

	@Override
	public Bundle parse(final String jsonString) throws JSONException,
			CustomRequestException {
		// The object returned by processErrors is the response body that DepositAmountOnClose
		// parses.
		final JSONObject errors = ErrorHandler.processErrors(jsonString);

		final DepositAmountOnClose amountOnClose = DepositAmountOnClose
				.parse(errors);
		final Bundle bundle = new Bundle();
		// Stored under the URL key; receivers read it with the same constant.
		bundle.putParcelable(URL, amountOnClose);

		return bundle;
	}

	/**
	 * Constructor used to create instances of the class with data read from
	 * parcel
	 *
	 * @param in parcel with data
	 */
	private DepositAmountOnCloseRequest(final Parcel in) {
		// No fields of its own; the parameters live in the superclass state.
		super(in);
	}

	/**
	 * Creator used to create instances of the class with data read from
	 * parcel
	 */
	public static final Parcelable.Creator<DepositAmountOnCloseRequest> CREATOR = new Parcelable.Creator<DepositAmountOnCloseRequest>() {

		/**
		 * @return New instance of {@link DepositAmountOnCloseRequest}
		 */
		@Override
		public DepositAmountOnCloseRequest createFromParcel(final Parcel in) {
			return new DepositAmountOnCloseRequest(in);
		}

		/**
		 * Creates array of {@link DepositAmountOnCloseRequest} with specified
		 * length
		 *
		 * @param size array size
		 * @return Array of {@link DepositAmountOnCloseRequest}
		 */
		@Override
		public DepositAmountOnCloseRequest[] newArray(final int size) {
			return new DepositAmountOnCloseRequest[size];
		}
	};
}

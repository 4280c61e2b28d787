package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the filter options for deposit products of the selected bank.
 */
public class DepositProductsFilterRequest extends Request {

	public static final String URL = "json/depositProductsFilter";

	public DepositProductsFilterRequest() {
		super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
	}

	@Override
	public Bundle parse(final String jsonString) throws JSONException, CustomRequestException {
        // The returned object is the response body parsed into the filter model.
        final JSONObject errors = ErrorHandler.processErrors(jsonString);
        final DepositProductsFilter filter = DepositProductsFilter.parse(errors);

        final Bundle bundle = new Bundle();
        // Receivers read the filter under the URL constant.
        bundle.putParcelable(URL, filter);

        return bundle;
	}

	/**
	 * Constructor used to create instances of the class with data read from
	 * parcel
	 * 
	 * @param in parcel with data
	 */
	private DepositProductsFilterRequest(final Parcel in) {
		// Only the superclass state is restored.
		super(in);
	}

	/**
	 * Creator used to create instances of the class with data read from
	 * parcel
	 */
	public static final Parcelable.Creator<DepositProductsFilterRequest> CREATOR = new Parcelable.Creator<DepositProductsFilterRequest>() {

		/**
		 * @return New instance of {@link DepositProductsFilterRequest}
		 */
		@Override
		public DepositProductsFilterRequest createFromParcel(final Parcel in) {
			return new DepositProductsFilterRequest(in);
		}

		/**
		 * Creates array of {@link DepositProductsFilterRequest} with specified
		 * length
		 * 
		 * @param size array size
		 * @return Array of {@link DepositProductsFilterRequest}
		 */
		@Override
		public DepositProductsFilterRequest[] newArray(final int size) {
			return new DepositProductsFilterRequest[size];
		}
	};
}

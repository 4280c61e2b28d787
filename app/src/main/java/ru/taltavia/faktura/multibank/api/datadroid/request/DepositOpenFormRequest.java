package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the form for opening a deposit of the given product in the given currency.
 */
public class DepositOpenFormRequest extends Request {

	public static final String URL = "json/depositOpenForm";

	public DepositOpenFormRequest(final long productId, final String currency) {
		super(URL, NetworkConnection.Method.POST);
		
		// No bankId is sent; the product id alone picks the product.
		appendParameter("productId", productId);
		appendParameter("currency", currency);
	}

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // The returned JSON object is the response body, not just error data, and it feeds the
        // form model.
        final JSONObject errors = ErrorHandler.processErrors(jsonString);

        final DepositOpenForm openForm = DepositOpenForm.parse(errors);
        final Bundle bundle = new Bundle();
        // Receivers read the form under the URL constant.
        bundle.putParcelable(URL, openForm);

        return bundle;
    }

    /**
	 * Constructor used to create instances of the class with data read from
	 * parcel
	 * 
	 * @param in parcel with data
	 */
	private DepositOpenFormRequest(final Parcel in) {
		// Only the superclass state is restored; there are no fields of its own.
		super(in);
	}

	/**
	 * Creator used to create instances of the class with data read from
	 * parcel
	 */
	public static final Parcelable.Creator<DepositOpenFormRequest> CREATOR = new Parcelable.Creator<DepositOpenFormRequest>() {

		/**
		 * @return New instance of {@link DepositOpenFormRequest}
		 */
		@Override
		public DepositOpenFormRequest createFromParcel(final Parcel in) {
			return new DepositOpenFormRequest(in);
		}

		/**
		 * Creates array of {@link DepositOpenFormRequest} with specified length
		 * 
		 * @param size array size
		 * @return Array of {@link DepositOpenFormRequest}
		 */
		@Override
		public DepositOpenFormRequest[] newArray(final int size) {
			return new DepositOpenFormRequest[size];
		}
	};
}

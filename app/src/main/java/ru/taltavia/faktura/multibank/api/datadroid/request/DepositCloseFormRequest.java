package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DepositCloseForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the close form for one deposit; only depositId is sent, with no bankId.
 */
public class DepositCloseFormRequest extends Request {

	public static final String URL = "json/depositCloseForm";

	public DepositCloseFormRequest(final long depositId) {
		super(URL, NetworkConnection.Method.POST);
        appendParameter("depositId", depositId);
	}

	@Override
	public Bundle parse(final String jsonString) throws JSONException, CustomRequestException {
        // processErrors returns the response JSON that the form model is parsed from.
        final JSONObject errors = ErrorHandler.processErrors(jsonString);
        final DepositCloseForm closeForm = DepositCloseForm.parse(errors);
	    final Bundle bundle = new Bundle();
	    // Receivers read the form under the URL constant.
	    bundle.putParcelable(URL, closeForm);
        return bundle;
	}


	/**
	 * Constructor used to create instances of the class with data read from
	 * parcel
	 * 
	 * @param in parcel with data
	 */
	private DepositCloseFormRequest(final Parcel in) {
		// Only the superclass state is restored from the parcel.
		super(in);
	}

	/**
	 * Creator used to create instances of the class with data read from
	 * parcel
	 */
	public static final Parcelable.Creator<DepositCloseFormRequest> CREATOR = new Parcelable.Creator<DepositCloseFormRequest>() {

		/**
		 * @return New instance of {@link DepositCloseFormRequest}
		 */
		@Override
		public DepositCloseFormRequest createFromParcel(final Parcel in) {
			return new DepositCloseFormRequest(in);
		}

		/**
		 * Creates array of {@link DepositCloseFormRequest} with specified
		 * length
		 * 
		 * @param size array size
		 * @return Array of {@link DepositCloseFormRequest}
		 */
		@Override
		public DepositCloseFormRequest[] newArray(final int size) {
			return new DepositCloseFormRequest[size];
		}
	};
}

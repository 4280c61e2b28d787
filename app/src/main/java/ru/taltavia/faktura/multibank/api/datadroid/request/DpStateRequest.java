/*
 * Builds POST requests about one transfer, identified by its operation id. getState reads the
 * transfer's state. change sends a new payee name and phone number for the same transfer. Both
 * requests go through the same parse, which stores a DpTransferState under the state endpoint
 * path, whichever endpoint was called.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DpTransferState;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DpStateRequest extends Request {

	public static final String GET_STATE_URL = "json/getDpTransferState";
	private static final String CHANGE_URL = "json/changeDpTransfer";

	public static final Parcelable.Creator<DpStateRequest> CREATOR = new Parcelable.Creator<DpStateRequest>() {
		@Override
		public DpStateRequest createFromParcel(final Parcel in) {
			return new DpStateRequest(in);
		}

		@Override
		public DpStateRequest[] newArray(final int size) {
			return new DpStateRequest[size];
		}
	};

	public static DpStateRequest getState(long pfmTransferId) {
		return new DpStateRequest(GET_STATE_URL, pfmTransferId);
	}

	/**
	 * Adds the payee fields after the constructor's pfmOperationId, so the change request carries
	 * all three parameters.
	 */
	public static DpStateRequest change(long pfmTransferId, String payeeName, String payeePhoneNumber) {
		DpStateRequest dpStateRequest = new DpStateRequest(CHANGE_URL, pfmTransferId);
		dpStateRequest.appendParameter("payeeName", payeeName);
		dpStateRequest.appendParameter("payeePhoneNumber", payeePhoneNumber);
		return dpStateRequest;
	}

	/**
	 * The value is sent under the name pfmOperationId, not pfmTransferId.
	 */
	private DpStateRequest(String url, long pfmTransferId) {
		super(url, NetworkConnection.Method.POST);
		appendParameter("pfmOperationId", pfmTransferId);
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		// Unlike the sibling requests, this uses the three-argument error check.
		JSONObject json = ErrorHandler.processErrors(jsonString, null, true);
		Bundle b = new Bundle();
		b.putParcelable(GET_STATE_URL, DpTransferState.parse(json));
		return b;
	}

	protected DpStateRequest(final Parcel in) {
		super(in);
	}
}

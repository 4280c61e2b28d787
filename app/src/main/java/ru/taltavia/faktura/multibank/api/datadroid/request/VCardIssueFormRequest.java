/*
 * Requests the virtual card issue form for one bank and returns it parsed as VCardIssueForm,
 * stored in the Bundle under the URL string as key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.VCardIssueForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class VCardIssueFormRequest extends Request {
	public static final Parcelable.Creator<VCardIssueFormRequest> CREATOR = new Parcelable.Creator<VCardIssueFormRequest>() {
		@Override
		public VCardIssueFormRequest createFromParcel(final Parcel in) {
			return new VCardIssueFormRequest(in);
		}

		@Override
		public VCardIssueFormRequest[] newArray(final int size) {
			return new VCardIssueFormRequest[size];
		}
	};
	public static final String URL = "json/vCardIssueForm";

	public VCardIssueFormRequest(long bankId) {
		super(URL, NetworkConnection.Method.POST);

		appendParameter("bankId", bankId);
	}

	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		// Errors are processed before parsing, so a failed reply throws instead of reaching
		// VCardIssueForm.parse.
		JSONObject jParsed = ErrorHandler.processErrors(json);
		Bundle data = new Bundle();
		VCardIssueForm vCard = VCardIssueForm.parse(jParsed);
		data.putParcelable(URL, vCard);
		return data;
	}

	private VCardIssueFormRequest(final Parcel in) {
		super(in);
	}
}

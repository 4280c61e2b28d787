/*
 * Fetches a free-document form by its type id and parses the reply into a FreeDocForm. parse
 * stores the result under "saved_bundle_data", the same key FormParamsRequest uses. The class has
 * no fields of its own, so parcelling relies only on Request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.forms.FreeDocForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FreeDocFormRequest extends Request {

	public static final Parcelable.Creator<FreeDocFormRequest> CREATOR = new Parcelable.Creator<FreeDocFormRequest>() {
		@Override
		public FreeDocFormRequest createFromParcel(final Parcel in) {
			return new FreeDocFormRequest(in);
		}

		@Override
		public FreeDocFormRequest[] newArray(final int size) {
			return new FreeDocFormRequest[size];
		}
	};

	private static final String URL = "json/getFreeDocForm";

	public FreeDocFormRequest(long id) {
		super(URL, NetworkConnection.Method.POST);
		// The id argument is sent as "typeId" and appended as a long.
		appendParameter("typeId", id);
	}

	private FreeDocFormRequest(final Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		// The object returned by processErrors goes straight into FreeDocForm.parse.
		FreeDocForm params = FreeDocForm.parse(ErrorHandler.processErrors((jsonString)));
		Bundle bundle = new Bundle();
		bundle.putParcelable("saved_bundle_data", params);
		return bundle;
	}

}

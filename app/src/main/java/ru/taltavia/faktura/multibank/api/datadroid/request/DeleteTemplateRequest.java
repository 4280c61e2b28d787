package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Deletes a template by id; unlike most requests here, no bankId is sent.
 */
public class DeleteTemplateRequest extends Request {

	public static final String URL = "json/deleteTemplate";

	public DeleteTemplateRequest(final String templateId) {
		super(URL, NetworkConnection.Method.POST);

		appendParameter("templateId", templateId);
	}

	@Override
	public Bundle parse(final String jsonString) throws JSONException,
			CustomRequestException {
		// Errors show up only as whatever processErrors does; on success the caller gets no data.
		ErrorHandler.processErrors(jsonString);
		// Callers get null, not an empty bundle, and must handle that.
		return null;
	}

	/**
	 * Constructor used to create instances of the class with data read from
	 * parcel
	 *
	 * @param in parcel with data
	 */
	private DeleteTemplateRequest(final Parcel in) {
		super(in);
	}

	/**
	 * Creator used to create instances of the class with data read from
	 * parcel
	 */
	public static final Parcelable.Creator<DeleteTemplateRequest> CREATOR = new Parcelable.Creator<DeleteTemplateRequest>() {

		/**
		 * @return New instance of {@link DeleteTemplateRequest}
		 */
		@Override
		public DeleteTemplateRequest createFromParcel(final Parcel in) {
			return new DeleteTemplateRequest(in);
		}

		/**
		 * Creates array of {@link DeleteTemplateRequest} with specified length
		 *
		 * @param size array size
		 * @return Array of {@link DeleteTemplateRequest}
		 */
		@Override
		public DeleteTemplateRequest[] newArray(final int size) {
			return new DeleteTemplateRequest[size];
		}
	};
}

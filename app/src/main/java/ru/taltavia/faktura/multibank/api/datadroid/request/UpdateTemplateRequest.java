/*
 * Sends template service settings as the whole JSON body of a POST and only checks the reply for
 * errors.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class UpdateTemplateRequest extends JsonRequest {
	public static final Parcelable.Creator<UpdateTemplateRequest> CREATOR = new Parcelable.Creator<UpdateTemplateRequest>() {
		@Override
		public UpdateTemplateRequest createFromParcel(final Parcel in) {
			return new UpdateTemplateRequest(in);
		}

		@Override
		public UpdateTemplateRequest[] newArray(final int size) {
			return new UpdateTemplateRequest[size];
		}
	};
	private static final String URL = "json/updateTemplate";

	public UpdateTemplateRequest(TemplateServiceSettings settings) {
		super(URL, NetworkConnection.Method.POST);

		// The serialized tree is cast to JsonObject, so TemplateServiceSettings must serialize to
		// a JSON object, not to an array or a primitive.
		requestObject = (JsonObject) gson.toJsonTree(settings, TemplateServiceSettings.class);
	}

	/**
	 * A successful reply yields no Bundle at all. An error reply surfaces only as an exception
	 * thrown from here.
	 */
	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(json);
		return null;
	}

	private UpdateTemplateRequest(final Parcel in) {
		super(in);
	}
}

/*
 * Requests a PDF preview of a deposit-opening document. The filled form is serialized to JSON with
 * gson, and the product id is added to that JSON. parametersToString then nests that object beside
 * the plain parameters and a fixed document type. parse stores the parsed preview under the
 * endpoint path as the bundle key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.multibank.model.PreviewDocument;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Parameter;

public class DocumentPreviewRequest extends JsonRequest {

	public static final String GET_DOCUMENT_URL = "json/getDocumentPreviewAsPdf";

	public static final Parcelable.Creator<DocumentPreviewRequest> CREATOR = new Parcelable.Creator<DocumentPreviewRequest>() {
		@Override
		public DocumentPreviewRequest createFromParcel(final Parcel in) {
			return new DocumentPreviewRequest(in);
		}

		@Override
		public DocumentPreviewRequest[] newArray(final int size) {
			return new DocumentPreviewRequest[size];
		}
	};

	/**
	 * Only entry point; it binds the fixed preview endpoint to the given product and form.
	 */
	public static DocumentPreviewRequest getDocumentPreview(long productId, DepositOpenServiceForm form) {
		return new DocumentPreviewRequest(GET_DOCUMENT_URL, productId, form);
	}

	private DocumentPreviewRequest(String url, long productId, DepositOpenServiceForm form) {
		super(url, NetworkConnection.Method.POST);
		// The cast requires the form to serialize to a JSON object. productId is then added inside
		// that same object, not to the plain parameters.
		requestObject = (JsonObject) gson.toJsonTree(form, DepositOpenServiceForm.class);
		requestObject.addProperty("productId", productId);
	}

	@Override
	public String parametersToString() {
		JsonObject info = new JsonObject();
		for (Parameter p : parameters) {
			info.addProperty(p.getName(), p.getValue());
		}
		JsonObject root = new JsonObject();
		root.add("info", info);
		root.addProperty("docType", "DEPOSIT_OPEN");
		root.add("requestObject", requestObject);
		return root.toString();
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		JSONObject jsonObject = ErrorHandler.processErrors(jsonString);
		Bundle b = new Bundle();
		// Callers read the result using GET_DOCUMENT_URL as the key.
		b.putParcelable(GET_DOCUMENT_URL, PreviewDocument.parse(jsonObject));
		return b;
	}

	private DocumentPreviewRequest(final Parcel in) {
		super(in);
	}
}

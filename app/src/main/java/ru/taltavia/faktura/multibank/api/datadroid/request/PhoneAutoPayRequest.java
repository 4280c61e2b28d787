/*
 * Builds a POST request to json/phoneAutoPay that adds, edits or deletes a phone auto-payment
 * entry. Both static factories go through the private constructor, which writes the id and the
 * action. edit chooses ADD when no id is given and EDIT otherwise, then appends the phone number,
 * the service id and one parameter per form field. parse only passes the response to
 * ErrorHandler.processErrors and returns no data.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PhoneAutoPayRequest extends Request {

	/**
	 * Deleting needs only the id; the primitive long is boxed to the Long the constructor takes.
	 */
	public static PhoneAutoPayRequest delete(long phoneAutoPayId) {
		return new PhoneAutoPayRequest(phoneAutoPayId, "DELETE");
	}

	public static PhoneAutoPayRequest edit(String phoneNumber,
										   String serviceId,
										   Long phoneAutoPayId,
										   List<FieldToServer> fields) {
		// A null id means a new entry, so the action is ADD. For example, edit(phone, svc, 42L,
		// fields) sends action EDIT with phoneAutoPayId 42.
		PhoneAutoPayRequest request = new PhoneAutoPayRequest(
				phoneAutoPayId, phoneAutoPayId == null ? "ADD" : "EDIT");
		request.appendParameter("phoneNumber", phoneNumber);
		request.appendParameter("serviceId", serviceId);
		// fields must not be null, or the enhanced for loop throws NullPointerException. Each
		// field adds a parameter under its own request key.
		for (FieldToServer field : fields) {
			request.appendParameter(field.getReqKey(), field.getValue());
		}
		return request;
	}

	public static final String URL = "json/phoneAutoPay";

	private PhoneAutoPayRequest(Long phoneAutoPayId, String action) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("phoneAutoPayId", phoneAutoPayId);
		appendParameter("action", action);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(strContent);
		// Returns null rather than an empty Bundle, so callers must not read results from it.
		return null;
	}

	public static final Parcelable.Creator<PhoneAutoPayRequest> CREATOR =
			new Parcelable.Creator<PhoneAutoPayRequest>() {
				@Override
				public PhoneAutoPayRequest createFromParcel(Parcel in) {
					return new PhoneAutoPayRequest(in);
				}

				@Override
				public PhoneAutoPayRequest[] newArray(int size) {
					return new PhoneAutoPayRequest[size];
				}
			};

	/**
	 * Restores only the base request state, because this class adds no fields of its own.
	 */
	private PhoneAutoPayRequest(Parcel in) {
		super(in);
	}
}

/*
 * Fetches the subscription notification settings for the selected bank and wraps them in one
 * SubscriptionNotifications object. The constructor sets the endpoint, POST and the bankId
 * parameter. parse sends the response through ErrorHandler.processErrors and builds the model from
 * whatever object comes back. CREATOR restores parceled instances through the private Parcel
 * constructor.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetSubscriptionNotificationsRequest extends Request {

	public static final String URL = "json/getSubscriptionNotifications";

	public GetSubscriptionNotificationsRequest() {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("bankId", BanksHelper.getSelectedBankId());
	}

	private GetSubscriptionNotificationsRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject jsonObject = ErrorHandler.processErrors(response);

		// The processed object goes to the model constructor as it is, even when null;
		// SubscriptionNotifications decides how that case is handled.
		SubscriptionNotifications notifications = new SubscriptionNotifications(jsonObject);

		Bundle bundle = new Bundle();
		// The endpoint path doubles as the Bundle key, so callers read the result with
		// GetSubscriptionNotificationsRequest.URL.
		bundle.putParcelable(URL, notifications);
		return bundle;
	}

	public static final Parcelable.Creator<GetSubscriptionNotificationsRequest> CREATOR = new Parcelable.Creator<GetSubscriptionNotificationsRequest>() {
		@Override
		public GetSubscriptionNotificationsRequest createFromParcel(Parcel in) {
			return new GetSubscriptionNotificationsRequest(in);
		}

		@Override
		public GetSubscriptionNotificationsRequest[] newArray(int size) {
			return new GetSubscriptionNotificationsRequest[size];
		}
	};
}

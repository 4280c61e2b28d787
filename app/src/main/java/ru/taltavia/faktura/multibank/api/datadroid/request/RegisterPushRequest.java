/*
 * Registers this device for push notifications with the selected bank. It builds on
 * GetPushTokenRequest, passing its own URL and the token. The constructor adds the bank id and
 * device name, keeps the name in a field, and, given a Context, builds a confirmation message from
 * a string resource. parse checks for errors, lets the superclass parse the same content, then
 * returns the device name with the DevicesList parsed from the response.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DevicesList;
import ru.taltavia.faktura.network.exception.CustomRequestException;

public class RegisterPushRequest extends GetPushTokenRequest {

	public static final String URL = "json/registerPush";

	private String deviceName;

	public RegisterPushRequest(Context context, String deviceName, String token) {
		super(URL, token);
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		appendParameter("deviceName", deviceName);
		this.deviceName = deviceName;
		// Without a Context, confirmDialogMessage is set to null. With one, the resource is used
		// as a format string that receives the device name.
		confirmDialogMessage = context == null ? null
				: String.format(context.getString(R.string.notification_register_confirm_message), deviceName);
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		// The JSON is taken from this check for DevicesList. super.parse then works on the raw
		// content again, and its returned Bundle is discarded.
		JSONObject response = ErrorHandler.processErrors(strContent);
		super.parse(strContent);
		DevicesList dList = DevicesList.parse(response);
		Bundle bundle = new Bundle();
		// The device name sent in the request is echoed back to the caller.
		bundle.putString("saved_bundle_data", deviceName);
		bundle.putParcelable("com.ftc.faktura.extra.devicesResponse", dList);
		return bundle;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must mirror the Parcel constructor: superclass state first, then deviceName.
		super.writeToParcel(dest, flags);
		dest.writeString(deviceName);
	}

	public static final Parcelable.Creator<RegisterPushRequest> CREATOR =
			new Parcelable.Creator<RegisterPushRequest>() {
				@Override
				public RegisterPushRequest createFromParcel(Parcel in) {
					return new RegisterPushRequest(in);
				}

				@Override
				public RegisterPushRequest[] newArray(int size) {
					return new RegisterPushRequest[size];
				}
			};

	private RegisterPushRequest(Parcel in) {
		super(in);
		// Read after super(in), so the order matches writeToParcel.
		deviceName = in.readString();
	}
}

/*
 * Keeps the server's push registration id in step with the one the device currently holds. Before
 * sending, preprocess compares the stored id with a freshly registered one and lets the request go
 * out only when they differ, adding both ids as parameters. After the reply passes error handling,
 * parse stores the new id locally.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ChangePushId extends Request {

	private static final String INSTANCE_ID = "instanceId";
	private static final String NEW_REG_ID = "newPushId";
	private static final String OLD_PUSH_ID = "oldPushId";
	public static final String URL = "json/changePushId";

	public ChangePushId() {
		super(URL, NetworkConnection.Method.POST);
		appendParameter(INSTANCE_ID, Session.getInstanceId());
		addActions(1);
	}

	@Override
	public Bundle preprocess() throws ConnectionException {
		String registrationId = PushRegisterHelper.getRegistrationId();
		// With no stored id there is nothing to replace, so the call is skipped.
		if (TextUtils.isEmpty(registrationId))
			return new Bundle(); //возвращаем пустой, чтобы заблокировать выполнение запроса

		FakturaApp.crashlytics.log("DROID-10274, ChangePushId: 34 ");

		// When the freshly registered id matches the stored one, the empty Bundle returned below
		// skips the request.
		String actualRegistrationId = PushRegisterHelper.register();
		if (!registrationId.equals(actualRegistrationId)) {
			appendParameter(NEW_REG_ID, actualRegistrationId);
			appendParameter(OLD_PUSH_ID, registrationId);
			// Returning null here lets the request proceed, carrying instanceId plus the new and
			// old ids.
			addActions(0);
			return null;
		}

		return new Bundle();

	}

	@Override
	public Bundle parse(final String result) throws JSONException, CustomRequestException {
		ErrorHandler.processErrors(result);
		// The new id is read back from the request's own parameters, not from the reply. It is
		// stored only after error handling on the reply.
		PushRegisterHelper.storeRegistrationId(getParameterValue(NEW_REG_ID));
		return null;
	}

	public static final Creator<ChangePushId> CREATOR = new Creator<ChangePushId>() {
		@Override
		public ChangePushId createFromParcel(final Parcel in) {
			return new ChangePushId(in);
		}

		@Override
		public ChangePushId[] newArray(final int size) {
			return new ChangePushId[size];
		}
	};

	private ChangePushId(final Parcel in) {
		super(in);
	}
}

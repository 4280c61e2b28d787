/*
 * Reports an error to the server. getDecryptPushErrorStack turns a Throwable into text, and the
 * constructor posts that text together with the instance id and the stored login.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class LogErrorRequest extends Request {

	public static final String URL = "json/logError";

	public static String getDecryptPushErrorStack(Throwable e) {
		StringBuilder sb = new StringBuilder();
		// At most one note is added: a missing instance id takes precedence, and the push token is
		// checked only when an instance id exists.
		if (TextUtils.isEmpty(Session.getInstanceId())) {
			sb.append("Нет instanceId");
		} else if (TextUtils.isEmpty(PushRegisterHelper.getRegistrationId())) {
			sb.append("Нет push token");
		}

		// e must not be null. Only one level is unwrapped, the direct cause if there is one and
		// otherwise e itself, so deeper causes are not walked. With both ids present the text
		// starts with a line break, followed by the throwable and then one line per stack frame.
		Throwable th = e.getCause() != null ? e.getCause() : e;
		sb.append("\n").append(th.toString());
		for (StackTraceElement stackTraceElement : th.getStackTrace()) {
			sb.append("\n").append(stackTraceElement.toString());
		}
		return sb.toString();
	}

	public LogErrorRequest(String stack) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("stack", stack);
		appendParameter("instanceId", Session.getInstanceId());
		appendParameter("user", FakturaApp.getPrefs().getString("fragment_login", null));
	}

	private LogErrorRequest(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<LogErrorRequest> CREATOR = new Parcelable.Creator<LogErrorRequest>() {
		@Override
		public LogErrorRequest createFromParcel(Parcel in) {
			return new LogErrorRequest(in);
		}

		@Override
		public LogErrorRequest[] newArray(int size) {
			return new LogErrorRequest[size];
		}
	};
}

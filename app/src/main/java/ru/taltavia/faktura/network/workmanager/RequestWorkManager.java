/*
 * Runs one Request as a WorkManager worker, following the same preprocess, execute and reply steps
 * as the intent-service path. The request and its receiver come from DataHelper rather than from
 * the worker's input data. When the input data flags the work as background, a notification is
 * posted before the request starts. The request's needAdditionalActions value is read before
 * execution and compared afterwards, and a change attaches the request to the reply. Replies go to
 * the receiver through sendSuccess, sendProgress and sendFailure, each ending in sendResult, with
 * codes 0 success, 1 connection, 2 data or runtime, 3 custom and 4 progress.
 */
package ru.taltavia.faktura.network.workmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.DataHelper;
import ru.taltavia.faktura.utils.FakturaLog;

public class RequestWorkManager extends Worker implements NetworkConnection.Handler {

	/**
	 * Boolean input-data key; when true, doWork posts the notification first. A missing key counts
	 * as false.
	 */
	public static final String IS_BACKGROUND = "is_background";
	/**
	 * Notification id. Posting again with the same id replaces the earlier notification instead of
	 * adding another.
	 */
	public static final int FOREGROUND_ID = 33;
	private final String LOG_TAG = "RequestWorkManager";

	public RequestWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@NonNull
	@Override
	public ListenableWorker.Result doWork() {
		if(getInputData().getBoolean(IS_BACKGROUND, false)) {
			sendNotification();
		}
		// Request and receiver are taken from DataHelper, so they have to be stored there before
		// this worker runs. The request is dereferenced on the next line, before the try block.
		final Request request = DataHelper.getRequest();
		final RequestManager.RequestReceiver receiver = DataHelper.getRequestReceiver();
		int statePreprocessor = request.needAdditionalActions();
		try {
			if (statePreprocessor != 0) {
				Bundle preprocessResult = request.preprocess();
				if (preprocessResult != null) {
					sendSuccess(receiver, preprocessResult, null);
					// Preprocess produced the answer, so no network call is made. The reply goes
					// out with code 0 and the work ends here.
					return ListenableWorker.Result.success();
				}
			}
			final Bundle result = (new NetworkConnection(this, receiver, request)).execute();
			sendSuccess(receiver, result, statePreprocessor == request.needAdditionalActions() ? null : request);
		} catch (ConnectionException e) {
			FakturaLog.e(LOG_TAG, "ConnectionException", e);
			sendFailure(receiver, e, statePreprocessor == request.needAdditionalActions() ? null : request, 1);
		} catch (DataException e) {
			FakturaLog.e(LOG_TAG, "DataException", e);
			sendFailure(receiver, e, statePreprocessor == request.needAdditionalActions() ? null : request, 2);
		} catch (CustomRequestException e) {
			FakturaLog.w(LOG_TAG, "Custom Exception", e);
			sendFailure(receiver, e, statePreprocessor == request.needAdditionalActions() ? null : request, 3);
		} catch (RuntimeException e) {
			FakturaLog.e(LOG_TAG, "RuntimeException", e);
			// As in the other handlers, the code is 2, but the error and the request are left null
			// in the reply.
			sendFailure(receiver, null, null, 2);
		}
		// Every path ends in success, including failures. The outcome reaches the caller only
		// through the receiver, so WorkManager does not retry this work.
		return ListenableWorker.Result.success();
	}

	private void sendNotification() {
		// The package name is the channel id, so every call targets the same channel. Creating it
		// again with that id does not add a second channel.
		String channelId = getApplicationContext().getPackageName();
		String channelName = getApplicationContext().getResources().getString(R.string.foreground_notification_channel_name);
		// NotificationChannel and createNotificationChannel require API level 26 or later.
		NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
		chan.enableLights(true);
		chan.setLightColor(getApplicationContext().getColor(android.R.color.holo_blue_dark));
		chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// If the notification service is unavailable, no channel is created and nothing is posted.
		// The work still goes on with the request.
		if(manager != null) {
			manager.createNotificationChannel(chan);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
			// Built as an ongoing notification and posted with notify rather than through
			// setForeground. Nothing in this class cancels it.
			Notification notification = notificationBuilder.setOngoing(true)
				.setSmallIcon(android.R.drawable.ic_dialog_alert)
				.setContentTitle(getApplicationContext().getResources().getString(R.string.foreground_notification_text))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setCategory(Notification.CATEGORY_SERVICE)
				.build();
			NotificationManagerCompat.from(getApplicationContext()).notify(FOREGROUND_ID, notification);
		}
	}

	/**
	 * Same reply logic as the intent-service handler: a changed request is added under
	 * "new_request_tag", creating a Bundle if data was null, and code 0 is sent.
	 */
	@Override
	public Bundle sendSuccess(@Nullable ResultReceiver receiver, @Nullable Bundle data, @Nullable Request newRequest) {
		if (newRequest != null) {
			if (data == null) {
				data = new Bundle();
			}
			data.putParcelable("new_request_tag", newRequest);
		}
		return sendResult(receiver, data, 0);
	}

	@Override
	public Bundle sendProgress(@Nullable ResultReceiver receiver, double progressBytes) {
		Bundle data = new Bundle();
		data.putDouble("com.ftc.faktura.extra.progress.bytes", progressBytes);
		// The type key repeats code 4, so receivers can tell a progress update from a final result
		// by either value.
		data.putInt("com.ftc.faktura.extra.receiver.type", 4);
		return sendResult(receiver, data, 4);
	}

	@Override
	public Bundle sendFailure(@Nullable ResultReceiver receiver, @Nullable Exception e, @Nullable Request newRequest, int code) {
		Bundle data = new Bundle();
		data.putInt("com.ftc.faktura.extra.receiver.type", code);
		data.putSerializable("com.ftc.faktura.extra.error", e);
		// A null exception or request still writes its key, holding null.
		data.putParcelable("new_request_tag", newRequest);
		return sendResult(receiver, data, code);
	}

	private Bundle sendResult(@Nullable ResultReceiver receiver, @Nullable Bundle data, int code) {
		FakturaLog.d(LOG_TAG, "sendResult : " + (code == 0 ? "Success" : "Failure"));
		// With a null receiver, nothing is sent and data is returned unchanged, possibly null.
		// Otherwise null data becomes an empty Bundle before sending.
		if (receiver != null) {
			if (data == null) {
				data = new Bundle();
			}
			receiver.send(code, data);
		}
		return data;
	}
}

/*
 * Runs a Request off the main thread inside an intent service and reports the outcome to a
 * ResultReceiver carried in the intent; syncCall offers a blocking variant of the same steps. If
 * the request's needAdditionalActions value is nonzero, preprocess runs first, and a non-null
 * Bundle from it becomes the result with no network call. Otherwise NetworkConnection executes the
 * request with this service as its handler, so progress, success and failure come back through
 * sendProgress, sendSuccess and sendFailure, which all end in sendResult. Result codes are 0 for
 * success, 1 for connection errors, 2 for data or unexpected runtime errors, 3 for custom request
 * errors and 4 for progress.
 */
package ru.taltavia.faktura.network.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FakturaLog;

public class RequestService extends MultiThreadedIntentService implements NetworkConnection.Handler {

    public static final String INTENT_EXTRA_REQUEST = "com.ftc.faktura.extra.request";
    public static final String INTENT_EXTRA_RECEIVER = "com.ftc.faktura.extra.receiver";

    private static final String LOG_TAG = "RequestService";

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        final Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
        final ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        // The value read here is the baseline. If it differs after execution, the request changed
        // while running, and the request itself is attached to the reply under "new_request_tag".
        int needAdditionalActions = request.needAdditionalActions();
        try {
            if (needAdditionalActions != 0) {
                Bundle preprocessResult = request.preprocess();
                if (preprocessResult != null) {
                    sendSuccess(receiver, preprocessResult, null);
                    return;
                }
            }
            final Bundle result = (new NetworkConnection(this, receiver, request)).execute();
            sendSuccess(receiver, result, needAdditionalActions == request.needAdditionalActions() ? null : request);
        } catch (ConnectionException e) {
            FakturaLog.e(LOG_TAG, "ConnectionException", e);
            sendFailure(receiver, e, needAdditionalActions == request.needAdditionalActions() ? null : request, 1);
        } catch (DataException e) {
            FakturaLog.e(LOG_TAG, "DataException", e);
            sendFailure(receiver, e, needAdditionalActions == request.needAdditionalActions() ? null : request, 2);
        } catch (CustomRequestException e) {
            FakturaLog.w(LOG_TAG, "Custom Exception", e);
            sendFailure(receiver, e, needAdditionalActions == request.needAdditionalActions() ? null : request, 3);
        } catch (RuntimeException e) {
            FakturaLog.e(LOG_TAG, "RuntimeException", e);
            sendFailure(receiver, null, null, 2);
        }
    }

    /**
     * Use with care!<br/>
     * The request is executed synchronously.<br/>
     * The progress of execution can be judged only by the return result.<br/>
     * Recommendation: do not use for long and heavyweight requests.<br/>
     *
     * @param request - request to be execute
     * @return result from request
     */
    public static Bundle syncCall(Request request) throws ConnectionException, DataException, CustomRequestException {
        int needAdditionalActions = request.needAdditionalActions();
        if (needAdditionalActions != 0) {
            Bundle preprocessResult = request.preprocess();
            if (preprocessResult != null) {
                return preprocessResult;
            }
        }
        // No handler and no receiver are passed, so nothing is reported while the request runs.
        // The returned Bundle, or a thrown exception, is the only outcome.
        return (new NetworkConnection(null, null, request)).execute();
    }

    @Override
    public Bundle sendSuccess(@Nullable ResultReceiver receiver, @Nullable Bundle data, @Nullable Request newRequest) {
        if (newRequest != null) {
            if (data == null) {
                data = new Bundle();
            }
            // The request is stored next to the response data. When data was null, a fresh Bundle
            // is created just to carry it.
            data.putParcelable("new_request_tag", newRequest);
        }
        return sendResult(receiver, data, 0);
    }

    @Override
    public Bundle sendProgress(@Nullable ResultReceiver receiver, double progressBytes) {
        Bundle data = new Bundle();
        data.putDouble("com.ftc.faktura.extra.progress.bytes", progressBytes);
        // The type key repeats the result code, so a receiver can read the kind of reply from the
        // Bundle as well as from the code argument.
        data.putInt("com.ftc.faktura.extra.receiver.type", 4);
        return sendResult(receiver, data, 4);
    }

    @Override
    public Bundle sendFailure(@Nullable ResultReceiver receiver, @Nullable Exception e, @Nullable Request newRequest, int code) {
        Bundle data = new Bundle();
        data.putInt("com.ftc.faktura.extra.receiver.type", code);
        // Both e and newRequest may be null; the keys are still written and then hold null.
        data.putSerializable("com.ftc.faktura.extra.error", e);
        data.putParcelable("new_request_tag", newRequest);
        return sendResult(receiver, data, code);
    }

    private Bundle sendResult(@Nullable ResultReceiver receiver, @Nullable Bundle data, int code) {
        FakturaLog.d(LOG_TAG, "sendResult : " + (code == 0 ? "Success" : "Failure"));
        // With no receiver, as when syncCall runs, nothing is sent and the possibly null data is
        // simply returned. With a receiver, null data is replaced by an empty Bundle so send
        // always gets one.
        if (receiver != null) {
            if (data == null) {
                data = new Bundle();
            }
            receiver.send(code, data);
        }
        return data;
    }
}

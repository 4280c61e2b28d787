package ru.taltavia.faktura.network.impl;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.collection.LruCache;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.ResourcesException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.network.service.RequestService;
import ru.taltavia.faktura.network.workmanager.RequestWorkManager;
import ru.taltavia.faktura.utils.DataHelper;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Class RequestManager is responsible for saving listeners of {@link RequestService} to
 * the instance of {@link RequestManager.RequestReceiver} and saving
 * unique {@link Request}s to memory cache.
 */
public class RequestManager {
    private static final String TAG = "RequestManager";

    protected static RequestManager sInstance;

    public static final String BUNDLE_EXTRA_ERROR = "com.ftc.faktura.extra.error";

    /**
     *  This key is reserved for creating a new Request.
     *  {@link Request} can be created inside a {@link Request#parse(String)}
     *  and then send to {@link RequestManager.RequestReceiver} as a {@link Bundle}, using
     *  this key.
     */
    public static final String NEW_REQUEST_TAG = "new_request_tag";

    public static final String RECEIVER_EXTRA_RESULT_TYPE = "com.ftc.faktura.extra.receiver.type";
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_TYPE_CONNECTION = 1;
    public static final int ERROR_TYPE_DATA = 2;
    public static final int ERROR_TYPE_CUSTOM = 3;
    /** This code is used to send information about file loading progress */
    public static final int PROGRESS_CODE = 4;
    public static final String RECEIVER_EXTRA_PROGRESS = "com.ftc.faktura.extra.progress.bytes";

    /**
     * In-flight requests keyed by Request equality (url, method and parameters except reqId), so
     * an equal second request joins the running one instead of starting again.
     */
    private final HashMap<Request, RequestReceiver> mRequestReceiverMap = new HashMap<>();

    /**
     * Keeps the last six result bundles; an entry is dropped when an equal request starts a new
     * RequestReceiver.
     */
    private final LruCache<Request, Bundle> mMemoryCache = new LruCache<>(6);

    protected RequestManager() {}

    /**
     * Execute the request.
     *
     * @param request The request to be executed
     * @param context The context used to start the work
     * @param isBackground Whether the request is executed in background
     */
    public void execute(Request request, Context context, boolean isBackground) {
        RequestListener listener = request.getListener();

        // An equal request is already running: only its listener is attached and no new work or
        // service call is made.
        if (mRequestReceiverMap.containsKey(request)) {
            FakturaLog.d(TAG,
                    "This request is already in progress. Adding the new listener to it.");

            addRequestListener(listener, request);

            return;
        }

        FakturaLog.d(TAG, "Creating a new request and adding the listener to it.");

        RequestReceiver requestReceiver = new RequestReceiver(request);

        // The receiver is registered before the cache check so that addRequestListener below can
        // find it.
        mRequestReceiverMap.put(request, requestReceiver);
        addRequestListener(listener, request);

        // On a cache hit the receiver finishes at once with SUCCESS_CODE, which also removes it
        // from the in-flight map; no work is enqueued and the session time is not updated.
        if (request.isCacheEnabled()) {
            Bundle bundle = checkRequestInCache(request);
            if (bundle != null) {
                requestReceiver.onReceiveResult(SUCCESS_CODE, bundle);
                return;
            }
        }

        if (request.isNeedUseWorkManager()) {
            // The current time in milliseconds becomes the unique work name, so two requests
            // started in the same millisecond share one name and the second is appended after the
            // first.
            String uniqueWorkName = String.valueOf(Calendar.getInstance().getTime().getTime());

            // The request and receiver reach the worker through DataHelper, not through the work
            // input data; only the background flag is passed as Data.
            DataHelper.setRequest(request);
            DataHelper.setRequestReceiver(requestReceiver);

            Data inputData = new Data.Builder().putBoolean("is_background", isBackground).build();

            OneTimeWorkRequest manageStorageWork =
                    new OneTimeWorkRequest.Builder(RequestWorkManager.class)
                            .setInputData(inputData)
                            .build();

            WorkManager workManager = WorkManager.getInstance(context);

            workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND, manageStorageWork);

            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // For foreground work an observer cancels notification id 33 once the work succeeds or
            // fails, then unregisters itself.
            if (!isBackground) {
                final LiveData<List<WorkInfo>> workInfosLiveData =
                        workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName);
                // The observer is kept in a single field, so a later foreground request replaces
                // it; each observer removes itself from the LiveData it was registered on.
                notificationObserver = new Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> workInfos) {
                        for (WorkInfo workInfo : workInfos) {
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED ||
                                    workInfo.getState() == WorkInfo.State.FAILED) {
                                manager.cancel(33);
                                removeNotificationObserver(
                                        workInfosLiveData,
                                        this
                                );
                            }
                        }
                    }
                };

                final Observer<List<WorkInfo>> observer = notificationObserver;
                // observeForever must be called on the main thread, so registration is posted to
                // the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        workInfosLiveData.observeForever(observer);
                    }
                });
            }
        } else {
            // Without WorkManager the receiver and request are parcelled into the intent and the
            // service reports back through the receiver.
            Intent intent = new Intent(context, RequestService.class);
            intent.putExtra("com.ftc.faktura.extra.receiver", requestReceiver);
            intent.putExtra("com.ftc.faktura.extra.request", request);

            context.startService(intent);
        }

        AbstractSession.updateLastUpdateSessionTime();
    }

    private Observer<List<WorkInfo>> notificationObserver;
    private void removeNotificationObserver(
            LiveData<List<WorkInfo>> liveData,
            Observer<List<WorkInfo>> observer) {
        liveData.removeObserver(observer);
    }

    /** Add given listener to the request. */
    public final void addRequestListener(RequestListener listener, Request request) {
        // A null listener is ignored, so a request can run without anyone waiting for its result.
        if (listener == null) {
            return;
        }

        if (request == null) {
            throw new IllegalArgumentException("Request cannot be null.");
        }

        RequestReceiver requestReceiver = mRequestReceiverMap.get(request);

        if (requestReceiver == null) {
            FakturaLog.w(TAG, "You tried to add a listener to a non-existing request.");

            return;
        }

        // Holders are compared by listener hash code, so adding the same listener twice keeps only
        // one entry.
        requestReceiver.addListenerHolder(new ListenerHolder(listener));
    }

    /**
     * That method removes the listener from all existing requests.
     */
    public final void removeRequestListener(RequestListener listener) {
        removeRequestListener(listener, null);
    }

    /** With given request there will be removing of given listener. */
    public final void removeRequestListener(RequestListener requestListener, Request request) {
        if (requestListener == null) {
            return;
        }

        // A fresh holder for the same listener has the same hash and equals the stored one, so it
        // can be used as the key to remove it.
        ListenerHolder listenerHolder = new ListenerHolder(requestListener);

        if (request != null) {
            RequestReceiver requestReceiver = mRequestReceiverMap.get(request);

            if (requestReceiver != null) {
                requestReceiver.removeListenerHolder(listenerHolder);
            }

            return;
        }

        // A null request means the listener is removed from every in-flight request.
        for (RequestReceiver requestReceiver : mRequestReceiverMap.values()) {
            requestReceiver.removeListenerHolder(listenerHolder);
        }
    }

    /** Checks if such a request has already been made. */
    public final boolean isRequestInProgress(Request request) {
        return mRequestReceiverMap.containsKey(request);
    }

    /**
     * Returns the request to be executed if there is one.
     *
     * @param reqId The reqId of the request to be found
     */
    public final Request getRequestInProgressById(int reqId) {
        // Linear scan; with equal reqIds the first found in hash order is returned, and null if
        // none matches.
        for (Request request : mRequestReceiverMap.keySet()) {
            if (reqId == request.getReqId()) {
                return request;
            }
        }
        return null;
    }

    /** {@link RequestManager} will send given listener the cached result. */
    public final void callListenerWithCachedData(RequestListener listener, Request request) {
        // With no cached entry the bundle is null, so the listener receives the "No data returned"
        // connection error.
        Bundle bundle = mMemoryCache.get(request);

        processData(listener, request, bundle);
    }

    /** Hook for child classes to handle successful result data. */
    protected void checkCache(Bundle bundle) {}


    /** Inner class to save them from {@link RequestService}. */
    public final class RequestReceiver extends ResultReceiver {
        private final Request mRequest;
        private final Set<ListenerHolder> mListenerHolderSet;

        public RequestReceiver(Request request) {
            super(new Handler(Looper.getMainLooper()));

            mRequest = request;
            mListenerHolderSet = Collections.synchronizedSet(new HashSet<ListenerHolder>());

            // Starting a new receiver drops any cached result for an equal request, so a cache hit
            // in execute is always taken before the receiver is built.
            mMemoryCache.remove(request);
        }

        /** Add listener to the set. */
        void addListenerHolder(ListenerHolder listenerHolder) {
            synchronized (mListenerHolderSet) {
                listenerHolder.mReceiver = this;
                mListenerHolderSet.add(listenerHolder);
            }
        }

        /** Remove listener from set. */
        void removeListenerHolder(ListenerHolder listenerHolder) {
            synchronized (mListenerHolderSet) {
                mListenerHolderSet.remove(listenerHolder);
            }
        }

        /**
         * That method is called when user get result from {@link Request}.
         *
         * @param resultCode See {@link #SUCCESS_CODE} and {@link #PROGRESS_CODE} etc.
         * @param resultData Data will be sent to the {@link RequestListener#onRequestFinished(Request, Bundle)}
         *                   or to the {@link RequestListener#onProgress(double)}
         */
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Any code other than PROGRESS_CODE counts as final, including error codes.
            boolean inProgress = resultCode == PROGRESS_CODE;

            if (!inProgress) {
                // Final results require a non-null bundle; a null resultData would throw here.
                Request newRequest = resultData.getParcelable(NEW_REQUEST_TAG);

                // Removal before notifying lets a listener start an equal request again from its
                // callback.
                mRequestReceiverMap.remove(mRequest);

                // A request rebuilt during parsing hands its additional-action bits and parameter
                // list over to the original.
                if (newRequest != null) {
                    mRequest.addActions(newRequest.needAdditionalActions());
                    mRequest.setParametersFromNewRequest(newRequest);
                }

                // Every final result is cached, error results included, under the request as it is
                // after the parameter update.
                mMemoryCache.put(mRequest, resultData);
            }

            // Listeners are called on a copy taken while the set lock is held, so a listener
            // calling addListenerHolder or removeListenerHolder from its callback on the same
            // thread does not change the set being iterated.
            synchronized (mListenerHolderSet) {
                for (ListenerHolder listenerHolder : new HashSet<>(mListenerHolderSet)) {
                    listenerHolder.onRequestFinished(!inProgress, mRequest, resultData);
                }
            }
        }
    }

    /** Inner class for comfortable storage of {@link RequestListener}. */
    protected final class ListenerHolder {
        /**
         * Soft reference, so a listener the system collects is skipped instead of being kept alive
         * by a running request.
         */
        private final Reference<RequestListener> mListenerRef;
        private final int mHashCode;
        private RequestReceiver mReceiver;

        /** Constructor takes {@link RequestListener} as an argument and create a SoftReference. */
        ListenerHolder(RequestListener listener) {
            mListenerRef = new SoftReference<>(listener);
            // Identity rests only on this number, so two different listeners with equal hash codes
            // count as the same holder.
            mHashCode = listener.hashCode() + 31;
        }

        /** That method check to not call listener when it is dead. */
        void onRequestFinished(boolean calledFromFinish, Request request, Bundle resultData) {
            // Repeats the map removal done in onReceiveResult for final results, only while the
            // entry belongs to this holder's receiver; progress updates leave the entry in place.
            if (calledFromFinish && mRequestReceiverMap.get(request) == mReceiver) {
                mRequestReceiverMap.remove(request);
            }

            // May be null after collection; processData then only logs.
            RequestListener requestListener = mListenerRef.get();

            processData(requestListener, request, resultData);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerHolder &&
                    this.mHashCode == ((ListenerHolder) other).mHashCode;
        }

        @Override
        public int hashCode() {
            return mHashCode;
        }
    }

    private static final String NON_CONNECTION_ERROR = "No data returned";

    /**
     * That method allows to process data in most common way.
     *
     * @param listener can be {@code null}, but you won't receive a callback.
     * @param request the request that has been executed (and not {@code null})
     * @param bundle data that was received as a result of request execution or result of
     *               processing of it.
     */
    protected final void processData(RequestListener listener, Request request, Bundle bundle) {
        if (request == null) {
            return;
        }

        if (listener == null) {
            FakturaLog.w(TAG, "listener == null, request =" + request.getUrl());
            return;
        }

        if (bundle != null) {
            // A missing result type reads as 0, which is SUCCESS_CODE.
            int responseCode = bundle.getInt(RECEIVER_EXTRA_RESULT_TYPE);
            Exception error = (Exception) bundle.getSerializable(BUNDLE_EXTRA_ERROR);

            // A final error code with no exception in the bundle is reported as a plain connection
            // error, which also keeps getMessage and the cast below from getting null.
            if (responseCode != SUCCESS_CODE && responseCode != PROGRESS_CODE && error == null) {
                listener.onRequestConnectionError(request, NON_CONNECTION_ERROR);
                return;
            }

            switch (responseCode) {
                case ERROR_TYPE_CONNECTION:
                case ERROR_TYPE_DATA:
                    // Marked on the request so callers can tell it ended with a connection or data
                    // error.
                    request.setReturnWithError(true);

                    listener.onRequestConnectionError(request, getMessage(error, listener));
                    listener.sendConfirmDialogAnalytic(request, null);
                    break;
                case ERROR_TYPE_CUSTOM:
                    // ERROR_TYPE_CUSTOM is expected to carry a CustomRequestException; any other
                    // exception type fails the cast.
                    CustomRequestException customRequestException = (CustomRequestException) error;

                    listener.onRequestCustomError(request, customRequestException);
                    listener.sendEventAboutCustomException(request, customRequestException);
                    listener.sendConfirmDialogAnalytic(request, null);
                    break;
                case PROGRESS_CODE:
                    double downloadProgress = bundle.getDouble(RECEIVER_EXTRA_PROGRESS);
                    listener.onProgress(downloadProgress);
                    break;
                // SUCCESS_CODE and any unknown code land here; the checkCache hook runs before
                // listeners see the data.
                default:
                    checkCache(bundle);
                    listener.sendConfirmDialogAnalytic(request, bundle);
                    listener.onRequestFinished(request, bundle);
            }
        } else {
            listener.onRequestConnectionError(request, NON_CONNECTION_ERROR);
        }
    }


    /**
     * That method returns the error message to be shown to the user.
     *
     * @param ex The exception thrown if error occurs
     * @param listener The listener to receive a {@link Context} from
     */
    protected final String getMessage(Exception ex, RequestListener listener) {
        // Resource-based messages need the listener's context for localisation.
        if (ex instanceof ResourcesException) {
            ResourcesException exception = (ResourcesException) ex;

            return exception.getMessage(listener.getContext());
        }

        return ex.getMessage();
    }

    /** Method is used by child classes to return non-null value */
    protected Bundle checkRequestInCache(Request request) {
        return null;
    }
}

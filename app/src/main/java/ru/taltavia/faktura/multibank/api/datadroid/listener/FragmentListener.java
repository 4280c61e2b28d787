/*
 * Ties network requests to a DataDroidFragment through the fragment's request list, which holds
 * the requests the screen still awaits. On success a tracked request is removed, swipe refresh and
 * progress are cleared, analytics are logged and the bundle goes to the subclass's setBundle. A
 * connection error hides progress and routes the message to the update screen, an inline ViewState
 * error or a dialog, by error text and getType. Custom errors show the fragment's error dialog,
 * with list cleanup skipped when the interceptor toggle is on. Subclasses shape this through
 * getType, removeSwipeRefreshing and setBundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.dictionary.ConfirmDialogEventsKt;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Класс поддержки сетевых запросов для фрагментов
 * Отвечает за все виды оповещения об ошибке
 */
public abstract class FragmentListener<Fragment extends DataDroidFragment> implements RequestListener {

    /**
     * Keys of the analytics bundles built in sendEvent.
     */
    private static final String FRAGMENT_NAME = "fragment_name";
    private static final String RESULT = "result";
    private static final String TIME = "time";
    private static final String REQUEST_NAME = "requestName";
    private static final String CODE = "code";

    /**
     * Both fields are replaced together in reattachContext, so the list always comes from the
     * current fragment.
     */
    protected List<Request> requestList;
    protected Fragment fragment;

    public FragmentListener(Fragment fragment) {
        reattachContext(fragment);
    }

    /**
     * The constructor runs this, so an override in a subclass (as in
     * GetConversionSpansRequestListener) runs before the subclass's own constructor body. The cast
     * is unchecked and relies on callers passing the generic fragment type.
     */
    public void reattachContext(DataDroidFragment fragment) {
        this.fragment = (Fragment) fragment;
        this.requestList = fragment.getRequestList();
    }

    protected ViewStateInterface getViewState() {
        return fragment.getViewState();
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Only tracked requests are handled, and removal comes first, so a repeated finish or an
        // untracked request is ignored.
        if (requestList.contains(request)) {
            requestList.remove(request);
            removeSwipeRefreshing();
            // Only listeners whose getType is 1 remove the progress state on success.
            if (getType() == 1 && getViewState() != null) {
                getViewState().setProgressRemove();
            }
            // Analytics are logged before the subclass receives the result.
            sendEvent(request, "request_finished", null);
            setBundle(bundle);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, String errorMessage) {
        // This analytics event fires for that exact message even when the request is not tracked
        // by this fragment.
        if ("No data returned".equals(errorMessage)) {
            Analytics.logEventWithInfo(
                    "no_data_returned_event",
                    request.getClass().getSimpleName());
        }

        if (requestList.contains(request)) {
            if (getViewState() != null) {
                getViewState().progressHide();
            }
            removeSwipeRefreshing();
            sendEvent(request, "request_connection_error", null);

            // The message must equal the localized certificate-pinning string exactly for the
            // update screen to appear instead of an error.
            String certPinningError = fragment.getResources().getString(R.string.error_certificate_pinning);
            if (certPinningError.equals(errorMessage)) {
                fragment.showUpdateAppFragment();
            } else {
                // Type 2 listeners with a concrete ViewState show the error in place; every other
                // case opens a dialog with 1 as its second argument.
                if (getType() == 2 && getViewState() instanceof ViewState) {
                    ((ViewState) getViewState()).setErrorShow(errorMessage);
                } else {
                    fragment.showRequestErrorDialog(errorMessage, 1);
                }
            }
        }
    }

    @Override
    public void sendConfirmDialogAnalytic(Request request, Bundle bundle) {
        // Only requests with a non-empty verificationCode parameter are reported. A null bundle
        // counts as "failure" and any bundle as "success", under the fragment's analytic name as
        // key.
        if (!TextUtils.isEmpty(request.getParameterValue("verificationCode"))) {
            Bundle b = new Bundle();
            if (bundle == null) {
                b.putString(ConfirmDialogEventsKt.getAnalyticFragmentName(fragment),
                        "failure");
            } else {
                b.putString(ConfirmDialogEventsKt.getAnalyticFragmentName(fragment),
                        "success");
            }
            Analytics.sendAnalyticsEvent("ConfirmDialog", b);
        }
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException requestException) {
        // The public entry point always asks for the swipe refresh to be cleared.
        onRequestCustomError(request, requestException, true);
    }

    /**
     * Убирает обновление свайпом только если isSwipeRefreshing
     */
    private void onRequestCustomError(final Request request, final CustomRequestException requestException,
                                      boolean isSwipeRefreshing) {
        // With the interceptor toggle on, the tracking check and cleanup are skipped, so the
        // dialog appears for any custom error, tracked or not.
        if (!FeatureToggleHelper.isInterceptorOn()) {
            if (!requestList.contains(request)) return;

            // убираем прогрессбар
            requestList.remove(request);
            if (getViewState() != null) {
                getViewState().progressHide();
            }

            if (isSwipeRefreshing) {
                removeSwipeRefreshing();
            }
        }


        // показываем диолог с сообщением о нашей ошибке
        fragment.showCustomErrorDialog(requestException, request, getType());
    }

    @Override
    public Context getContext() {
        return FakturaApp.getContext();
    }

    // отсылаем аналитику
    private void sendEvent(Request request, String action, CustomRequestException requestException) {
        // All request analytics are gated by this toggle.
        if (FeatureToggleHelper.isEnableRequestAnalytic()) {
            Bundle screenInfo = new Bundle();
            Bundle eventInfo = new Bundle();
            // Elapsed time is only known for the app's own Request subclass, which records its
            // start time; TimeUtils.differenceSec turns start and now into seconds text.
            if (request instanceof ru.taltavia.faktura.multibank.api.datadroid.request.Request) {
                String difference = TimeUtils.differenceSec(((ru.taltavia.faktura.multibank.api.datadroid.request.Request) request)
                        .getTimeStartRequest(), Calendar.getInstance().getTimeInMillis());
                screenInfo.putString(TIME, difference);
                eventInfo.putString(TIME, difference);
            }
            String result;
            if (requestException != null) {
                int errorCode = requestException.getErrorCode();
                // The error code is appended to the action, so "request_custom_error" with code
                // 401 gives "request_custom_error_401".
                result = action + "_" + errorCode;
                eventInfo.putInt(CODE, errorCode);
            } else {
                result = action;
            }
            screenInfo.putString(RESULT, result);
            String name = request.getClass().getSimpleName();
            // Two events are sent: one named after the request class carrying the result, and one
            // named after the action carrying request and fragment names.
            Analytics.logEventToExternal(name, screenInfo);
            eventInfo.putString(REQUEST_NAME, name);
            eventInfo.putString(FRAGMENT_NAME, fragment.getAnalyticsFragmentName());
            Analytics.logEventToExternal(action, eventInfo);
        }
    }

    @Override
    public void sendEventAboutCustomException(Request request, CustomRequestException e) {
        sendEvent(request, "request_custom_error", e);
    }

    @Override
    public void onProgress(double progress) { /*no op*/ }

    /**
     * Default does nothing; subclasses that own a refresh control or view override it.
     */
    protected void removeSwipeRefreshing() { /*no op*/ }

    /**
     * Called only for tracked requests, after cleanup and analytics.
     */
    public abstract void setBundle(Bundle resultData);
}

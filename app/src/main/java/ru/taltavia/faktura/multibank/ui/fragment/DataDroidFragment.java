/*
 * Base fragment that keeps the network requests it has started in requestList and runs them
 * through RequestManager, or through the stub interceptor when that toggle is on. It turns server
 * error codes into dialogs, navigation, retries or delayed status polls. The list is saved and
 * restored when the fragment is recreated. Listeners are detached in onPause and reattached by
 * onAttachRequestListeners, where finished requests deliver cached data and leave the list.
 * showCustomErrorDialog is the central error dispatcher. One of its branches runs a 3-D Secure 2.0
 * method step in a WebView, which ends either when the page calls BACK_URL or when a timeout
 * fires; the warning-dialog callbacks decide when send3Ds20request runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.UniversalResponse;
import ru.taltavia.faktura.multibank.api.datadroid.handler.UniversalResponseHelper;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ActionUserLogListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ActionUserLogRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PingFpsTransferStatusRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PingOnlineConversionStatusRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PingSbpayDeleteStatusRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PingSbpayRegistrationStatusRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.StubRequest;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.Confirm3ds20To;
import ru.taltavia.faktura.multibank.model.DeepLinkShareObject;
import ru.taltavia.faktura.multibank.model.UpdateApplicationWarning;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.model.freport.FReportParams;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.OnBackHaveUnreadListener;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.IdentifierForLogs;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.WebViewClientTlsCompat;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkViewModel;
import ru.taltavia.faktura.multibank.util.stub.interceptor.MainInterceptor;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.network.Constants;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Implements the dialog and session host callbacks, so the dialogs this class builds with itself
 * as target fragment report their button clicks back to onPositiveButtonClicked,
 * onCancelButtonClicked, clickPositiveButton and onWarningDismiss.
 */
public abstract class DataDroidFragment extends AnimatedFragment
        implements ConfirmedDialog.Host,
        WarningDialogFragment.IWarningDialogListener,
        ConfirmDialog.Listener,
        ISimpleDialogListener,
        AbstractSession.AvailableHost,
        WarningDialogFragment.IWarningShowListener {

    /**
     * Request id given to the StubRequest built in showCustomErrorDialog(ex) when the last API
     * parameters carry no "reqId" entry.
     */
    public static final int DEFAULT_REQ_ID_INT = 667;
    /**
     * Tokens matched against the "buttons" list in the DEEP error details; they choose which
     * buttons the deep-link dialog gets.
     */
    public static final String SHARE = "SHARE";
    public static final String CANCEL = "CANCEL";
    public static final String CLOSE_BUTTON_TEXT = "CLOSE";
    /**
     * Sent to the 3DS method page as the notification URL; Confirm3Ds20WebViewClient watches for
     * requests under this prefix followed by a slash to learn that the method step finished.
     */
    public static final String BACK_URL = "https://callback.example";
    /**
     * Key in the error details for the payload of the 3DS branches and in saved fragment bundles.
     */
    public static final String BUNDLE_DATA = "saved_bundle_data";
    /**
     * Argument flag that adds one extra back step after confirmation, through
     * getAdditionalCountBackStackForConfirm.
     */
    public static final String ONE_MORE_BACK_STACK_CONFIRM = "one_more_back_stack_confirm";

    private static final String SAVED_STATE_REQUEST_LIST = "saved_state_request_list";
    /**
     * Field names of the JSON object that is base64url-encoded into the threeDSMethodData form
     * field.
     */
    private static final String THREE_DS_METHOD_NOTIFICATION_URL = "threeDSMethodNotificationURL";
    private static final String THREE_DS_SERVER_TRANS_ID =  "threeDSServerTransID";

    /**
     * Requests this fragment has started that have not yet been consumed. The nested listeners
     * remove entries on error, the retry paths re-execute entries flagged with an error, and
     * onAttachRequestListeners drops finished ones.
     */
    protected ArrayList<Request> requestList;
    protected IdentifierForLogs identifierForLogs;
    protected RequestManager requestManager;

    /**
     * Main-thread handler for the delayed status polls and for the work that the WebView client
     * posts back; onDestroy clears all of its callbacks.
     */
    private final Handler handler = new Handler();

    private ViewGroup contentLayout;
    /**
     * Created anew by each start3ds20check and added to the "content" view when that view exists.
     */
    private WebView webView3ds2;
    private Handler handlerFor3DS;
    /**
     * Outcome of the 3DS method step. It stays null until the page redirect (Y or U) or the
     * timeout (N) sets it, and a non-null value is what allows checkResponse3Ds20 to send.
     */
    private ThreeDsMethodCompId threeDsMethodCompId;
    private String threeDSServerTransID;
    private String threeDSThreeDSMethodURL;
    /**
     * Set together with isRequestAlreadySent by send3Ds20request; cleared only when the warning
     * dialog is dismissed without a positive click. Read from outside through
     * isCode19isAlreadyTaken.
     */
    private boolean code19isAlreadyTaken = false;
    /**
     * While true, neither the timeout nor the redirect sends the 3DS request; sending is left to
     * clickPositiveButton.
     */
    private boolean isWarningDialogOpen = false;
    private boolean isPositiveButtonClicked = false;
    /**
     * Makes the 3DS request go out at most once per start3ds20check, even if the redirect and the
     * timeout both arrive.
     */
    private boolean isRequestAlreadySent = false;

    private DeepLinkViewModel deepLinkViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so the deep-link choice is shared with other screens; the code-18
        // branches of both button callbacks use this field and rely on this method having run
        // first.
        deepLinkViewModel = new ViewModelProvider(requireActivity()).get(DeepLinkViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = RequestManager.from();

        if (savedInstanceState != null) {
            // Restores the list written by onSaveInstanceState; the listeners inside still point
            // at the destroyed fragment instance until they are reattached below.
            requestList = savedInstanceState.getParcelableArrayList(SAVED_STATE_REQUEST_LIST);
            if (requestList != null) {
                for (Request request : requestList) {
                    // A null entry is reported to analytics and dropped after this loop, since later
                    // loops call methods on every entry without a null check.
                    if (request == null) {
                        Bundle bundle = new Bundle();
                        String fragmentName = "null";
                        try {
                            fragmentName = getClass().getSimpleName();
                        } catch (Throwable ignore) {
                        }
                        bundle.putString("fragmentName", fragmentName);
                        bundle.putParcelableArrayList("requestList", requestList);
                        Analytics.logEvent("Request is null", bundle);
                    } else {
                        // Points each restored FragmentListener at this new instance, so that
                        // results reach the live fragment.
                        if (request.getListener() instanceof FragmentListener) {
                            ((FragmentListener) request.getListener()).reattachContext(this);
                        }
                    }
                }
                // Removes every null entry, not just the first one.
                requestList.removeAll(Collections.singleton(null));
            }
        }
        // Covers both a fresh start and saved state that holds no list, so later code can use
        // requestList without a null check.
        if (requestList == null) {
            requestList = new ArrayList<>();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStateInterface viewState = this.getViewState();
        // The repeat button only exists when a view state supplies one.
        View repeatBtn = viewState == null ? null : viewState.getRepeatBtn();
        if (repeatBtn != null) {
            repeatBtn.setOnClickListener(v -> {
                // Re-executes every request that came back with an error, clearing its flag first,
                // then shows progress once for the whole batch.
                for (Request request : requestList) {
                    if (request.isReturnWithError()) {
                        request.setReturnWithError(false);
                        requestManager.execute(request);
                    }
                }
                addProgress();
            });
        }
    }

    public abstract ViewStateInterface getViewState();

    protected void addProgress() {
        ViewStateInterface state = this.getViewState();
        if (state != null) {
            state.setProgressAdd();
        }
    }

    @Override
    public void sendRequest(Request request) {
        // With the interceptor on, the request goes straight to the mock path, without the null
        // and duplicate checks of the two-argument overload.
        if (FeatureToggleHelper.isInterceptorOn()) {
            mockOldRequest(request);
        } else {
            sendRequest(request, true);
        }
    }

    public void sendRequest(Request request, boolean isNeedShowProgress) {
        // Ignores null and any request already in the list, where contains compares with equals.
        // This keeps a second tap from queuing the same request twice.
        if (request != null && !requestList.contains(request)) {
            if (FeatureToggleHelper.isInterceptorOn()) {
                mockOldRequest(request);
            } else {
                executeRequest(request, isNeedShowProgress);
            }
        }
    }

    private void mockOldRequest(Request request) {
        // The interceptor gets the request and a callback; when it hands a request back, that
        // request runs normally with progress shown.
        MainInterceptor.INSTANCE.handleOldTypeRequest(request, oldRequest -> executeRequest(oldRequest,true));
    }

    private void executeRequest(Request request, boolean isNeedShowProgress) {
        if (isNeedShowProgress) {
            addProgress();
        }
        // Adds the request before executing it, so that listeners which check
        // requestList.contains(request) find it when the result arrives.
        requestList.add(request);
        requestManager.execute(request);
    }

    @Override
    public boolean onPositiveButtonClicked(int reqId, Bundle bundle) {
        // reqId is the target request code of the dialog. -1 and -102 come from the registration
        // dialogs, 18 from the deep-link dialog, and 1 from the retry and confirm dialogs.
        // Returning false leaves the click unhandled here.
        switch (reqId) {
            case -1:
            case -102:
                EnterModeFragment.goToRegistrationModeFragment(this, bundle);
                return true;
            case 18:
                // The DEEP branch of showCustomErrorDialog shows this dialog with request code 18
                // and passes the error details as its data, so the bundle is expected to carry
                // "deeplink".
                deepLinkViewModel.setPressOkInDialog(true);
                String deepLink = bundle.getString("deeplink");
                Fragment fragment = DeepLinkUtils.getFragmentByLink(Uri.parse(deepLink), getContext());
                if (fragment != null) {
                    replaceLastFragment(fragment);
                }
                return true;
            case 1: {
                // повтор
                for (Request request : requestList) {
                    if (request.isReturnWithError()
                            && request.getListener() != null
                            && request.getListener().getType() == reqId) {
                        request.setReturnWithError(false);
                        requestManager.execute(request);
                        addProgress();
                        break;
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onCancelButtonClicked(int reqId, Bundle bundle) {
        switch (reqId) {
            case -102:
                // Navigates to registration but still returns false.
                EnterModeFragment.goToRegistrationModeFragment(this, null);
                return false;
            case 18:
                deepLinkViewModel.setPressOkInDialog(false);
                return true;
            case 1: {
                // повтор
                for (Request request : requestList) {
                    if (request.isReturnWithError()
                            && request.getListener() != null
                            && request.getListener().getType() == reqId) {
                        requestList.remove(request);
                        break;
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onReconfirmClicked(String info, Request oldRequest) {
        // Puts the code the user typed into the request that needs verification and resends it.
        // With the interceptor off, the resend is skipped while the same request is still in
        // requestList.
        oldRequest.setVerificationCode(info);
        sendRequest(oldRequest);
    }

    /**
     * Also returns true for an empty list.
     */
    protected boolean containsRequestsOnlyWithError() {
        for (Request request : requestList) {
            if (!request.isReturnWithError()) {
                return false;
            }
        }

        return true;
    }

    protected RequestListener getVerifyListener() {
        return new ConfirmationRequestListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Requests must be Parcelable to be saved here; onCreate restores this list under the same
        // key.
        outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, requestList);
        if (this.getViewState() != null) {
            this.getViewState().saveState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending status polls and the 3DS timeout so that they cannot run against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (handlerFor3DS != null) {
            handlerFor3DS.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops result delivery while paused, except to OnBackHaveUnreadListener listeners, which
        // stay attached.
        for (Request request : requestList) {
            if (!(request.getListener() instanceof OnBackHaveUnreadListener)) {
                requestManager.removeRequestListener(request.getListener());
            }
        }
    }

    public void onAttachRequestListeners() {
        // The size is re-read on each pass because the loop removes entries.
        for (int i = 0; i < (requestList == null ? 0 : requestList.size()); i++) {
            Request r = requestList.get(i);

            // Running requests get their listener back; finished ones without an error deliver the
            // cached result and leave the list; failed ones stay for a retry.
            if (requestManager.isRequestInProgress(r)) {
                requestManager.addRequestListener(r.getListener(), r);
            } else if (!r.isReturnWithError()) {
                requestManager.callListenerWithCachedData(r.getListener(), r);
                requestList.remove(r);
                // Steps back after a removal so the next entry is not skipped. With list [A, B]
                // and A finished: A is removed, i goes from 0 to -1 and back to 0, and B is
                // checked.
                i--;
            }
        }
    }

    public void showUpdateAppFragment() {
        replaceLastFragment(UpdateApplicationFragment.newInstanceWithSSLPinningException());
    }

    public void showRequestErrorDialog(String message, int requestType) {
        // The retry label goes with the request type as target code, so a type of 1 sends the
        // click to the retry branch of onPositiveButtonClicked.
        showRequestErrorDialog(message, requestType, R.string.button_retry);
    }

    public void showRequestErrorDialog(String message, int requestType, int positiveButtonText) {
        // Does nothing when the fragment is detached.
        if (getActivity() != null) {
            SimpleDialogFragment.createBuilder(this)
                    .setAppTitle()
                    .setPositiveButtonText(positiveButtonText)
                    .setTargetFragment(this, requestType)
                    .setMessage(message)
                    .show();
        }
    }

    public void showValidateError(String message) {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(message)
                .show();
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        // Gives 1, or 2 when the ONE_MORE_BACK_STACK_CONFIRM argument is set.
        return 1 + getAdditionalCountBackStackForConfirm();
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.doc_complete);
    }

    public ArrayList<Request> getRequestList() {
        // Returns the live list, so callers that change it change this fragment's state.
        return requestList;
    }

    /**
     * Показ диалога об ошибках запроса
     */
    public boolean showCustomErrorDialog(CustomRequestException ex) {
        boolean isErrorDialogShown = false;
        Map<String, String> parameters = ApiProvider.getParameters();
        if (parameters != null) {
            String reqIdStr = parameters.get("reqId");
            int reqId = reqIdStr != null ? Integer.parseInt(reqIdStr) : DEFAULT_REQ_ID_INT;
            StubRequest request = new StubRequest(ApiProvider.getLastUrl(), parameters, reqId);
            isErrorDialogShown = showCustomErrorDialog(ex, request,0);
        } else {
            // With no stored parameters, no dialog is shown; the case is logged and recorded, and
            // the method returns false.
            Analytics.logEvent("parameters in stub request are null");
            FakturaApp.crashlytics.recordException(new RuntimeException("parameters in stub request are null"));
        }
        return isErrorDialogShown;
    }

    /**
     * Chooses the reaction by error code. It returns false only when the fragment has no activity
     * or ex is null; every other path, the default included, returns true. typeListener equal to 2
     * is passed to showError as its last flag.
     */
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || ex == null) {
            return false;
        }

        switch (ex.getErrorCode()) {
            case ErrorHandler.NEED_PUSH_CONFIRM:
            case ErrorHandler.NEED_PUSH_CONFIRM_AUTHORIZED:
                innerClick(PushActivateFragment.newInstance(ex.getDetails()));
                return true;
            case ErrorHandler.NEED_UPDATE_APPLICATION:
                innerClick(UpdateApplicationFragment.newInstance(
                        (UpdateApplicationWarning) ex.getDetails().getParcelable("UpdateApplicationWarning"), request));
                return true;
            case ErrorHandler.CHANGE_TEMP_PASSWORD:
                activity.innerClick(ChangePasswordFragment.fromLogin(), null);
                return true;
            case ErrorHandler.VERIFY_CODE: {
                String message = ex.getMessage();

                ConfirmDialog.Builder builder = ConfirmDialog.createBuilder(DataDroidFragment.this)
                        .setTargetFragment(DataDroidFragment.this, 1);

                // The server text is used only when SSL validation is off; otherwise the request's
                // own confirm message is used, if it has one.
                if (!TextUtils.isEmpty(message)  && !Request.isSslValidationEnabled()) {
                    builder.setMessage(message);
                } else if (request.getConfirmDialogMessage() != null) {
                    builder.setMessage(request.getConfirmDialogMessage());
                }
                // The OTP message is read from the request bundle under "otp_key"; with no bundle
                // the dialog gets null.
                OtpMessage otpMessage =
                        request.getBundle() != null ?
                                (OtpMessage) request.getBundle().getParcelable("otp_key") : null;
                builder.setOtpMessage(otpMessage);
                ConfirmDialog dialog = builder.show();
                // The dialog keeps the request so that onReconfirmClicked can resend it with the
                // code the user entered.
                dialog.setVerifiedRequest(request);
                return true;
            }
            case ErrorHandler.VERIFY_3DS_CODE:
                if (ex.getDetails() != null) {
                    innerClick(Confirm3DsFragment.newInstance(DataDroidFragment.this,
                            request, ex.getDetails().getString(BUNDLE_DATA)));
                }
                return true;
            case ErrorHandler.VERIFY_3DS_2_0_CODE: {
                Confirm3ds20To confirm3DsTO = ex.getDetails().getParcelable(BUNDLE_DATA);
                if (confirm3DsTO != null) {
                    // Starts the 3DS method step only when the details hold a Confirm3ds20To; the
                    // method still returns true either way.
                    start3ds20check(confirm3DsTO, request);
                }
                return true;
            }
            case ErrorHandler.SESSION_EXPIRED_CODE:
                // Test mode skips the logout that an expired session otherwise causes.
                if (!FakturaApp.isTestMode()) {
                    activity.onLogout(true, false);
                }
                return true;
            case ErrorHandler.DEEP: {
                Uri deepLink = Uri.parse(ex.getDetails().getString("deeplink"));
                ArrayList<String> buttons = ex.getDetails().getStringArrayList("buttons");

                // An empty (not null) buttons list means open the deep link at once; a null list
                // falls through to the dialog with a continue button.
                if (buttons != null && buttons.isEmpty()) {
                    Fragment fragment = DeepLinkUtils.getFragmentByLink(deepLink, getContext());
                    if (fragment != null) {
                        replaceLastFragment(fragment);
                    }
                } else {
                    DeepLinkShareObject deepLinkShareObject = ex.getDetails()
                            .getParcelable("DeepLinkShareObject");
                    SimpleDialogFragment.Builder builderDial = SimpleDialogFragment.createBuilder(this);
                    // Request code 18 ties this dialog to the code-18 branches of
                    // onPositiveButtonClicked and onCancelButtonClicked.
                    builderDial.setIsHtml(true)
                            .setRequestCode(18)
                            .setTargetFragment(this, 18)
                            .setHideCancelButton(true)
                            .setData(ex.getDetails());

                    // A DeepLinkShareObject supplies both title and text; without one, the
                    // exception message is the only text.
                    if (deepLinkShareObject != null) {
                        builderDial.setMessage(deepLinkShareObject.getText());
                        builderDial.setTitle(deepLinkShareObject.getTitle());
                        Analytics.logEvent("fpsSberInstruction");
                    } else {
                        builderDial.setMessage(ex.getMessage());
                    }

                    if (buttons != null && buttons.contains(SHARE)) {
                        builderDial.setPositiveButtonText(R.string.share);
                    } else {
                        builderDial.setPositiveButtonText(R.string.continue_btn);
                    }
                    // When both CANCEL and CLOSE are present, the close label wins because it is
                    // set last.
                    if (buttons != null && buttons.contains(CANCEL)) {
                        builderDial.setNegativeButtonText(R.string.negative);
                    }
                    if (buttons != null && buttons.contains(CLOSE_BUTTON_TEXT)) {
                        builderDial.setNegativeButtonText(R.string.close);
                    }
                    builderDial.show();
                }
                return true;
            }
            case ErrorHandler.UNIVERSAL_RESPONSE:
                if(getContext() != null) {
                    UniversalResponse universalResponse = ex.getDetails().getParcelable("UniversalResponse");
                    if(universalResponse != null) {
                                UniversalResponseHelper.INSTANCE.showUniversalDialog(universalResponse,
                                        DataDroidFragment.this, request, getContext());
                    }
                }
                return true;
            case ErrorHandler.WARNING_CODE:
            case ErrorHandler.COMMISSION_CHANGED: {
                ArrayList<Warning> warnings = ex.getDetails().getParcelableArrayList("warnings");
                // A missing or empty warnings list falls back to a generic server-error dialog.
                if (warnings != null && !warnings.isEmpty()) {
                    final WarningDialogFragment fragmentWarning = WarningDialogFragment.newInstance(warnings, request,this);
                    showDialog(fragmentWarning);
                } else {
                    SimpleDialogFragment.createBuilder(this).setMessage(R.string.server_error_no_code).show();
                }
                return true;
            }
            case ErrorHandler.INSTANCE_ID_NOT_FOUND:
                // Clears the stored login and instance id before choosing a message. loginByPin
                // gets its own text, deletePin gets none, and any other URL gets the common text;
                // every case then returns to login.
                LoginFragment.removeLogin();
                Session.clearInstanceId();
                if (request.getUrl().endsWith("json/loginByPin")) {
                    SimpleDialogFragment.createBuilder(this).setMessage(R.string.pin_code_instance_id_not_found).show();
                } else if (!request.getUrl().endsWith("json/deletePin")) {
                    SimpleDialogFragment.createBuilder(this).setMessage(R.string.common_instance_id_not_found).show();
                }

                PinCodeFragment.resetToLoginFragment(activity);

                return true;
            case ErrorHandler.QR_CODE_NOT_FOUND: {
                String err = getResources().getString(R.string.qr_error);
                ViewStateInterface viewState = getViewState();
                if (viewState != null) {
                    viewState.showError(err, activity, typeListener == 2);
                }
                return true;
            }
            case ErrorHandler.LOGIN_BLOCK_TIME_UNLOCK_BUT_LOGIN_RECOVER_ALLOW: {
                String machineTime = "";
                // A missing or zero "timeToUnlock" leaves machineTime empty, and the formatted
                // strings then contain an empty time.
                if (ex.getDetails() != null && ex.getDetails().getInt("timeToUnlock", 0) != 0) {
                    int mlSec = ex.getDetails().getInt("timeToUnlock", 0);
                    machineTime = TimeUtils.getMinSecTime(getContext(), mlSec);
                }
                String messageError = getString(R.string.login_block_register_allow_express_time, machineTime);
                String messageToRegister = getString(R.string.login_block_register_allow_time, machineTime);

                // The server message replaces both texts only when there is no time to show and
                // the message is non-empty.
                if (TextUtils.isEmpty(machineTime) && !TextUtils.isEmpty(ex.getMessage())) {
                    messageError = ex.getMessage();
                    messageToRegister = ex.getMessage();
                }
                // The resource flag picks the registration path. Its positive button targets -1,
                // which onPositiveButtonClicked turns into navigation to registration.
                boolean isFirstPageRegistration = getResources().getBoolean(R.bool.first_page_is_registration);
                SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this).setAppTitle();
                builder.setMessage(isFirstPageRegistration ? messageToRegister : messageError);
                if (isFirstPageRegistration) {
                    builder.setPositiveButtonText(R.string.registration).setTargetFragment(this, -1);
                } else {
                    builder.setNegativeButtonText(R.string.ok);
                }
                builder.show();
                return true;
            }
            case ErrorHandler.LOGIN_BLOCK_BUT_LOGIN_RECOVER_ALLOW: {
                SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this).setAppTitle();
                builder.setMessage(getResources().getBoolean(R.bool.first_page_is_registration) ?
                        R.string.login_block_register_allow_with_self_registr : R.string.login_block_register_not_allow);
                builder.show();
                return true;
            }
            case ErrorHandler.SERVER_MESSAGE_CODE: {
                SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this);
                builder.setMessage(ex.getMessage());
                if (this instanceof FpsMe2MeFragment && request instanceof FormParamsRequest) {
                    // ME2ME_REQUEST_CODE is used as the dialog target only for form parameter requests on
                    // the me-to-me screen.
                    builder.setTargetFragment(this, FpsMe2MeFragment.ME2ME_REQUEST_CODE);
                    builder.setPositiveButtonText(R.string.ok);
                    builder.setHideCancelButton(true);
                }
                builder.show();
                return true;
            }
            case ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST: {
                Bundle details = ex.getDetails();
                // Zero or missing values keep the defaults, so a missing sleepTime posts the poll
                // with no delay and a missing id polls with id 0.
                long sleepTime = 0L;
                long transferDelayId = 0L;
                String key = "";
                if (details != null && details.getLong("sleepTime", 0L) != 0) {
                    sleepTime = details.getLong("sleepTime", 0L);
                }
                if (details != null && details.getLong("id", 0L) != 0) {
                    transferDelayId = details.getLong("id", 0);
                }
                // The poll type is picked by the concrete fragment class. These checks are
                // separate ifs, so a class matching more than one would post more than one poll.
                if (this instanceof FpsFragment || this instanceof FpsTransferOrganizationFragment || this instanceof FpsMe2MeFragment) {
                    PingFpsTransferStatusRequest pingFpsTransferStatusRequest = new PingFpsTransferStatusRequest(transferDelayId, identifierForLogs);
                    pingFpsTransferStatusRequest.addListener(new PingFpsTransferStatusRequestListener(this));
                    handler.postDelayed(() -> sendRequest(pingFpsTransferStatusRequest), sleepTime);
                }
                if (this instanceof FpsSbpayFragment) {
                    PingSbpayRegistrationStatusRequest pingSbpayRegistrationStatusRequest = new PingSbpayRegistrationStatusRequest(transferDelayId);
                    pingSbpayRegistrationStatusRequest.addListener(new PingSbpayRegistrationStatusRequestListener(this));
                    handler.postDelayed(() -> sendRequest(pingSbpayRegistrationStatusRequest), sleepTime);
                }
                if (this instanceof FpsSbpayAccountManagementFragment) {
                    PingSbpayDeleteStatusRequest pingSbpayDeleteStatusRequest = new PingSbpayDeleteStatusRequest(transferDelayId);
                    pingSbpayDeleteStatusRequest.addListener(new PingSbpayDeleteStatusRequestListener((FpsSbpayAccountManagementFragment) this));
                    handler.postDelayed(() -> sendRequest(pingSbpayDeleteStatusRequest), sleepTime);
                }
                // Only online conversion uses the "string_id" key; an empty value leaves key as
                // "".
                if (details != null && !details.getString("string_id", "").equals("")) {
                    key = details.getString("string_id", "");
                }
                if (this instanceof TransferInnerFragment) {
                    ((TransferInnerFragment) (this)).stopTimer();
                    PingOnlineConversionStatusRequest pingOnlineConversionStatusRequest = new PingOnlineConversionStatusRequest(key);
                    pingOnlineConversionStatusRequest.addListener(new PingOnlineConversionStatusRequestListener(this));
                    handler.postDelayed(() -> sendRequest(pingOnlineConversionStatusRequest), sleepTime);

                }
                return true;
            }
            default: {
                // Any other code gets its text from ErrorHandler and is shown in the view state,
                // if one exists.
                final String msg = ErrorHandler.getTextError(getContext(), ex.getErrorCode(), ex.getMessage());
                final ViewStateInterface state = getViewState();
                if (state != null) {
                    state.showError(msg, activity, typeListener == 2);
                }
            }
        }
        return true;
    }

    public boolean isNeedOneMoreBackStack() {
        Bundle args = getArguments();
        // False when there are no arguments or the flag is absent.
        return args != null && args.getBoolean("one_more_back_stack", false);
    }

    private void start3ds20check(Confirm3ds20To confirm3DsTO, Request request) {
        // Replaces any earlier 3DS attempt: the new ids are stored, the outcome and flags are
        // reset, and a pending timeout is cancelled before a new one starts.
        threeDSServerTransID = confirm3DsTO.getThreeDSServerTransID();
        threeDSThreeDSMethodURL = confirm3DsTO.getThreeDSMethodURL();
        threeDsMethodCompId = null;
        isRequestAlreadySent = false;
        isPositiveButtonClicked = false;
        if (handlerFor3DS != null) {
            handlerFor3DS.removeCallbacks(runnable);
        }
        List<Warning> warningsList = confirm3DsTO.getWarnings();
        // The cast needs the list to be an ArrayList or null; any other List type throws
        // ClassCastException.
        ArrayList<Warning> warnings = (ArrayList<Warning>) warningsList;

        if (warnings != null && !warnings.isEmpty()) {
            // With warnings, the dialog blocks automatic sending until the user reacts; without
            // warnings, progress is shown while the method page runs.
            final WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstance(warnings, request, this,false);
            showDialog(warningDialogFragment);
            isWarningDialogOpen = true;
        } else {
            if (getViewState() != null) {
                getViewState().setProgressAdd();
            }
        }

        // The page runs scripts, may open windows and uses DOM storage, so it is given a WebView
        // with those settings.
        webView3ds2 = new WebView(this.getContext());
        WebSettings webSettings = webView3ds2.getSettings();
        webSettings.setJavaScriptEnabled(true);// включаем поддержку JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        DataDroidFragment.Confirm3Ds20WebViewClient webViewClient = new Confirm3Ds20WebViewClient(this.getClass().getSimpleName());

        webView3ds2.setWebViewClient(webViewClient);
        webView3ds2.setWebChromeClient(new WebChromeClient());

        // A JSONException is only printed, leaving a partly filled object that is still encoded
        // and posted.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(THREE_DS_METHOD_NOTIFICATION_URL, BACK_URL);
            jsonObj.put(THREE_DS_SERVER_TRANS_ID, confirm3DsTO.getThreeDSServerTransID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Base64url without padding or line breaks. For example, 5 input bytes give 7 characters
        // instead of 8 with "=".
        String postData = "threeDSMethodData="
                + new String(Base64.encode(jsonObj.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));

        // The WebView is added only when the fragment has a view with the "content" id; otherwise
        // it loads without being attached. The feature toggle hides it while it loads.
        if (getView() != null) {
            contentLayout = getView().findViewById(R.id.content);

            if (contentLayout != null) {
                if (FeatureToggleHelper.is3DsClientWebViewInvisible()) {
                    webView3ds2.setVisibility(View.GONE);
                }
                contentLayout.addView(webView3ds2);
            }
        }

        webView3ds2.postUrl(confirm3DsTO.getThreeDSMethodURL(), postData.getBytes(Constants.UTF_8));

        // The timeout is multiplied by 1000 into the milliseconds that postDelayed expects; a
        // value of 10 gives 10000 ms.
        startTimer3Ds20(Long.valueOf(confirm3DsTO.getThreeDSTimeOUT() * 1000));
    }

    private void startTimer3Ds20(Long threeDSTimeOUT) {
        // A new Handler per start; start3ds20check cancels the previous runnable first, so only
        // this one stays pending.
        handlerFor3DS = new Handler();
        handlerFor3DS.postDelayed(runnable, threeDSTimeOUT);
    }

    private void close3DsWebView() {
        final Activity activity = getActivity();

        if (activity != null) {
            // Runs on the UI thread because the WebView client calls this from
            // shouldInterceptRequest, which the WebView invokes off the main thread.
            activity.runOnUiThread(() -> {
                if (contentLayout != null) {
                    contentLayout.removeView(webView3ds2);
                }
            });
        }
    }

    /**
     * Timeout path: removes and destroys the WebView and sets the outcome to N. It sends unless
     * the request already went out; while the warning dialog is open, sending is left to
     * clickPositiveButton.
     */
    private Runnable runnable = () -> {
        close3DsWebView();
        if (webView3ds2 != null) {
            webView3ds2.destroy();
        }
        threeDsMethodCompId = ThreeDsMethodCompId.N;
        if (!isRequestAlreadySent) {
            if (!isWarningDialogOpen) {
                send3Ds20request();
            }
        }
    };

    /**
     * Here it only marks the request as sent; nothing is sent from this class itself.
     */
    protected void send3Ds20request() {
            isRequestAlreadySent = true;
            code19isAlreadyTaken = true;
    }

    /**
     * Sends once the outcome is known and nothing has been sent yet. Otherwise it keeps progress
     * visible, on the UI thread, until the redirect or the timeout arrives.
     */
    private void checkResponse3Ds20() {
        if (threeDsMethodCompId != null && !isRequestAlreadySent) {
            send3Ds20request();
        } else{
            if (getViewState() != null) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> getViewState().setProgressAdd());
                }
            }
        }
    }

    @Override
    public void clickPositiveButton(int requestCode) {
        // Only acts while a 3DS flow is active, that is, while a server transaction id is stored.
        if(!TextUtils.isEmpty(threeDSServerTransID)) {
            isPositiveButtonClicked = true;
            checkResponse3Ds20();
        }
    }

    @Override
    public void onWarningDismiss() {
        if(!TextUtils.isEmpty(threeDSServerTransID)) {
            close3DsWebView();
            isWarningDialogOpen = false;
            // A known outcome means the method step is over, so the progress indicator can be
            // hidden.
            if (threeDsMethodCompId != null) {
                if (getViewState() != null) {
                    getViewState().progressHide();
                }
            }

            // Dismissal without a positive click ends the flow: ids, outcome and
            // code19isAlreadyTaken are cleared and the timeout is cancelled.
            if (!isPositiveButtonClicked) {
                threeDsMethodCompId = null;
                code19isAlreadyTaken = false;
                threeDSServerTransID = null;
                threeDSThreeDSMethodURL = null;
                isPositiveButtonClicked = false;
                if (handlerFor3DS != null) {
                    handlerFor3DS.removeCallbacks(runnable);
                }
            }
        }
    }

    @Override
    public void onWarningShow() {
        return;
    }

    @Override
    public void onSpanClick(){
        return;
    }

    @Override
    public String getClickableSpanText(){
        return null;
    }

    @Override
    public boolean availableWithoutSession() {
        return false;
    }

    public boolean isCode19isAlreadyTaken() {
        return code19isAlreadyTaken;
    }

    public String getThreeDsMethodCompId() {
        // Returns "U", "Y" or "N", or null before any outcome is known.
        return this.threeDsMethodCompId  != null ? threeDsMethodCompId.name() : null;
    }

    public String getThreeDSServerTransID() { return threeDSServerTransID; }

    public String getThreeDSThreeDSMethodURL() { return threeDSThreeDSMethodURL; }

    public boolean isNeedOneMoreBackStackConfirm() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ONE_MORE_BACK_STACK_CONFIRM, false);
    }

    //проверка флага нужно ли добавлять 2 бэкстека для confirm фрагментов
    private int getAdditionalCountBackStackForConfirm() {
        Bundle args = getArguments();
        if (args != null && args.getBoolean(ONE_MORE_BACK_STACK_CONFIRM, false)) {
            return 1;
        }
        return 0;
    }

    protected void sendFReportData(FReportParams fReportParams) {
        // Demo mode sends no user action log; otherwise the log is sent without a progress
        // indicator.
        if (!FakturaApp.isDemoScheme()) {
            ActionUserLogRequest request = new ActionUserLogRequest(fReportParams);
            request.addListener(new ActionUserLogListener(this, request));
            sendRequest(request, false);
        }
    }

    /**
     * Handles FPS transfer status polls. Each onRequestCustomError handles only requests still in
     * the fragment's list, removes them, and hides progress unless the server asks for another
     * repeat, so progress stays up while the polling goes on.
     */
    protected static class PingFpsTransferStatusRequestListener extends OverContentRequestListener<DataDroidFragment> {

        PingFpsTransferStatusRequestListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            if (this.requestList.contains(request)) {
                this.requestList.remove(request);

                if ((getViewState() != null) && (ex.getErrorCode() != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST)) {
                    getViewState().progressHide();
                }

                fragment.showCustomErrorDialog(ex, request, getType());
            }
        }

        @Override
        public void setBundle(Bundle bundle) {
            // Adds the back-step flag to the success bundle before opening the confirmed-payment
            // screen.
            bundle.putBoolean("one_more_back_stack", fragment.isNeedOneMoreBackStack());
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(bundle, fragment, true), null);
        }
    }

    /**
     * Sbpay registration status polls; a success result is not acted on here because setBundle is
     * empty.
     */
    protected static class PingSbpayRegistrationStatusRequestListener extends OverContentRequestListener<DataDroidFragment> {

        PingSbpayRegistrationStatusRequestListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            if (this.requestList.contains(request)) {
                this.requestList.remove(request);

                if ((getViewState() != null) && (ex.getErrorCode() != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST)) {
                    getViewState().progressHide();
                }

                fragment.showCustomErrorDialog(ex, request, getType());
            }
        }

        @Override
        public void setBundle(Bundle bundle) {

        }
    }

    /**
     * Typed to the account management fragment, so setBundle can call its showMessage and getForm.
     */
    protected static class PingSbpayDeleteStatusRequestListener extends OverContentRequestListener<FpsSbpayAccountManagementFragment> {

        PingSbpayDeleteStatusRequestListener(FpsSbpayAccountManagementFragment fragment) {
            super(fragment);
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            if (this.requestList.contains(request)) {
                this.requestList.remove(request);

                if ((getViewState() != null) && (ex.getErrorCode() != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST)) {
                    getViewState().progressHide();
                }

                fragment.showCustomErrorDialog(ex, request, getType());
            }
        }

        @Override
        public void setBundle(Bundle bundle) {
            // Shows the text stored under the request's path key, then reloads the form.
            String data = bundle.getString("json/pingSbpayDeleteStatus");
            fragment.showMessage(data);
            fragment.getForm();
        }
    }

    /**
     * Online conversion status polls; a success result opens the confirmed-payment screen without
     * the extra back-step flag.
     */
    protected static class PingOnlineConversionStatusRequestListener extends OverContentRequestListener<DataDroidFragment> {
        PingOnlineConversionStatusRequestListener(DataDroidFragment fragment) {
            super(fragment);
        }
        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            if (this.requestList.contains(request)) {
                this.requestList.remove(request);
                if ((getViewState() != null) && (ex.getErrorCode() != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST)) {
                    getViewState().progressHide();
                }
                fragment.showCustomErrorDialog(ex, request, getType());
            }
        }
        @Override
        public void setBundle(Bundle bundle) {
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(bundle, fragment, true), null);
        }
    }

    /**
     * Watches the WebView's traffic for the notification call to BACK_URL that the 3DS method page
     * makes.
     */
    private class Confirm3Ds20WebViewClient extends WebViewClientTlsCompat {

        public Confirm3Ds20WebViewClient(String name) {
            super( name);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // Only URLs under BACK_URL followed by a slash match, so BACK_URL with nothing after
            // it does not.
            if(url.startsWith(DataDroidFragment.BACK_URL + "/")) {
                close3DsWebView();
                // Posts to the main handler because this callback runs on a WebView background
                // thread, while the 3DS fields are also read and changed by main-thread code.
                handler.post(() -> {
                    threeDsMethodCompId = getThreeDsMethodCompId(Uri.parse(url).getQueryParameter("threeDSServerTransID"), threeDSServerTransID);
                    if (!isWarningDialogOpen && !TextUtils.isEmpty(threeDSServerTransID)) {
                        checkResponse3Ds20();
                    }
                });
            }
            // The notification request is still passed to the parent implementation rather than
            // blocked.
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * A matching transaction id in the callback gives Y; a missing or different id gives U.
         * For example, with "abc" stored, a callback carrying "abc" gives Y and one carrying "xyz"
         * gives U.
         */
        private ThreeDsMethodCompId getThreeDsMethodCompId(String newThreeDsMethodCompId, String oldThreeDsMethodCompId) {
            ThreeDsMethodCompId result;
            if ((newThreeDsMethodCompId  != null) && (newThreeDsMethodCompId.equals(oldThreeDsMethodCompId))) {
                result = ThreeDsMethodCompId.Y;
            } else {
                result = ThreeDsMethodCompId.U;
            }
            return result;
        }

        @Override
        protected boolean actionWithUrl(String url) {
            return false;
        }
    }

    /**
     * U and Y come from the page callback, N from the timeout; getThreeDsMethodCompId exposes them
     * by name.
     */
    public enum ThreeDsMethodCompId {
        U, Y, N
    }
}

/*
 * Runs the QR payment and transfer flow. Depending on its arguments it shows onboarding, asks for
 * camera or storage permission, embeds a scanner, or decodes a link passed in directly. Each
 * decoded string is saved in the view model and sent as a form-parameters request, and the
 * listener hands the result to goToPay, which replaces this screen with a service choice, an order
 * form or an error screen. Server errors go through showCustomErrorDialog. isNeedInternalStorage
 * switches the permission, the denied text and the action between camera scanning and picking a
 * gallery image, so it must be set before safeCalledAction runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import ru.taltavia.faktura.barcode.DecodeCallback;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.QrFormParamsRequest;
import ru.taltavia.faktura.multibank.model.FoundService;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.QrError;
import ru.taltavia.faktura.multibank.model.QrFormParams;
import ru.taltavia.faktura.multibank.model.RequestFromForm;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DeepLinkErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.Status;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.ServiceSelectFragment;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Acts as its own permission host, decoder callback and error-dialog listener, so scanner results
 * and dialog answers all come back to this instance.
 */
@AndroidEntryPoint
public class PayByQrCodeFragment extends Hilt_PayByQrCodeFragment implements PermissionUtils.PageHost,
        QrScannerFragment.QrDecoderCallbackWithInfo, IntroDialog.Host, View.OnClickListener, DecodeCallback, QrErrorDialog.ClickListener {
    /**
     * Argument keys. INSIDE_SERVICE is also the host name for in-service scans and the prefix of
     * their analytics message.
     */
    private static final String SERVICE_ID = "serviceId";
    private static final String INSIDE_SERVICE = "inside_service";
    /**
     * Host name value used by newVerifyLinkInstance for link verification.
     */
    public static final String DEEPLINK = "deeplink";
    private static final String TYPE = "qr_type";
    /**
     * When true, a first launch skips onboarding and goes straight to the permission check.
     */
    private static final String WITHOUT_INTRO_DIALOG = "without_intro_dialog";

    /**
     * Values of the "result" field in the scan analytics event.
     */
    private static final String SERVER_ANSWER_SUCCESS = "server_answer_success";
    private static final String SERVER_ANSWER_ERROR = "server_answer_error";

    /**
     * Set in onDecoded when the string contains the NSPK QR host or the app's FPS link domain. It
     * only decides whether a server message shows the FPS logo.
     */
    public boolean isNspk;
    /**
     * Taken from the scanner fragment in action() and paused before error dialogs. It stays null
     * when no camera scanner was created, so callers check it first.
     */
    private QrScannerFragment.QrControl qrControl;
    /**
     * Once set by updateMenu, onCreateOptionsMenu no longer inflates the storage menu.
     */
    private boolean hasError = false;
    /**
     * TYPE argument. Only the pay value is tested, so any other value, including null, gets the
     * transfer title and intro screens.
     */
    private String type;
    /**
     * Если пришли с диплинка
     */
    private boolean isDeeplink;
    /**
     * Если сканируем внутри услуги, то это ID поставщика услуги
     */
    private String serviceId;
    private PayByQrCodeViewModel payByQrCodeViewModel;

    /**
     * Passed to every scanner fragment this screen creates.
     */
    private String hostName;
    private boolean isNeedInternalStorage; // if open the page connected with QR from internal storage
    /**
     * Last decoded string, reported as "url" in analytics and used as the fallback URL in
     * onPositiveClicked.
     */
    private String decodedString;

    /**
     * Relies on newPayInstance always setting a bundle, so getArguments here is not null.
     */
    public static Fragment newPayInstanceWithoutIntroDialog(String hostName) {
        Fragment fragment = newPayInstance(hostName);
        Bundle args = fragment.getArguments();
        args.putBoolean(WITHOUT_INTRO_DIALOG, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Differs from newTransferInstance only in the TYPE value, which picks the title and the help
     * screens.
     */
    public static Fragment newPayInstance(String hostName) {
        PayByQrCodeFragment fragment = new PayByQrCodeFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, "sfrst_cwqrpayhk");
        args.putString("HOST_NAME", hostName);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newTransferInstance(String hostName) {
        PayByQrCodeFragment fragment = new PayByQrCodeFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, "sfrst_cwtranfer");
        args.putString("HOST_NAME", hostName);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String LINK = "link";

    /**
     * onViewCreated decodes LINK at once, with no onboarding, permission or scanner. goToPay then
     * accepts only FPS_TRANSFER_ORG and FPS_SUBSCRIPTION forms.
     */
    public static Fragment newVerifyLinkInstance(String link) {
        PayByQrCodeFragment fragment = new PayByQrCodeFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_deeplink", true);
        args.putString("HOST_NAME", DEEPLINK);
        args.putString(LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With serviceId set, results are not opened as forms. They are reported through scanEnd, and
     * the screen leaves with two back presses.
     */
    public static PayByQrCodeFragment newServiceScanInstance(String serviceId) {
        PayByQrCodeFragment fragment = new PayByQrCodeFragment();
        Bundle args = new Bundle();
        args.putString(SERVICE_ID, serviceId);
        args.putString("HOST_NAME", INSIDE_SERVICE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Panel shown by showDenied. Its button either requests the permission again or opens the app
     * settings.
     */
    private View permissionError;
    private ViewState viewState;

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_get_permission, container, false);
        viewState = new ViewState(layout, savedInstanceState, false);
        permissionError = layout.findViewById(R.id.permission_error);
        TextView message = permissionError.findViewById(R.id.text);
        // The text follows isNeedInternalStorage at inflate time and is not updated here when the
        // mode changes later.
        message.setText(getDeniedText());
        permissionError.findViewById(R.id.btn).setOnClickListener(this);
        Bundle args = getArguments();
        type = args != null ? args.getString(TYPE) : null;
        isDeeplink = args.getBoolean("is_deeplink", false);
        serviceId = args.getString(SERVICE_ID);
        return layout;
    }

    @Override
    public void onClick(View v) {
        PermissionUtils.PageHost host;
        boolean isGoNormal;
        // A rationale being shown means the permission can still be requested, so the normal flow
        // runs again. Otherwise, for example after "don't ask again", only the system settings can
        // grant it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), getPermission())) {
            host = this;
            isGoNormal = true;
        } else {
            host = null;
            isGoNormal = false;
        }
        if (isGoNormal) {
            PermissionUtils.safeCalledAction(host);
        } else {
            ActionUtils.goToPermissionSettings(getActivity());
        }
    }

    @Override
    public void setTitle() {
        // Link screens get an empty title. Otherwise the pay type gives qr_pay and any other type
        // gives qr_transfer.
        if (isDeeplink) {
            setTitle(R.string.empty);
        } else {
            int titleRes;
            if ("sfrst_cwqrpayhk".equals(type)) {
                titleRes = R.string.qr_pay;
            } else {
                titleRes = R.string.qr_transfer;
            }
            setTitle(titleRes);
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Falls back to the analytics name when there are no arguments or no HOST_NAME.
        hostName = args != null ? args.getString("HOST_NAME", getAnalyticsFragmentName()) : getAnalyticsFragmentName();
        payByQrCodeViewModel = new ViewModelProvider(this).get(PayByQrCodeViewModel.class);
        payByQrCodeViewModel.hideLoader();

        isNeedInternalStorage = false;
        // On a first launch from the main screen with default arguments, onboarding is shown. Once
        // its flag is stored, later launches go straight to the camera permission check. Links
        // skip both and are decoded immediately.
        if (!FakturaApp.getPrefs().getBoolean("qr_pay_on_boarding_already_show_key", false) && !isDeeplink) {
            if (args == null || !args.getBoolean(WITHOUT_INTRO_DIALOG, false)) {
                showOnBoarding();
            } else {
                PermissionUtils.safeCalledAction(this);
            }
        } else if (isDeeplink) {
            onDecoded(getArguments().getString(LINK));
        } else {
            PermissionUtils.safeCalledAction(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu so only the storage item can appear, and only while no error has been
        // shown.
        menu.clear();
        if (!hasError)
            inflater.inflate(R.menu.menu_storage, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return from the settings screen. If the panel is up and the camera permission
        // is now granted, scanning starts. Storage mode is left to the gallery flow.
        if (permissionError.getVisibility() == View.VISIBLE) {
            if (PermissionUtils.permissionGranted(getContext(), getPermission()) && !isNeedInternalStorage) {
                action();
            }
        }
    }

    @Override
    public int getMenu() {
        return R.menu.menu_question;
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        // The help item shows pay or transfer intro screens by type. The storage item switches to
        // gallery mode before the permission check so that the storage permission is used.
        if (itemId == R.id.notifications_help) {
            IntroDialog introDialog;
            if ("sfrst_cwqrpayhk".equals(type)) {
                introDialog = IntroDialog.newQrPayScreens(null);
            } else {
                introDialog = IntroDialog.newQrTransferScreens(null);
            }
            showDialog(introDialog);
            return true;
        } else if (itemId == R.id.internal_storage) {
            isNeedInternalStorage = true;
            PermissionUtils.safeCalledAction(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the storage item. Help is handled by the int overload.
        if (item.getItemId() == R.id.internal_storage) {
            isNeedInternalStorage = true;
            PermissionUtils.safeCalledAction(this);
            return true;
        }
        return false;
    }

    @Override
    public void onClosePromo() {
        PermissionUtils.safeCalledAction(this);
    }

    @Override
    public void showDenied() {
        // Hides every state view so that only the permission panel is visible.
        viewState.hideAll();
        permissionError.setVisibility(View.VISIBLE);
    }

    @Override
    public void action() {
        // Storage mode opens the gallery with request code 20, which onActivityResult matches.
        // Camera mode hides the panel, embeds a scanner that calls back into this fragment, and
        // keeps its control for pausing.
        if (isNeedInternalStorage) {
            ActionUtils.chooseGalleryFile(this, 20);
        } else {
            permissionError.setVisibility(View.GONE);
            Fragment fragment = QrScannerFragment.newInstance(this, true, hostName);
            qrControl = ((QrScannerFragment) fragment).getQrControl();
            innerClick(fragment);
        }
    }

    @Override
    public String getPermission() {
        // Checked and requested by PermissionUtils, so the mode flag decides which permission the
        // whole flow asks for.
        if (isNeedInternalStorage) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return Manifest.permission.CAMERA;
    }

    @Override
    public int getDeniedText() {
        if (isNeedInternalStorage) {
            return R.string.perm_qr_internal;
        }
        return R.string.perm_qr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reports the grant result to analytics before PermissionUtils decides between action and
        // showDenied.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDecoded(String string) {
        // serviceId is null outside in-service scans. It is sent along so the server can resolve
        // the code for that provider.
        isNspk = string.contains("https://qr.nspk.ru")
                || string.contains(getResources().getString(R.string.fps_domain_app_link));
        decodedString = string;
        payByQrCodeViewModel.saveQRCode(string);
        Request request = new QrFormParamsRequest(string, serviceId).addListener(new FormRequestListener(this));
        sendRequest(request);
    }

    @Override
    public void sendRequest(Request request) {
        payByQrCodeViewModel.showLoader();
        super.sendRequest(request);
    }

    @Override
    public void onError(String error) {
        // A decoder failure is treated as a "QR code not found" server error, with no failed
        // request and listener code 0.
        CustomRequestException e = new CustomRequestException(ErrorHandler.QR_CODE_NOT_FOUND);
        showCustomErrorDialog(e, null, 0);
    }

    /**
     * Opens the form matching the scanned QR code.
     *
     * @param form - form parameters received from the server
     */
    private void goToPay(QrFormParams form) {
        Bundle args = getArguments();
        // Read here and passed on to the next screen under the same key.
        boolean isFromServices = args != null && args.getBoolean("is_from_payment_for_services", false);
        // In-service scans report success and go back twice instead of opening a form.
        if (serviceId != null) {
            sendAnalyticsEvent(true, INSIDE_SERVICE + " " + serviceId, "");
            payByQrCodeViewModel.scanEnd(true);
            onBackPressed();
            onBackPressed();
        } else {
            Fragment payFragment = null;
            if (form != null) {
                // A non-empty service list or alternative type list wins and gives a service
                // choice screen. Otherwise the order form type picks the form. A subscription
                // whose status is ERROR or EXIST shows the subscription error screen instead.
                List<FoundService> services = new ArrayList<>(form.getServices());
                List<Order.Type> types = new ArrayList<>(form.getAlternativeOrderFormTypes());
                if (services.size() != 0 || types.size() != 0) {
                    payFragment = ServiceSelectFragment.newInstance(services, types, isFromServices, RequestFromForm.FROM_QR.name());
                }
                if (payFragment == null && form.getOrderFormType() != null) {
                    if (form.getOrderFormType() == Order.Type.FPS_SUBSCRIPTION && form.getFpsSubscriptionForm() != null
                            && (form.getFpsSubscriptionForm().getStatus() == Status.ERROR
                            || form.getFpsSubscriptionForm().getStatus() == Status.EXIST)) {
                        payFragment = new SubscriptionErrorFragment();
                    } else {
                        payFragment = form.getOrderFormType().getFormFragment();
                    }
                }
            }
            // For links, a null form, a missing type or any type other than FPS_TRANSFER_ORG or
            // FPS_SUBSCRIPTION gives DeepLinkErrorFragment. For example, a link that yields
            // FPS_TRANSFER_ORG keeps the screen chosen above.
            if (isDeeplink
                    && (form == null || form.getOrderFormType() == null
                    || (form.getOrderFormType() != Order.Type.FPS_TRANSFER_ORG
                    && form.getOrderFormType() != Order.Type.FPS_SUBSCRIPTION))) {
                payFragment = new DeepLinkErrorFragment();
            }
            // Reached only outside links, when the form is null or has no services, no alternative
            // types and no form type. An empty state is shown in place of navigating.
            if (payFragment == null) {
                sendAnalyticsEvent(false, "payFragment == null", "");
                viewState.setEmptyShow(R.string.server_error_code_1);
            } else {
                Bundle payArgs = payFragment.getArguments();
                // Makes sure the target has a bundle before the form and flags are added.
                if (payArgs == null) {
                    payArgs = new Bundle();
                    payFragment.setArguments(payArgs);
                }
                if (isDeeplink
                        && (form == null || form.getOrderFormType() == null
                        || (form.getOrderFormType() != Order.Type.FPS_TRANSFER_ORG
                        && form.getOrderFormType() != Order.Type.FPS_SUBSCRIPTION))) {
                    payFragment = new DeepLinkErrorFragment();
                }
                // The target reads the server form under "fp". Non-link flows also set
                // one_more_back_stack.
                payArgs.putParcelable("fp", form);
                if (!isDeeplink) {
                    payArgs.putBoolean("one_more_back_stack", true);
                }
                payArgs.putBoolean("is_from_payment_for_services", isFromServices);
                if (payFragment instanceof DeepLinkErrorFragment) {
                    sendAnalyticsEvent(false, "", "DeepLinkErrorFragment");
                } else {
                    sendAnalyticsEvent(true, "", payFragment.getClass().getSimpleName());
                }
                // Swaps this screen for the target, so going back skips the QR screen.
                replaceLastFragment(payFragment);
            }
        }
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException e, Request failedRequest, int listenerCode) {
        // Returns true for cases handled here and otherwise falls back to the parent handling.
        // In-service scans always report failure through scanEnd(false) and leave.
        payByQrCodeViewModel.hideLoader();
        if (serviceId != null && !serviceId.isEmpty()) {
            sendAnalyticsEvent(false, INSIDE_SERVICE + " " + serviceId, "");
            payByQrCodeViewModel.scanEnd(false);
            onBackPressed();
            onBackPressed();
            return true;
        } else {
            sendAnalyticsEvent(false, e.getMessage(), "");
            // Hides the storage menu item from now on.
            updateMenu();
            // A server message becomes an empty state with its text, plus the FPS logo for NSPK
            // codes. When not started from a link and the scanner is the top fragment, that
            // scanner is popped and the toolbar colours are restored.
            if (e.getErrorCode() == ErrorHandler.SERVER_MESSAGE_CODE) {
                viewState.setEmptyImage(R.drawable.ic_nothing_found);
                viewState.setEmptyShow(e.getMessage());
                if (isNspk) {
                    viewState.showFpsLogo(true);
                }
                //если мы начинали с главной страницы (не диплинк), то добавился лишний раз фрагмент. убираем его
                if (!isDeeplink && isAdded()) {
                    FragmentManager manager = getParentFragmentManager();
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments.get(fragments.size() - 1) instanceof QrScannerFragment) {
                        manager.popBackStackImmediate();
                        BaseActivity activity = (BaseActivity) getActivity();
                        if (activity != null) {
                            FakturaToolbar toolbar = activity.getToolbar();
                            toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.toolbar_bg));
                            Drawable drawable = toolbar.getNavigationIcon();
                            if (drawable != null) {
                                drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
                            }
                        }
                    }
                }
                return true;
            } else if (e.getErrorCode() == ErrorHandler.MOVING_THIRD_PARTY_SITE) {
                if (qrControl != null) {
                    qrControl.pause();
                }
                String qrError = e.getDetails().getString("qrErrorKey", "");
                QrError qrErrorObj = FakturaApp.gson.fromJson(qrError, QrError.class);
                if (getActivity() != null) {
                    DialogFragment dialog = QrErrorDialog.newInstance(this, qrErrorObj);
                    dialog.setCancelable(false);
                    dialog.show(getActivity().getSupportFragmentManager(), "up");
                }
                sendAnalyticsEvent(true, getString(R.string.has_shown_qr_error_dialog), "QrErrorDialog");
                return true;
            }else if (e.getErrorCode() == ErrorHandler.UNIVERSAL_RESPONSE) {
                if (qrControl != null) {
                    qrControl.pause();
                }
                return super.showCustomErrorDialog(e, failedRequest, listenerCode);
            }
            return super.showCustomErrorDialog(e, failedRequest, listenerCode);
        }
    }

    /**
     * Each event records success or error, the message, the image source (camera or internal
     * storage), the decoded string and the name of the target screen.
     */
    private void sendAnalyticsEvent(boolean isSuccess, String errorMessage, String payFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("message", errorMessage);
        String result = SERVER_ANSWER_ERROR;
        if (isSuccess) {
            result = SERVER_ANSWER_SUCCESS;
        }
        bundle.putString("result", result);
        String imageSource = "scan_camera";
        if (isNeedInternalStorage) imageSource = "internal_storage";
        bundle.putString("imageSource", imageSource);
        bundle.putString("url", decodedString);
        bundle.putString("viewController", payFragment);
        Analytics.sendAnalyticsEvent("РезультатСканирования" + "QR", bundle);
    }

    /**
     * Sets the flag read by onCreateOptionsMenu and then rebuilds the menu.
     */
    private void updateMenu() {
        hasError = true;
        invalidateOptionsMenu();
    }

    /**
     * Invoked when indecoding completed via click on positive button {@link QrErrorDialog}
     */
    @Override
    public void onPositiveClicked(String link) {
        // Leaves the screen, then opens the dialog's link, or the decoded string when the link is
        // null.
        onBackPressed();
        String url = link == null ? decodedString : link;
        ActionUtils.actionView(FakturaApp.getContext(), url);
    }

    /**
     * Invoked when indecoding completed via click on negative button {@link QrErrorDialog}
     */
    @Override
    public void onNegativeClicked() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent content) {
        // Only the gallery request code with RESULT_OK is handled, so a cancelled pick leaves the
        // screen unchanged. The picked image URI goes to a scanner that decodes it instead of
        // using the camera.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            Fragment decodeFrag = QrScannerFragment.newInstance(this, true, hostName, content.getData());
            replaceLastFragment(decodeFrag);
            payByQrCodeViewModel.showLoader();
        }
    }

    /**
     * The flag is stored before showing, so onboarding appears only once. If the flag is already
     * set, nothing is shown. The button goes back and then starts the permission check.
     */
    private void showOnBoarding() {
        ArrayList<Integer> listDescId = new ArrayList<>(Arrays.asList(
                R.string.qr_onboarding_description_1,
                R.string.qr_onboarding_description_2,
                R.string.qr_onboarding_description_3
        ));
        Fragment onBoarding = OnBoardingFragment.newInstance(
                R.drawable.ic_qr_onboarding,
                R.string.qr_onboarding_title,
                listDescId,
                R.string.qr_onboarding_button_text,
                () -> {
                    onBackPressed();
                    PermissionUtils.safeCalledAction(this);
                },
                true);
        SharedPreferences preferences = FakturaApp.getPrefs();
        if (!preferences.getBoolean("qr_pay_on_boarding_already_show_key", false)) {
            preferences.edit().putBoolean("qr_pay_on_boarding_already_show_key", true).apply();
            innerClick(onBoarding);
        }
    }

    /**
     * Connects the form request to this fragment: it hides the loader on a connection error and
     * passes the parsed form to goToPay.
     */
    protected static class FormRequestListener extends InsteadOfContentRequestListener<PayByQrCodeFragment> {
        FormRequestListener(PayByQrCodeFragment fr) {
            super(fr, null);
        }

        @Override
        public void onRequestConnectionError(Request request, String error) {
            fragment.payByQrCodeViewModel.hideLoader();
            super.onRequestConnectionError(request, error);
        }

        @Override
        public void setBundle(Bundle data) {
            // The form is read under "json/qrFormParams". If it is missing, goToPay gets null and
            // shows an empty state or, for links, the link error screen.
            fragment.goToPay(data.getParcelable("json/qrFormParams"));
        }
    }
}

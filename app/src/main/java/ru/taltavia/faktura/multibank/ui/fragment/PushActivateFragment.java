/*
 * Shows a security-check screen where the user enters a verification code to turn on push
 * notifications, then carries the login on into the app. The code and the push token go out in a
 * VerifyPushRequest. On success, RegisterRequestListener registers eligible banks for
 * notifications and calls enterOrChangeApp. That method either logs in through BaseActivity or
 * offers a dialog to switch to the other app variant. loginResponse is shared state: its
 * push-enabled timeout starts a ShowSkipHandler timer, and when the timer fires it zeroes the
 * timeout and rebuilds the options menu so the "later" item appears.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.VerifyPushRequest;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;

public class PushActivateFragment extends GetPushTokenFragment
    implements ViewStateWithBtn.Host, TextView.OnEditorActionListener {

    /**
     * The bundle is expected to hold a LoginResponse under "saved_bundle_data", which onCreate
     * reads back.
     */
    @NonNull
    public static PushActivateFragment newInstance(Bundle data) {
        PushActivateFragment fragment = new PushActivateFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Comes from the arguments or is filled in by the verification listener; its
     * pushEnabledTimeout, in seconds, decides when the "later" menu item shows, and
     * enterOrChangeApp logs in with it.
     */
    protected LoginResponse loginResponse;

    private TextboxControl verificationCode;

    /**
     * Created at most once per fragment instance in onResume; handlerStartTime holds
     * System.nanoTime() at that moment and stays 0 when no timer was scheduled.
     */
    private ShowSkipHandler showSkipHandler;
    private long handlerStartTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Stays null when there are no arguments or nothing parcelable under the key.
        loginResponse = args == null ? null : args.getParcelable("saved_bundle_data");
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_push_activate, container, false);
        // ViewStateWithBtn calls back into onBtnClick through the Host interface when the button
        // is pressed.
        viewState = new ViewStateWithBtn(
                root,
                savedInstanceState,
                false,
                R.id.btn,
                this
        );

        verificationCode = root.findViewById(R.id.verification_code);
        TextView editText = verificationCode.getEditText();
        editText.setOnEditorActionListener(this);
        // Gives the keyboard a send action, which onEditorAction treats the same as the button.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);

        Analytics.mapLogEvent("push", "PushActivate", "view");

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check keeps repeated resumes from stacking timers, and a null or non-positive
        // timeout schedules nothing; the timeout is in seconds, so 30 gives a delay of 30 * 1000 =
        // 30000 ms.
        if (showSkipHandler == null && loginResponse != null && loginResponse.getPushEnabledTimeout() != null && loginResponse.getPushEnabledTimeout() > 0) {
            handlerStartTime = System.nanoTime();
            showSkipHandler = new ShowSkipHandler(this);
            showSkipHandler.sendEmptyMessageDelayed(ShowSkipHandler.MESSAGE_CODE, loginResponse.getPushEnabledTimeout() * 1000);
        }

        // Adds a breadcrumb to the crash log on every resume.
        FakturaApp.crashlytics.log("Error DROID-10274 :PushActivateFragment resume!");
    }

    @Override
    public void setTitle() {
        setTitle(R.string.security_check_title);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items left by other menus so only the push_later menu is shown.
        menu.clear();
        inflater.inflate(R.menu.push_later, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem item = menu.findItem(R.id.later_item);
        if (item != null) {
            // Visible only once the timeout is 0 or below, for example after ShowSkipHandler
            // zeroes it; enabled by containsRequestsOnlyWithError(), re-checked whenever
            // addProgress or removeSwipeRefreshing invalidates the menu.
            item.setVisible(loginResponse != null && loginResponse.getPushEnabledTimeout() != null && loginResponse.getPushEnabledTimeout() < 1);
            item.setEnabled(containsRequestsOnlyWithError());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.later_item) {
            // Skipping verification still continues the login through enterOrChangeApp.
            Analytics.mapLogEvent("push", "PushActivate", "close");
            enterOrChangeApp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBtnClick() {
        // With the isAppGallery flag set, no code is verified and the login proceeds directly;
        // otherwise both the Play services check and field validation must pass before a request
        // is sent.
        if (FakturaApp.isAppGallery) {
            enterOrChangeApp();
        } else if (PushRegisterHelper.checkPlayServices(getActivity()) && verificationCode.validate()) {
            FakturaApp.crashlytics.log("Error DROID-10274 :verification request sent");
            // pushToken is provided by the GetPushTokenFragment base class.
            sendRequest(new VerifyPushRequest(verificationCode.getValue(), pushToken)
                    .addListener(getVerifyListener()));
        }
    }

    @Override
    protected void addProgress() {
        super.addProgress();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Rebuilds the menu so the "later" item's enabled state follows the request that just
            // started.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onBtnClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the send.
        return false;
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new RegisterRequestListener(this);
    }

    /**
     * Static listener that reaches the fragment through the GetPushRequestListener base rather
     * than as an inner class.
     */
    private static class RegisterRequestListener extends GetPushRequestListener<ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment> {
        private RegisterRequestListener(PushActivateFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(@NonNull Bundle bundle) {
            UiUtils.showRequiredToast(fragment.getContext(), R.string.security_check_success, Toast.LENGTH_LONG);
            // Without a login from the arguments, the one in the verification result is used;
            // otherwise every bank in the existing login whose mayRegisterForNotifications() is
            // true gets registered.
            if (fragment.loginResponse == null) {
                fragment.loginResponse = bundle.getParcelable("saved_bundle_data");
            } else {
                List<BankInfo> bankInfos = fragment.loginResponse.getBankInfos();
                if (bankInfos != null) {
                    for (BankInfo bankInfo : bankInfos) {
                        if (bankInfo.mayRegisterForNotifications()) {
                            bankInfo.registerForNotifications();
                        }
                    }
                }
            }
            fragment.enterOrChangeApp();
        }

        @Override
        protected void removeSwipeRefreshing() {
            super.removeSwipeRefreshing();
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // Rebuilds the menu once the request finishes so the "later" item can be
                // re-enabled.
                activity.invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nonzero only if onResume started a timer. Whole elapsed seconds are subtracted from the
        // stored timeout and the start time moves forward by the same amount, so the fraction
        // carries to the next save: timeout 30 with 12.7 s elapsed gives delta 12, a new timeout
        // of 18 and 0.7 s carried over.
        if (handlerStartTime != 0) {
            int timeoutFromLogin = loginResponse.getPushEnabledTimeout();
            long handlerCurrentTime = System.nanoTime();
            int delta = (int) ((handlerCurrentTime - handlerStartTime) / 1_000_000_000);
            loginResponse.setPushEnabledTimeout(timeoutFromLogin - delta);
            handlerStartTime += delta * 1_000_000_000L;
        }
    }

    /**
     * Finishes the screen by logging in through BaseActivity.onLogin, or by showing a change-app
     * dialog when the interface types differ and the running variant allows it.
     */
    private void enterOrChangeApp() {
        final FragmentActivity activity = getActivity();
        boolean isNeedChangeApp = loginResponse.isSpecialInterface() != getResources().getBoolean(R.bool.is_vip_custom);//the login's interface type differs from this app's
        if (activity != null) {
            if (isNeedChangeApp) {
                // The ordinary variant asks only when isAvailableChangeAppDialog() allows it, and
                // the VIP variant always asks; any other variant logs in despite the mismatch.
                if (FakturaApp.isAbsolutOrdinary() && FakturaApp.isAvailableChangeAppDialog()) {
                    showChangeAppDialog(UtilsKt.getStringFromRemote(R.string.text_change_to_vip),
                            loginResponse);
                } else if (FakturaApp.isAbsolutVIP()) {
                    showChangeAppDialog(UtilsKt.getStringFromRemote(R.string.text_change_to_usual),
                            loginResponse);
                } else {
                    ((BaseActivity) activity).onLogin(loginResponse, PinCodeFragment.isNeedConfigurePin());
                }
            } else {
                ((BaseActivity) activity).onLogin(loginResponse, PinCodeFragment.isNeedConfigurePin());
            }
        }
    }

    private void showChangeAppDialog(String title, LoginResponse loginResponseForDialog) {
        Bundle dialogData = new Bundle();
        // The login travels with the dialog so onCancelButtonClicked can still log in with it.
        dialogData.putParcelable("login_response_for_dialog", loginResponseForDialog);
        SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(title)
                .setPositiveButtonText(R.string.ok)
                .setHideCancelButton(true)
                .setTargetFragment(this, EntryFragment.CHANGE_APP_DIALOG_KEY)
                .setData(dialogData);
        if (FakturaApp.isAbsolutOrdinary()) {
            // Only the ordinary variant gets a skip button on this dialog.
            builder.setNegativeButtonText(R.string.pin_code_skip);
        }
        builder.show();
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, @Nullable Bundle data) {
        // OK switches to the opposite variant through FakturaApp.changeApp; the request code
        // counts as handled even if neither variant check matches.
        if (requestCode == EntryFragment.CHANGE_APP_DIALOG_KEY) {
            if (FakturaApp.isAbsolutOrdinary()) {
                FakturaApp.changeApp("absolutbankvip");
            } else if (FakturaApp.isAbsolutVIP()) {
                FakturaApp.changeApp("absolutbank");
            }
            return true;
        } else {
            return super.onPositiveButtonClicked(requestCode, data);
        }
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode, @Nullable Bundle data) {
        // Skip continues the normal login using the LoginResponse stored in the dialog data.
        if (requestCode == EntryFragment.CHANGE_APP_DIALOG_KEY) {
            final BaseActivity activity = (BaseActivity) getActivity();
            LoginResponse loginResponseForDialog = data.getParcelable("login_response_for_dialog");
            if (activity != null && loginResponseForDialog != null) {
                activity.onLogin(loginResponseForDialog, PinCodeFragment.isNeedConfigurePin());
            }
            return true;
        } else {
            return super.onCancelButtonClicked(requestCode, data);
        }
    }

    /**
     * Holds the fragment through a WeakReference so the delayed message does not keep a destroyed
     * fragment reachable; if it is gone when the message fires, nothing happens.
     */
    private static class ShowSkipHandler extends Handler {

        static final int MESSAGE_CODE = 1;

        private final WeakReference<PushActivateFragment> fragmentReference;

        private ShowSkipHandler(PushActivateFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MESSAGE_CODE:
                    final PushActivateFragment fragment = fragmentReference.get();

                    if (fragment != null && fragment.loginResponse != null) {
                        // Zeroing the timeout makes onPrepareOptionsMenu show the "later" item on
                        // the rebuild below.
                        fragment.loginResponse.setPushEnabledTimeout(0);

                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

}

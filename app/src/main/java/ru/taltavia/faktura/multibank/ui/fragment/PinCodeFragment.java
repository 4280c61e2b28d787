/*
 * Shows a PIN keypad that runs in one of three modes picked from the fragment arguments: signing
 * in with a PIN or fingerprint, setting a new PIN by typing it twice, or checking the current PIN
 * before fingerprint is turned on from settings. Each tap reaches onClick, which feeds the
 * PinCodeBlock. Once the block is full, action() builds a login, set-PIN or verify-PIN request and
 * hands it to sendRequest. On success the nested listeners' setBundle logs the user in, opens
 * fingerprint setup or goes back. Server errors go through showCustomErrorDialog, which clears the
 * entered digits. fingerprintListening starts and stops the sensor as the fragment resumes, pauses
 * or is hidden, and the alreadyGetAnswer flag keeps the optional login animation in step with fast
 * error replies.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static ru.taltavia.faktura.multibank.util.UtilsKt.getStringFromRemote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginByPinRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PinRequest;
import ru.taltavia.faktura.multibank.datamanager.FingerprintModule;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.ui.FingerprintUiHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.DialogWithClickableLink;
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileViewModel;
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;
import ru.taltavia.faktura.multibank.ui.view.PinCodeBlock;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Login by PIN code fragment
 */
public class PinCodeFragment extends EntryFragment implements View.OnClickListener, FingerprintUiHelper.Callback {
    /**
     * Argument key. When it is true, the cancel link is hidden, a custom title may be shown, and
     * after success the screen goes back instead of logging in.
     */
    protected static final String OPEN_FROM_SETTINGS = "from_settings";
    /**
     * Request code of the "forget PIN" confirmation dialog. onPositiveButtonClicked matches it and
     * sends the delete-PIN request.
     */
    private static final int CANCEL_PIN_REQUEST_CODE = 4321;
    private static final String IS_CONFIGURE_PIN_KEY = "is_configure_pin_key";
    /**
     * Argument key set only by verify(). In that mode a full PIN is sent as a verify request,
     * ahead of the set and login branches.
     */
    private static final String VERIFY_PIN = "verify_pin";
    /**
     * Saved-state key for helpString, so the first entry of a new PIN survives recreation and the
     * hint switches to the "repeat" text.
     */
    private static final String PIN_HELP_STRING = "pin_help_string";
    /**
     * Preference key. isNeedConfigurePin offers PIN setup while it is true (the default). Skipping
     * setup writes false; a successful set writes true.
     */
    private static final String SHOW_SET_PIN = "turn_on_pin_code";
    private static final String TITLE = "pint_title";
    /**
     * Preference key that LoginRequestListener sets to true after each successful PIN or
     * fingerprint login.
     */
    public static String HAS_LOGGED_BY_PIN_KEY = "pin_code_fragment_has_logged_by_pin";
    /**
     * Evaluated once, when the instance is constructed, from a stored preference and a feature
     * toggle. It decides whether action() shows the login animation and whether
     * LoginRequestListener hides it.
     */
    private final boolean shouldShowLoginAnimation =
            FakturaApp.getPrefs()
                    .getBoolean("should_show_login_animation", false)
                    && !FeatureToggleHelper.disableLoginAnimation();
    protected SharedPreferences prefs;
    ViewStub fingerprintStub = null;
    ImageView backspace = null;
    private FingerprintModule fingerprintModule;
    private FingerprintUiHelper fingerprintUiHelper;
    private PinCodeBlock pinCodeBlock;
    private TextView pinHint;
    /**
     * In set mode this holds the first entry of the new PIN. Null means the next full entry is the
     * first one; non-null means the next entry is the confirmation.
     */
    private String helpString;
    /**
     * Fingerprint setup screen prepared after a successful login and passed to the activity's
     * onLogin. It stays null when fingerprint is unavailable, the PIN is missing or no setup is
     * needed.
     */
    private Fragment fingerprintSetFragment = null;
    private boolean isSetPin;
    /**
     * onAuthenticated sets this to true and a fully typed PIN sets it to false, so action() knows
     * whether to decrypt the stored PIN or send the typed one.
     */
    private boolean isFingerprintSignIn;
    private boolean openedFromSettings;
    /**
     * The error handler sets this when a reply arrives before the 200 ms animation delay ends. The
     * delayed runnable then skips the animation and clears the flag.
     */
    private boolean alreadyGetAnswer = false;

    private ConstraintLayout lottieFramePinCode;
    private LottieAnimationView loginLottieView;
    private TextView lottieGreetingTextView;

    private SettingsProfileViewModel settingsProfileViewModel;

    /**
     * Returns a configure-mode fragment when setup has not been skipped and no PIN is recorded;
     * otherwise it returns null, so callers can go past the PIN setup step.
     */
    public static Fragment isNeedConfigurePin() {
        Fragment fragment = null;
        SharedPreferences prefs = FakturaApp.getPrefs();
        if (prefs.getBoolean(SHOW_SET_PIN, true) && !prefs.getBoolean("has_user_pin_code?", false)) {
            fragment = newInstance(true);
        }
        return fragment;
    }

    public static PinCodeFragment newInstance(boolean isConfigurePin) {
        return generateParameters(IS_CONFIGURE_PIN_KEY, isConfigurePin);
    }

    /**
     * Set mode opened from settings with a custom title. The bundle is the one that
     * generateParameters created, so it is present here.
     */
    public static PinCodeFragment fromSettings(@StringRes int title) {
        PinCodeFragment pinCode = newInstance(true);
        Bundle bundle = pinCode.getArguments();
        if (bundle != null) {
            bundle.putBoolean(OPEN_FROM_SETTINGS, true);
            bundle.putInt(TITLE, title);
        }
        return pinCode;
    }

    /**
     * Built on fromSettings, so verify mode also carries the configure and settings flags. This is
     * why isVerify is checked before isSetPin in onClick and action.
     */
    public static PinCodeFragment verify() {
        PinCodeFragment pinCode = fromSettings(R.string.fingerprint_enable);
        pinCode.getArguments().putBoolean(VERIFY_PIN, true);
        return pinCode;
    }

    private static PinCodeFragment generateParameters(String argument, boolean value) {
        PinCodeFragment fragment = new PinCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(argument, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the local PIN flag, the fingerprint preference and the saved encrypted PIN, then logs
     * out through the activity. It runs after the PIN is deleted and on error code -98.
     */
    protected static void resetToLoginFragment(BaseActivity activity) {
        SharedPreferences.Editor editor = FakturaApp.getPrefs().edit();
        editor.putBoolean("has_user_pin_code?", false)
                .remove("turn_on_fingerprint")
                .apply();

        FingerprintModule.clearSavedPin();

        if (activity != null) {
            activity.onLogout(true, true);
        }
    }

    private boolean isConfigurePin() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(IS_CONFIGURE_PIN_KEY, false);
    }

    private boolean isVerify() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(VERIFY_PIN, false);
    }

    /**
     * Only the sign-in mode answers true here; configure mode answers false.
     */
    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return !isConfigurePin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        prefs = FakturaApp.getPrefs();
        // The mode is read from the arguments once and cached; the layout choice and every click
        // branch below depend on it.
        isSetPin = isConfigurePin();
        openedFromSettings = args != null && args.getBoolean(OPEN_FROM_SETTINGS, false);
        // The view model is taken from the activity's provider, so the settings-refresh events
        // fired here reach other fragments of the same activity.
        settingsProfileViewModel = new ViewModelProvider(getActivity()).get(SettingsProfileViewModel.class);
    }

    @Nullable
    @Override
    protected String getUserFirstName() {
        return prefs.getString("unfrsik", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Configure mode inflates a different layout from sign-in. Views such as the logo, back
        // button, avatar and animation frame are null-checked because some exist in only one of
        // the two layouts.
        View view = inflater.inflate(isSetPin ? R.layout.pincode_set : R.layout.pincode_sex, container, false);

        if (FeatureToggleHelper.isEnableShowBackgroundAnimation()) {
            View backgroundAnimation = view.findViewById(R.id.backgroundAnimation);
            if (backgroundAnimation != null) {
                backgroundAnimation.setVisibility(View.VISIBLE);
            }
        }

        pinCodeBlock = view.findViewById(R.id.pin_text_block);

        View cancel = view.findViewById(R.id.pin_code_cancel);
        // From settings there is no cancel link. Elsewhere, cancel either skips PIN setup or
        // offers to forget the PIN.
        if (openedFromSettings) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(this);
        }

        TextView logoText = view.findViewById(R.id.logoText);
        ImageView logoImage = view.findViewById(R.id.pinCodeLogo);
        if (logoText != null && logoImage != null) {
            if (requireContext().getResources().getBoolean(R.bool.show_logo_in_toolbar)) {
                logoText.setVisibility(View.INVISIBLE);
                logoImage.setVisibility(View.VISIBLE);
            } else {
                logoText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
            }
        }

        pinHint = view.findViewById(R.id.pin_text_hint);
        fingerprintModule = new FingerprintModule();

        fingerprintStub = view.findViewById(R.id.fingerprint_stub);
        backspace = view.findViewById(R.id.backspace);
        // Set mode never offers fingerprint. The hint depends on the restored first entry: an
        // empty helpString asks for a new PIN, a stored one asks for it again.
        if (isSetPin) {
            if (savedInstanceState != null) {
                helpString = savedInstanceState.getString(PIN_HELP_STRING);
            }
            if (isVerify()) {
                pinHint.setText(getStringFromRemote(R.string.pin_code_hint_enter));
            } else {
                pinHint.setText(getStringFromRemote(TextUtils.isEmpty(helpString) ? R.string.pin_code_hint_enter_set :
                        R.string.pin_code_hint_enter_repeat));
            }
        } else {
            // In sign-in mode with fingerprint usable, the fingerprint icon takes the backspace's
            // place until a digit is typed. Otherwise backspace is shown from the start.
            if (fingerprintModule.availableForEnter(getContext())) {
                if (fingerprintStub != null) {
                    fingerprintStub.setVisibility(View.VISIBLE);
                }
                FingerprintView fingerprintView = view.findViewById(R.id.fingerprint);
                fingerprintView.setOnClickListener(this);
                checkDeviceForFingerprintOnDisplay(view);
                // fullScreenBg comes from the base class. The primary-text tint is applied only
                // when it is false.
                if (!fullScreenBg) {
                    fingerprintView.setColorFilter(UiUtils.getColor(R.color.primary_text));
                }
                Activity activity = getActivity();
                if (activity != null) {
                    // The helper is built only here. It therefore stays null in set mode and when
                    // fingerprint is unavailable, which makes fingerprintListening return at once.
                    fingerprintUiHelper = new FingerprintUiHelper.FingerprintUiHelperBuilder(activity)
                            .build(fingerprintView, activity.findViewById(R.id.content_frame), false, this);
                }
            } else {
                backspace.setVisibility(View.VISIBLE);
            }
        }

        // onClick reads the digit from the tapped view's text, not from its position in this
        // array. Backspace is included so the same click listener handles it through its own case.
        View[] digits = {
                view.findViewById(R.id.digit_zero),
                view.findViewById(R.id.digit_one),
                view.findViewById(R.id.digit_two),
                view.findViewById(R.id.digit_three),
                view.findViewById(R.id.digit_four),
                view.findViewById(R.id.digit_five),
                view.findViewById(R.id.digit_six),
                view.findViewById(R.id.digit_seven),
                view.findViewById(R.id.digit_eight),
                view.findViewById(R.id.digit_nine),
                backspace};

        for (View digit : digits) {
            digit.setOnClickListener(this);
        }

        if (!isSetPin) {
            ImageView avatarImageView = view.findViewById(R.id.avatar);
            if (avatarImageView != null) {
                File file = PickAvatarDialog.getAvatarSmallFile(getContext());
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
                    avatarImageView.setImageBitmap(myBitmap);
                } else {
                    avatarImageView.setVisibility(View.GONE);
                }
            }
            // Greeting by hour: 6–11 morning, 12–17 day, 18–23 evening, 0–5 night. For example, at
            // 14:00 the hint reads the day greeting followed by ", " and the name. With no stored
            // name the default hint stays.
            String userName = getUserFirstName();
            if (!TextUtils.isEmpty(userName)) {
                Calendar calendar = Calendar.getInstance();
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                if (hourOfDay >= 6 && hourOfDay < 12) {
                    pinHint.setText(getStringFromRemote(R.string.good_morning, ", " + userName));
                } else if (hourOfDay >= 12 && hourOfDay < 18) {
                    pinHint.setText(getStringFromRemote(R.string.good_day, ", " + userName));
                } else if (hourOfDay >= 18) {
                    pinHint.setText(getStringFromRemote(R.string.good_evening, ", " + userName));
                } else {
                    pinHint.setText(getStringFromRemote(R.string.good_night, ", " + userName));
                }
            }
            // The backspace icon is wrapped with DrawableCompat so that it can be tinted in a
            // compatible way.
            Drawable wrappedDrawable =
                    DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ic_backspace));
            backspace.setImageDrawable(wrappedDrawable);
        }

        View pinCodeSetBackButton = view.findViewById(R.id.pinCodeSetBackButton);
        if (pinCodeSetBackButton != null && getActivity() != null) {
            pinCodeSetBackButton.setOnClickListener(v -> onBackPressed());
        }
        lottieFramePinCode = view.findViewById(R.id.lottieFramePinCode);
        loginLottieView = view.findViewById(R.id.loginLottieView);
        lottieGreetingTextView = view.findViewById(R.id.lottieGreetingTextView);

        // Only layouts that contain the animation view preload the greeting animation.
        if (loginLottieView != null) {
            lottieProgress();
        }

        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        // A Request posted under this result key, for example by an update-app flow, is sent from
        // here. The listener is tied to the view lifecycle, so it is removed together with the
        // view.
        supportFragmentManager.setFragmentResultListener("update_app_callback_key", getViewLifecycleOwner(),
                (requestKey, result) -> {
                    Request request = result.getParcelable(requestKey);
                    sendRequest(request);
                });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sensor restarts on resume only when the fragment is not hidden.
        fingerprintListening(isHidden());
        if (!isSetPin) {
            // On the sign-in screen, location permission is requested on every resume; set mode
            // skips this.
            PermissionUtils.requestLocation(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops the sensor, whatever the hidden state.
        fingerprintListening(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fingerprintListening(hidden);
    }

    /**
     * Stops listening when hidden. Otherwise, if an earlier scan already succeeded, the cipher and
     * helper are reset first so that a fresh decrypt cipher is used, and then listening starts
     * with a fatal-error message.
     */
    private void fingerprintListening(boolean hidden) {
        if (fingerprintUiHelper == null) {
            return;
        }
        if (hidden) {
            fingerprintUiHelper.stopListening();
        } else {
            if (fingerprintUiHelper.isAuthenticationSucceeded()) {
                fingerprintModule.resetCipher();
                fingerprintUiHelper.reset();
            }
            fingerprintUiHelper.startListening(fingerprintModule.getCryptoObject(Cipher.DECRYPT_MODE), getActivity(),
                    R.string.fingerprint_fatal_error);
        }
    }

    /**
     * A title argument from fromSettings or verify takes priority; 0 means none was given. Then
     * set mode uses the PIN title and sign-in uses the base title.
     */
    @Override
    public void setTitle() {
        Bundle args = getArguments();
        int title = args == null ? 0 : args.getInt(TITLE);
        if (title != 0) {
            setTitle(title);
        } else if (isSetPin) {
            setTitle(R.string.pin_code_hint);
        } else {
            super.setTitle();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fingerprint:
                // Tapping the icon only shows a hint; the sign-in itself comes from the sensor
                // through onAuthenticated.
                Snackbar.make(requireActivity().findViewById(R.id.content_frame),
                        getStringFromRemote(R.string.fingerprint_click), Snackbar.LENGTH_LONG).show();
                break;

            case R.id.backspace:
                // After a digit is removed and the entry becomes empty, the fingerprint icon comes
                // back in place of backspace, if fingerprint is usable.
                pinCodeBlock.clearDigit();
                if (TextUtils.isEmpty(pinCodeBlock.getPin()) && fingerprintModule.availableForEnter(getContext())) {
                    if (fingerprintStub != null) {
                        fingerprintStub.setVisibility(View.VISIBLE);
                    }
                    backspace.setVisibility(View.GONE);
                }
                break;

            case R.id.pin_code_cancel:
                String warn;
                // The analytics label records which mode the cancel link was tapped in.
                if (isSetPin) {
                    warn = "isSetPin";
                } else {
                    warn = "pinCode";
                }
                Analytics.logEventWithInfo("click_forget_button", warn);
                // In set mode, cancel skips setup: the user goes to the first page, and
                // SHOW_SET_PIN=false stops isNeedConfigurePin from offering setup again. In
                // sign-in mode a confirmation dialog opens; its positive button arrives under
                // CANCEL_PIN_REQUEST_CODE.
                if (isSetPin) {
                    settingsProfileViewModel.eventUpdateSettingsItems();
                    BaseActivity mainScreenActivity = (BaseActivity) getActivity();
                    if (mainScreenActivity != null) {
                        mainScreenActivity.loggedAndShowFirstPage();
                    }
                    prefs.edit().putBoolean(SHOW_SET_PIN, false).apply();
                    Toast.makeText(mainScreenActivity, R.string.pin_code_skip_toast, Toast.LENGTH_LONG).show();
                } else {
                    SimpleDialogFragment.createBuilder(this)
                            .setTitle(R.string.ab_title)
                            .setPositiveButtonText(R.string.text_continue)
                            .setTargetFragment(this, CANCEL_PIN_REQUEST_CODE)
                            .setMessage(R.string.pin_code_cancel_text)
                            .show();
                }
                break;
            default:
                // Acts only when enterDigit accepted the digit and the block is now full. Every
                // other case, a partial entry included, shows backspace in place of the
                // fingerprint icon.
                if (pinCodeBlock.enterDigit(((TextView) view).getText().toString()) && pinCodeBlock.isFill()) {
                    isFingerprintSignIn = false;
                    String pinCode = pinCodeBlock.getPin();
                    // Verify is checked first because verify() fragments also have isSetPin set.
                    if (isVerify()) {
                        action();
                    } else if (isSetPin) {
                        TextView textWarning = getView().findViewById(R.id.pin_text_warning);
                        textWarning.setText(R.string.pin_code_warning);
                        // The first full entry is stored and the block is flipped for the
                        // confirmation; the second entry must match it. For example, 1234 then
                        // 1234 goes on, but 1234 then 4321 clears the stored entry and shows a
                        // mismatch dialog.
                        if (helpString == null) {
                            helpString = pinCode;
                            pinCodeBlock.flip();
                            pinHint.setText(R.string.pin_code_hint_enter_repeat);
                        } else if (helpString.equals(pinCode)) {
                            // On Android 13 and later, before the first send, the permission flow
                            // starts once and the flag is stored; action() is not called in that
                            // branch. Later entries call action() directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                    !FakturaApp.getPrefs().getBoolean("post_notification_permission_requested", false)
                            ) {
                                PermissionUtils.safeCalledAction(this);
                                FakturaApp.getPrefs().edit().putBoolean("post_notification_permission_requested", true).apply();
                            } else {
                                action();
                            }
                        } else {
                            clearPinCodeBlock();
                            SimpleDialogFragment.createBuilder(this)
                                    .setTitle(R.string.ab_title)
                                    .setMessage(R.string.pin_code_hint_enter_wrong)
                                    .show();
                        }
                    } else {
                        // The same one-time notification-permission gate as in set mode, applied
                        // here before a PIN login.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                !FakturaApp.getPrefs().getBoolean("post_notification_permission_requested", false)
                        ) {
                            PermissionUtils.safeCalledAction(this);
                            FakturaApp.getPrefs().edit().putBoolean("post_notification_permission_requested", true).apply();
                        } else {
                            action();
                        }
                    }
                } else {
                    if (fingerprintStub != null) {
                        fingerprintStub.setVisibility(View.GONE);
                    }
                    backspace.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Forgets the first entry of a new PIN, restores the "set" hint in set mode (but not in verify
     * mode), flips the block, and brings back the fingerprint icon when the entry is empty.
     */
    private void clearPinCodeBlock() {
        helpString = null;
        if (isSetPin && !isVerify()) {
            pinHint.setText(R.string.pin_code_hint_enter_set);
        }
        pinCodeBlock.flip();
        if (TextUtils.isEmpty(pinCodeBlock.getPin()) && fingerprintModule.availableForEnter(getContext())) {
            if (fingerprintStub != null) {
                fingerprintStub.setVisibility(View.VISIBLE);
            }
            backspace.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the request by mode, with a fingerprint sign-in first. A fingerprint sign-in
     * decrypts the stored PIN; verify and set use PinRequest; a plain sign-in uses
     * LoginByPinRequest. Each request carries the nested listener that handles its success.
     */
    @Override
    public void action() {
        String pin = pinCodeBlock.getPin();
        Request request;
        if (isFingerprintSignIn) {
            request = checkFingerPrint();
        } else if (isVerify()) {
            request = PinRequest.verifyPin(pin).addListener(new VerifyPinListener(this));
        } else if (isSetPin) {
            request = PinRequest.setPin(pin).addListener(new SetPinListener(this));
        } else {
            request = new LoginByPinRequest(pin).addListener(new LoginRequestListener(this));
        }

        // For PIN logins with the animation on, the overlay appears only if no error arrived
        // within 200 ms. For example, an error at 100 ms sets alreadyGetAnswer, so the runnable at
        // 200 ms only clears the flag.
        if ((request instanceof LoginByPinRequest) && shouldShowLoginAnimation) {
            sendRequest(request, false);

            new Handler().postDelayed(() -> {
                if (alreadyGetAnswer) {
                    alreadyGetAnswer = false;
                } else {
                    lottieFramePinCode.setVisibility(View.VISIBLE);
                    loginLottieView.playAnimation();
                }
            }, 200);
        } else {
            sendRequest(request);
        }
    }

    /**
     * Uses the same hour bands as the greeting; night reuses the evening animation. The name part
     * is left out when no name is stored.
     */
    private void lottieProgress() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 6 && hourOfDay < 12) {
            new LottieMaster().preloadExactAnimation("login_morning_lottie", this::setComposition);
            lottieGreetingTextView.setText(getStringFromRemote(R.string.good_morning,
                    (getUserFirstName() != null) ? ", " + getUserFirstName() : ""));
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            new LottieMaster().preloadExactAnimation("login_day_lottie", this::setComposition);
            lottieGreetingTextView.setText(getStringFromRemote(R.string.good_day,
                    (getUserFirstName() != null) ? ", " + getUserFirstName() : ""));
        } else if (hourOfDay >= 18) {
            new LottieMaster().preloadExactAnimation("login_evening_lottie", this::setComposition);
            lottieGreetingTextView.setText(getStringFromRemote(R.string.good_evening,
                    (getUserFirstName() != null) ? ", " + getUserFirstName() : ""));
        } else {
            new LottieMaster().preloadExactAnimation("login_evening_lottie", this::setComposition);
            lottieGreetingTextView.setText(getStringFromRemote(R.string.good_night,
                    (getUserFirstName() != null) ? ", " + getUserFirstName() : ""));

        }
        // Turns on Lottie's merge-path rendering for the animation, which is off by default.
        loginLottieView.enableMergePathsForKitKatAndAbove(true);
    }

    /**
     * Callback from the preloader with the animation name. It uses the prebuilt composition from
     * LottieMaster when there is one, or else loads the raw resource of the same name; an unknown
     * name leaves the view unchanged. It returns true in every case.
     */
    public boolean setComposition(String data) {
        Analytics.logEventWithInfo("animation_composition_initialized", "login_lottie");
        LottieComposition prebuiltComposition;
        switch (data) {
            case "login_morning_lottie":
                prebuiltComposition = LottieMaster.getLoginMorningLottieComposition();
                break;
            case "login_day_lottie":
                prebuiltComposition = LottieMaster.getLoginDayLottieComposition();
                break;
            case "login_evening_lottie":
                prebuiltComposition = LottieMaster.getLoginEveningLottieComposition();
                break;
            default:
                prebuiltComposition = null;
        }

        if (prebuiltComposition != null) {
            loginLottieView.setComposition(prebuiltComposition);
        } else {
            Analytics.logEventWithInfo("animation_composition_not_initialized", "login_lottie");
            switch (data) {
                case "login_morning_lottie":
                    loginLottieView.setAnimation(R.raw.login_morning_lottie);
                    break;
                case "login_day_lottie":
                    loginLottieView.setAnimation(R.raw.login_day_lottie);
                    break;
                case "login_evening_lottie":
                    loginLottieView.setAnimation(R.raw.login_evening_lottie);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Decrypts the PIN that was saved when fingerprint was turned on. An empty result hides the
     * fingerprint UI with a decrypt error, and no request is built.
     */
    private Request checkFingerPrint() {
        Request request = null;
        String decryptedPin = fingerprintModule.decryptPin();
        if (TextUtils.isEmpty(decryptedPin)) {
            fingerprintUiHelper.hideAll(R.string.fingerprint_error_on_decrpyt, getActivity());
        } else {
            request = new LoginByPinRequest(decryptedPin).addListener(new LoginRequestListener(this));
        }
        return request;
    }

    /**
     * Logs the permission result and clears the entry when PermissionUtils reports false. It then
     * asks for location whatever the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        if (!PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults, true)) {
            clearPinCodeBlock();
        }
        PermissionUtils.requestLocation(getActivity());
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle data) {
        switch (requestCode) {
            // Confirming "forget PIN" deletes it on the server; DeletePinListener then clears
            // local state and logs out.
            case CANCEL_PIN_REQUEST_CODE:
                sendRequest(PinRequest.deletePin().addListener(new DeletePinListener(this)));
                return true;
            // Positive button of the change-app dialog: it switches to the other app variant,
            // depending on the current one.
            case CHANGE_APP_DIALOG_KEY:
                if (FakturaApp.isAbsolutOrdinary()) {
                    FakturaApp.changeApp("absolutbankvip");
                } else if (FakturaApp.isAbsolutVIP()) {
                    FakturaApp.changeApp("absolutbank");
                }
                return true;
            default:
                return super.onPositiveButtonClicked(requestCode, data);
        }
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode, Bundle data) {
        // The cancel button of the change-app dialog finishes the login in the current variant,
        // using the response stored in the dialog data and the prepared fingerprint screen.
        if (requestCode == CHANGE_APP_DIALOG_KEY) {
            BaseActivity activity = (BaseActivity) getActivity();
            LoginResponse loginResponse = data.getParcelable("login_response_for_dialog");
            if (activity != null && loginResponse != null) {
                activity.onLogin(loginResponse, fingerprintSetFragment);
            }
        }

        // On any cancel, the first failed login request still in requestList is dropped, the entry
        // is cleared and fingerprint listening resumes. The return comes right after the removal,
        // so the loop does not go on over the changed list.
        for (Request r : requestList) {
            if (r.isReturnWithError() && (r instanceof LoginByPinRequest)) {
                requestList.remove(r);
                clearPinCodeBlock();
                fingerprintListening(isHidden());
                return true;
            }
        }
        settingsProfileViewModel.eventUpdateSettingsItems();
        return super.onCancelButtonClicked(requestCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the first entry of a new PIN; onCreateView reads it back to choose the hint.
        outState.putString(PIN_HELP_STRING, helpString);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException exc, Request request, int typeListener) {
        // A GONE overlay means the delayed runnable in action() has not shown it yet, so the flag
        // tells that runnable to skip it. A visible overlay is hidden and its animation stopped.
        if (lottieFramePinCode.getVisibility() == View.GONE) {
            alreadyGetAnswer = true;
        } else {
            lottieFramePinCode.setVisibility(View.GONE);
            loginLottieView.cancelAnimation();
        }

        // -98 resets the PIN and logs out, showing the server message. 5 shows the warning list,
        // with links made clickable when the first warning has one. 12 opens push activation. Any
        // other code clears the entry and either shows a link dialog or falls back to base
        // handling.
        int errorCode = exc.getErrorCode();
        switch (errorCode) {
            case -98:
                FragmentActivity activity = getActivity();
                PinCodeFragment.resetToLoginFragment((BaseActivity) activity);
                String errorMessage = exc.getMessage();
                if (activity != null && !TextUtils.isEmpty(errorMessage)) {
                    SimpleDialogFragment.createBuilder(activity)
                            .setMessage(errorMessage)
                            .show();
                }
                return true;
            case 5:
                Bundle details = exc.getDetails();
                ArrayList<Warning> warnings = details.getParcelableArrayList("warnings");
                if (warnings != null && !warnings.isEmpty()) {
                    if (UiUtils.isHaveLinkInString(warnings.get(0).getMessage())) {
                        DialogWithClickableLink dialog = DialogWithClickableLink.newInstance(warnings, request, this);
                        showDialog(dialog);
                    } else {
                        WarningDialogFragment dialog = WarningDialogFragment.newInstance(warnings, request, this);
                        showDialog(dialog);
                    }
                } else {
                    SimpleDialogFragment.createBuilder(this)
                            .setMessage(R.string.server_error_no_code)
                            .show();
                }
                return true;
            case 12:
                Bundle detailsPushWarning = exc.getDetails();
                innerClick(PushActivateFragment.newInstance(detailsPushWarning));
                clearPinCodeBlock();
                return true;
            default:
                clearPinCodeBlock();
                String message = exc.getMessage();
                if (errorCode == ErrorHandler.SERVER_MESSAGE_CODE && UiUtils.isHaveLinkInString(message)) {
                    DialogWithClickableLink dialog = DialogWithClickableLink.newInstance(message, this);
                    showDialog(dialog);
                    return true;
                }
                return super.showCustomErrorDialog(exc, request, typeListener);
        }
    }

    /**
     * In sign-in mode the base verify listener is replaced by the login listener, so its result is
     * handled like a PIN login. Set mode keeps the base listener.
     */
    @Override
    @NonNull
    protected RequestListener getVerifyListener() {
        RequestListener listener;
        if (isSetPin) {
            listener = super.getVerifyListener();
        } else {
            listener = new LoginRequestListener(this);
        }
        return listener;
    }

    @Override
    public void onScreenView() {
        String screenName;
        // The analytics screen name follows the configure flag, so verify mode also reports the
        // set-PIN screen.
        if (isConfigurePin()) {
            screenName = "screen_pin_set";
        } else {
            screenName = "screen_pin";
        }
        Analytics.onScreenView(screenName, null);
    }

    /**
     * Called by the fingerprint helper on success, and ignored when there is no activity. It marks
     * the sign-in as fingerprint-based so action() decrypts the stored PIN, behind the same
     * one-time notification gate.
     */
    @Override
    public void onAuthenticated() {
        if (getActivity() != null) {
            isFingerprintSignIn = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !FakturaApp.getPrefs().getBoolean("post_notification_permission_requested", false)
            ) {
                PermissionUtils.safeCalledAction(this);
                FakturaApp.getPrefs().edit().putBoolean("post_notification_permission_requested", true).apply();
            } else {
                action();
            }
        }
    }

    public boolean isOpenedFromSettings() {
        return openedFromSettings;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * After a set or verify succeeds, fingerprint setup opens when the sensor is available and the
     * response carries the PIN. The third argument is false only in verify mode. Without setup,
     * the settings case goes back and the first-run case logs in.
     */
    private void goToFingerprintFragmentOrLogged(BaseActivity activity, Bundle data) {
        settingsProfileViewModel.eventUpdateSettingsItems();
        FingerprintSetFragment fragment = null;
        String pinCode = data == null ? null : data.getString("pin");
        if (fingerprintModule.available(activity) &&
                !TextUtils.isEmpty(pinCode)) {
            fragment = FingerprintSetFragment.newInstance(pinCode, openedFromSettings, !isVerify());
        }
        if (fragment != null) {
            if (openedFromSettings) {
                // From settings, setup opens over this fragment, which is passed as the source.
                activity.innerClick(fragment, this);
            } else {
                // Put the PIN screen in place of the login screen in the back stack, then open fingerprint setup
                activity.replaceLoginFragmentInStackToPin();
                activity.innerClick(fragment, null);
            }
        } else {
            if (openedFromSettings) {
                activity.onBackPressed();
            } else {
                activity.loggedAndShowFirstPage();
            }
        }
    }

    /**
     * Cleared first so that a screen from an earlier login is not reused. It is rebuilt only when
     * there is hardware, a non-empty PIN, and isNeedConfigureFingerprint agrees.
     */
    private void setFingerprintSetFragment(String pinCode) {
        fingerprintSetFragment = null;
        if (fingerprintModule.available(getContext()) && !TextUtils.isEmpty(pinCode)
                && FingerprintSetFragment.isNeedConfigureFingerprint()) {
            fingerprintSetFragment = FingerprintSetFragment.newInstance(pinCode, false, true);
        }
    }

    private void enterOrChangeApp(LoginResponse loginResponse) {
        BaseActivity activity = (BaseActivity) getActivity();
        // A mismatch between the response flag and the build's is_vip_custom resource means the
        // user belongs to the other app variant.
        boolean needChangeApp =
                loginResponse.isSpecialInterface() != getResources().getBoolean(R.bool.is_vip_custom);
        if (activity != null) {
            if (needChangeApp) {
                // One variant offers the switch only when the dialog is allowed, the other always
                // offers it. Any other case logs in at once.
                if (FakturaApp.isAbsolutOrdinary() && FakturaApp.isAvailableChangeAppDialog()) {
                    showChangeAppDialog(getStringFromRemote(R.string.text_change_to_vip), loginResponse);
                } else if (FakturaApp.isAbsolutVIP()) {
                    showChangeAppDialog(getStringFromRemote(R.string.text_change_to_usual), loginResponse);
                } else {
                    activity.onLogin(loginResponse, fingerprintSetFragment);
                }
            } else {
                activity.onLogin(loginResponse, fingerprintSetFragment);
            }
        }
    }

    /**
     * The login response travels in the dialog data so that the cancel path can finish the login.
     * Only one variant gets a skip button, and the dialog's cancel button stays hidden.
     */
    private void showChangeAppDialog(String message, LoginResponse loginResponse) {
        Bundle dataForDialog = new Bundle();
        dataForDialog.putParcelable("login_response_for_dialog", loginResponse);
        SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(message)
                .setPositiveButtonText(R.string.ok)
                .setHideCancelButton(true)
                .setTargetFragment(this, CHANGE_APP_DIALOG_KEY)
                .setData(dataForDialog);
        if (FakturaApp.isAbsolutOrdinary()) {
            builder.setNegativeButtonText(R.string.pin_code_skip);
        }
        builder.show();
    }

    /**
     * On models that the view model lists as having an in-display sensor, the icon is made
     * invisible but keeps its space. The keypad is raised by big_item_height plus padding_medium,
     * and the cancel link's bottom margin is set to zero.
     */
    private void checkDeviceForFingerprintOnDisplay(View view) {
        if(settingsProfileViewModel.isFingerprintOnDisplay(Build.MODEL)){
            View fingerprint = view.findViewById(R.id.fingerprint);
            fingerprint.setVisibility(View.INVISIBLE);
            View keyboard = view.findViewById(R.id.keyboard);
            ViewGroup.LayoutParams layoutParams = keyboard.getLayoutParams();
            ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin +
                    FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.big_item_height) +
                    FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.padding_medium);
            View cancelText = view.findViewById(R.id.pin_code_cancel);
            ViewGroup.LayoutParams tvParam = cancelText.getLayoutParams();
            ((ConstraintLayout.LayoutParams) tvParam).bottomMargin = 0;
            cancelText.setLayoutParams(tvParam);
            keyboard.setLayoutParams(layoutParams);

        }
    }

    /**
     * Success of the delete-PIN request: clears the local PIN state and logs out through
     * resetToLoginFragment.
     */
    protected static class DeletePinListener extends OverContentRequestListener<PinCodeFragment> {

        DeletePinListener(PinCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            PinCodeFragment.resetToLoginFragment(activity);
        }
    }

    /**
     * Success of a PIN or fingerprint login. It records the login, clears the entry, prepares
     * fingerprint setup from the returned PIN, and then logs in or offers the variant switch.
     */
    protected static class LoginRequestListener extends OverContentRequestListener<PinCodeFragment> {

        LoginRequestListener(PinCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            FakturaApp.getPrefs().edit().putBoolean(HAS_LOGGED_BY_PIN_KEY, true).apply();
            fragment.clearPinCodeBlock();
            LoginResponse loginResponse = data.getParcelable("saved_bundle_data");
            String pinCode = data.getString("pin");
            fragment.setFingerprintSetFragment(pinCode);
            fragment.enterOrChangeApp(loginResponse);
            // The overlay is touched only when the animation feature is on, matching the condition
            // used in action().
            if (fragment.shouldShowLoginAnimation) {
                fragment.lottieFramePinCode.setVisibility(View.GONE);
                fragment.loginLottieView.cancelAnimation();
            }
        }
    }

    /**
     * A successful verify goes straight on to fingerprint setup, or back to settings.
     */
    protected static class VerifyPinListener extends OverContentRequestListener<PinCodeFragment> {

        VerifyPinListener(PinCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity != null) {
                fragment.goToFingerprintFragmentOrLogged(activity, data);
            }
        }
    }

    /**
     * A successful set is ignored without an activity. Otherwise it marks the PIN as set, shows a
     * toast, refreshes the drawer entry, and then continues to fingerprint setup or login.
     */
    protected static class SetPinListener extends OverContentRequestListener<PinCodeFragment> {

        SetPinListener(PinCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity == null) {
                return;
            }
            SharedPreferences.Editor editor = fragment.prefs.edit();
            // With both flags true, isNeedConfigurePin returns null from now on.
            editor.putBoolean(SHOW_SET_PIN, true).putBoolean("has_user_pin_code?", true).apply();
            Toast.makeText(activity, R.string.pin_code_success, Toast.LENGTH_LONG).show();
            DrawerMenuLayout drawer = fragment.getDrawerMenu();
            if (drawer != null) {
                drawer.changeEntryFragment();
            }

            fragment.goToFingerprintFragmentOrLogged(activity, data);
        }
    }
}

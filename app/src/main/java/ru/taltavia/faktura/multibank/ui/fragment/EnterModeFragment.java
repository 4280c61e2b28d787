/*
 * Shows the pre-login screen where the user picks how to enter. The screen is a pager whose tabs
 * are built from the server's registration settings, under a greeting and a Lottie animation
 * chosen by the hour of day. onCreateView takes the settings from the arguments or the saved
 * state; otherwise it sends RegistrationSettingsRequest, whose listener stores them and calls
 * setData, which builds the tab list and hands it to createViewPager. Dialog callbacks that reach
 * this fragment are passed on to the fragment of the current pager page. A view model from Koin
 * shows and hides the animation frame, and the back behaviour turns it off.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.RegistrationSettingsRequest;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.RegistrationSettings;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerRegistrationModeAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster;
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewResizeUtils;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Класс, который описывает логику работы с фрагментом, который выбора режим входа. Это может быть по логину, карте и т.д.
 */
public class EnterModeFragment extends EntryFragment implements FullScreen, CustomNotificationBackInterface {

    public static final int REGISTRATION_BTN = -1;

    /**
     * Root view of the inflated layout, kept so later callbacks can find the pager and tabs; it is
     * null before onCreateView runs.
     */
    private View screen;

    /**
     * Created anew on each onCreateView and tied to the fragment lifecycle; onPause uses it to
     * undo its keyboard-driven view changes.
     */
    private ViewResizeUtils viewResize;

    /**
     * Hides the base class field of the same name; getViewState returns this one, which switches
     * between the content and empty states.
     */
    private ViewState viewState;

    /**
     * Registration settings from the server; null until they arrive from arguments, saved state or
     * the request, and saved under "saved_bundle_data" in onSaveInstanceState.
     */
    private RegistrationSettings settings;

    protected SharedPreferences prefs;

    /**
     * When true (the default), createViewPager opens the login tab; calling setShowLogin(false)
     * before the view is built leaves that choice to the stored preference and the resource flag.
     */
    private boolean isShowLogin = true;

    private ConstraintLayout lottieFrameEnterMode;
    private LottieAnimationView loginLottieView;
    /**
     * Taken from Koin in onCreate, so it exists before onCreateView calls observe.
     */
    private EnterModeFragmentViewModel viewModel;

    public EnterModeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields hide base class fields; they are set here so this class's getUserFirstName
        // can read them.
        prefs = FakturaApp.getPrefs();
        viewModel = KoinJavaComponent.get(EnterModeFragmentViewModel.class);
    }

    /**
     * Reads this class's own prefs field, so it works only after onCreate; null means no name is
     * stored, and the greeting then leaves it out.
     */
    @Nullable
    @Override
    protected String getUserFirstName() {
        return prefs.getString(USER_FIRST_NAME_KEY, null);
    }


    /**
     * Opens this screen from another fragment without stacking a second copy. If a fragment with
     * this class's tag is already in the manager, back is pressed until that fragment is last in
     * the back stack or the stack is empty; otherwise a new one is created with the bundle as its
     * arguments. Nothing happens when the current fragment has no activity.
     */
    public static void goToRegistrationModeFragment(DataDroidFragment currentFragment, Bundle bundle) {
        FragmentActivity activity = currentFragment.getActivity();
        FragmentManager manager = activity == null ? null : activity.getSupportFragmentManager();
        if (manager != null) {
            //не создавать фрагмент если он уже в стеке
            String tag = FragmentHelper.getTag(EnterModeFragment.class);
            if (manager.findFragmentByTag(tag) != null) {
                //прыгаем назад в стеке
                while (true) {
                    Fragment lastFragment = FragmentHelper.getLastInBackStack(manager);
                    if (lastFragment == null || tag.equals(FragmentHelper.getTag(lastFragment))) {
                        return;
                    }
                    // Each press pops one entry, so the loop stops once this fragment is on top
                    // again.
                    activity.onBackPressed();
                }
            } else {
                Fragment newFragment = new EnterModeFragment();
                newFragment.setArguments(bundle);
                currentFragment.innerClick(newFragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_registration_mode_pager, container, false);
        ImageButton backButton = (ImageButton) v.findViewById(R.id.backButton);
        TextView greetingTextView = (TextView) v.findViewById(R.id.lottieGreetingTextView);
        loginLottieView = v.findViewById(R.id.loginLottieView);
        lottieFrameEnterMode = v.findViewById(R.id.lottieFrameEnterMode);
        // The hour picks the greeting and the animation: 6–11 morning, 12–17 day, 18–23 evening,
        // and 0–5 night, which reuses the evening animation. At 14:30 the hour is 14, so the day
        // greeting is shown, followed by ", " and the stored first name when one exists.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        LottieComposition composition = null;
        if ((currentHour >= 6) && (currentHour < 12)) {
            composition = LottieMaster.getLoginMorningLottieComposition();
            greetingTextView.setText(UtilsKt.getStringFromRemote(R.string.good_morning,
                    getUserFirstName() != null ? ", " + getUserFirstName() : ""));
        } else if ((currentHour >= 12) && (currentHour < 18)) {
            composition = LottieMaster.getLoginDayLottieComposition();
            greetingTextView.setText(UtilsKt.getStringFromRemote(R.string.good_day,
                    getUserFirstName() != null ? ", " + getUserFirstName() : ""));
        } else if (currentHour >= 18) {
            composition = LottieMaster.getLoginEveningLottieComposition();
            greetingTextView.setText(UtilsKt.getStringFromRemote(R.string.good_evening,
                    getUserFirstName() != null ? ", " + getUserFirstName() : ""));
        } else {
            composition = LottieMaster.getLoginEveningLottieComposition();
            greetingTextView.setText(UtilsKt.getStringFromRemote(R.string.good_night,
                    getUserFirstName() != null ? ", " + getUserFirstName() : ""));
        }
        // A null composition falls back to the raw morning animation resource, and the analytics
        // event records which path was taken.
        if (composition != null) {
            Analytics.logEventWithInfo("animation_composition_initialized", "login_lottie");
            loginLottieView.setComposition(composition);
        } else {
            Analytics.logEventWithInfo("animation_composition_not_initialized", "login_lottie");
            loginLottieView.setAnimation(R.raw.login_morning_lottie);
        }
        loginLottieView.enableMergePathsForKitKatAndAbove(true);
        // Back goes to the greetings screen through MainActivity, so the cast expects that host;
        // reflection errors are only printed.
        backButton.setOnClickListener(v1 -> {
            final GreetingsFragment fragment;
            try {
                fragment = GreetingsFragment.class.newInstance();
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.selectScreen(fragment, true);
                }
                UiUtils.hideKeyboard(getActivity());
            } catch (final IllegalAccessException | java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        });
        screen = v;
        viewState = new ViewState(v, savedInstanceState, true);

        // Arguments win whenever they are present: if they hold no settings, the saved state is
        // not read and a request is sent instead.
        RegistrationSettings registrationSettings = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            registrationSettings = arguments.getParcelable("saved_bundle_data");
        } else if (savedInstanceState != null) {
            registrationSettings = savedInstanceState.getParcelable("saved_bundle_data");
        }

        settings = registrationSettings;
        if (settings == null) {
            // The answer comes back through RegistrationSettingsListener.setBundle; a failure
            // reaches showCustomErrorDialog, which builds a login-only pager.
            sendRequest(new RegistrationSettingsRequest(false)
                    .addListener(new RegistrationSettingsListener(this)));
        } else {
            setData();
        }

        createTitle(v);

        // The keyboard listener is registered for each new view; onPause reverts the changes it
        // made.
        viewResize = new ViewResizeUtils(getLifecycle());
        viewResize.addKeyboardListener(getActivity());

        observe();

        return v;
    }

    private void observe() {
        // Observes with the view lifecycle owner, so the observer is dropped with the view and
        // never touches stale views. True shows the frame and plays the animation; false hides the
        // frame and cancels playback.
        viewModel.getLoginAnimationLiveData().observe(getViewLifecycleOwner(), isAbout -> {
            if (isAbout) {
                lottieFrameEnterMode.setVisibility(View.VISIBLE);
                loginLottieView.playAnimation();
            } else {
                lottieFrameEnterMode.setVisibility(View.GONE);
                loginLottieView.cancelAnimation();
            }
        });
    }

    private void createTitle(View screen) {
        ImageView logoIv = (ImageView) screen.findViewById(R.id.registrationModeLogo);
        TextView logoText = (TextView) screen.findViewById(R.id.registrationModeLogoText);
        // The resource flag picks whether the logo image or the logo text is shown; each gets the
        // opposite flag of the other.
        boolean bLogo = getResources().getBoolean(R.bool.show_logo_in_toolbar);

        ViewUtilsKt.setVisibility(logoIv, bLogo, false);
        ViewUtilsKt.setVisibility(logoText, !bLogo, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewResize.revertViewParameter(getActivity());
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.registration);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment whose arguments are null rebuild the tabs without a new
        // request.
        outState.putParcelable("saved_bundle_data", settings);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_reg_types", "registration");
    }

    /**
     * Клик по кнопке позитив
     *
     * @param reqId код диалога
     */
    @Override
    public void clickPositiveButton(int reqId) {
        // Forwards the click to the fragment of the current page when it implements the warning
        // listener; otherwise the click is dropped. This needs the view to exist, because screen
        // is read.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.registrationModeViewPager);
        ViewPagerRegistrationModeAdapter adapter = (ViewPagerRegistrationModeAdapter) pager.getAdapter();
        Fragment fragment = adapter.getItem(pager.getCurrentItem());
        if (fragment instanceof WarningDialogFragment.IWarningShowListener) {
            ((WarningDialogFragment.IWarningShowListener) fragment).clickPositiveButton(reqId);
        }
    }

    /**
     * Обработчик нажатия на кнопку ReConfirm
     */
    @Override
    public void onReconfirmClicked(String ReConfirmCode, Request verifiedRequest) {
        // Forwards the confirm dialog action to the current page in the same way.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.registrationModeViewPager);
        ViewPagerRegistrationModeAdapter adapter = (ViewPagerRegistrationModeAdapter) pager.getAdapter();
        Fragment fragment = adapter.getItem(pager.getCurrentItem());
        if (fragment instanceof ConfirmDialog.Listener) {
            ((ConfirmDialog.Listener) fragment).onReconfirmClicked(ReConfirmCode, verifiedRequest);
        }
    }

    /**
     * Клик по кнопке Позитив
     *
     * @param requestCode код диалога
     * @param params      параметры установленные при создании диалога
     */
    @Override
    public boolean onPositiveButtonClicked(int requestCode, @Nullable Bundle params) {
        // For the change-app dialog, the app switches to whichever of its two variants is not
        // current, and then logs out; true marks the click as handled. Any other code returns
        // false.
        if (requestCode == CHANGE_APP_DIALOG_KEY) {
            if (FakturaApp.isAbsolutOrdinary()) {
                FakturaApp.changeApp("absolutbankvip");
            } else if (FakturaApp.isAbsolutVIP()) {
                FakturaApp.changeApp("absolutbank");
            }
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.onLogout(false, true);
            }
            return true;
        }
        return false;

    }

    /**
     * Клик по кнопке Отмена
     *
     * @param requestCode код диалога
     * @param params      параметры установленные при создании диалога
     */
    @Override
    public boolean onCancelButtonClicked(int requestCode, @Nullable Bundle params) {
        // Cancelling the change-app dialog logs in with the LoginResponse stored in the dialog
        // params. The "is_registration_key" flag picks PinCodeFragment.newInstance(true) over
        // PinCodeFragment.isNeedConfigurePin() as the second argument. Any other code goes to the
        // current page's fragment when it is an ISimpleDialogListener, and otherwise returns
        // false.
        if (requestCode == CHANGE_APP_DIALOG_KEY) {
            BaseActivity activity = (BaseActivity) getActivity();
            LoginResponse loginResponse = (LoginResponse) params.getParcelable(LOGIN_RESPONSE_FOR_CHANGE_APP_DIALOG);
            boolean setRegistrationKey = params.getBoolean("is_registration_key", false);
            if (activity != null && loginResponse != null) {
                activity.onLogin(loginResponse, setRegistrationKey ? PinCodeFragment.newInstance(true) : PinCodeFragment.isNeedConfigurePin());
            }
            return super.onCancelButtonClicked(requestCode, params);
        }
        ViewPager pager = (ViewPager) screen.findViewById(R.id.registrationModeViewPager);
        ViewPagerRegistrationModeAdapter adapter = (ViewPagerRegistrationModeAdapter) pager.getAdapter();
        Fragment fragment = adapter.getItem(pager.getCurrentItem());
        if (fragment instanceof ISimpleDialogListener) {
            return ((ISimpleDialogListener) fragment).onCancelButtonClicked(requestCode, params);
        }
        return false;
    }

    /**
     * Показываем специальные диалоги по определенным кодам ошибок
     */
    @Override
    public boolean showCustomErrorDialog(final CustomRequestException ex, Request request, int typeListener) {
        // Server warnings are shown as a list dialog, or as a generic server-error message when
        // the list is missing or empty; in both cases the error counts as handled.
        if (ex.getErrorCode() == ErrorHandler.WARNING_CODE) {
            ArrayList warningItems = ex.getDetails().getParcelableArrayList("warnings");
            if (warningItems != null && !warningItems.isEmpty()) {
                showDialog(WarningDialogFragment.newInstance(warningItems, request, this));
            } else {
                SimpleDialogFragment.createBuilder(this)
                        .setMessage(R.string.server_error_no_code)
                        .show();
            }
            return true;
        }
        // If loading the registration settings fails, the pager is still built, with only the
        // login tab.
        if (request instanceof RegistrationSettingsRequest) {
            createViewPager(new ArrayList<>(), new ArrayList<>());
            return true;
        }
        return super.showCustomErrorDialog(ex, request, typeListener);
    }


    @Override
    public void sendRequest(final Request request) {
        super.sendRequest(request);
    }

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        // EntryFragment.availableWithoutSession reads this value, so the screen counts as
        // available without a session only while the settings are not yet loaded.
        return settings == null;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public void setShowLogin(boolean show) {
        this.isShowLogin = show;
    }

    /**
     * Sets the pager's adapter from matching action and tab-name lists, falls back to a single
     * login tab when either list is empty, shows the tab strip only for more than one name, and
     * may open the login tab.
     */
    private void createViewPager(ArrayList<Integer> actions, ArrayList<String> tabNames) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.registrationModeViewPager);
        // Index of the login tab. setData puts login (action 1) first unless card registration
        // (action 0) comes before it. With card registration the actions start [0, 1, ...] and
        // login stays at 1; without it they start [1, ...] and login becomes 0. The fallback
        // branch passes 1.
        int login = 1;
        // Проверим что у нас пустой массив ошибкой нельзя, всегда надо добавлять логин.
        if (!actions.isEmpty() && !tabNames.isEmpty()) {
            if (actions.get(0) == 1) {
                login = 0;
            }
            pager.setAdapter(new ViewPagerRegistrationModeAdapter(actions, tabNames, settings, login, getChildFragmentManager()));
        } else {
            ArrayList<String> tabNamesPager = new ArrayList<>();
            tabNamesPager.add(UtilsKt.getStringFromRemote(R.string.enter_by_login));
            ArrayList<Integer> actionsPager = new ArrayList<>();
            actionsPager.add(1);
            pager.setAdapter(new ViewPagerRegistrationModeAdapter(actionsPager, tabNamesPager, settings, 1, getChildFragmentManager()));
        }
        TabLayout tabLayout = (TabLayout) screen.findViewById(R.id.registrationModeTabLayout);
        View divider = screen.findViewById(R.id.registrationModeTabLayoutDivider);
        // The tabs stay hidden, keeping their space, when there is at most one name. The fallback
        // counts as zero here, because the empty tabNames argument is the list checked, not the
        // one-entry list.
        if (tabNames.size() <= 1) {
            tabLayout.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        tabLayout.setupWithViewPager(pager);

        // The login tab is opened when isShowLogin holds, when the "fragment_login" preference key
        // exists, or when the resource flag asks for it.
        if (isShowLogin || FakturaApp.getPrefs().contains("fragment_login") || getResources().getBoolean(R.bool.show_login_first)) {
            pager.setCurrentItem(login);
        }
    }

    private void setData() {
        ArrayList<String> tabNames;
        ArrayList<Integer> actions;
        // Tab order is card (0), login (1), passport (2), account (3), and login is always added.
        // With card and account enabled, this gives actions [0, 1, 3] with the login tab at index
        // 1.
        if (settings.canRegister()) {
            tabNames = new ArrayList<>();
            actions = new ArrayList<>();
            if (settings.isRegistrationByCard()) {
                tabNames.add(UtilsKt.getStringFromRemote(R.string.registration_by_card));
                actions.add(0);
            }
            tabNames.add(UtilsKt.getStringFromRemote(R.string.enter_by_login));
            actions.add(1);

            if (settings.isRegistrationByPassport()) {
                tabNames.add(UtilsKt.getStringFromRemote(R.string.registration_by_passport));
                actions.add(2);
            }

            if (settings.isRegistrationByAccNumber()) {
                tabNames.add(UtilsKt.getStringFromRemote(R.string.registration_by_account));
                actions.add(3);
            }

            viewState.setContentShow();
        } else {
            // Не разрешено регистрация значит показываем пустой экран
            viewState.setEmptyShow(R.string.no_objects);
            return;
        }

        createViewPager(actions, tabNames);
    }

    @Override
    public void customBackBehaviour() {
        // Back sets the animation flag to false, and observe answers by hiding the frame and
        // cancelling playback.
        viewModel.setLoginAnimationState(false);
    }

    @Override
    public void action() {
    }

    /**
     * Static, so it reaches the fragment only through the base listener's field. setBundle reads
     * the settings under the same key used for the arguments and the saved state, then builds the
     * tabs.
     */
    protected static class RegistrationSettingsListener extends InsteadOfContentRequestListener<EnterModeFragment> {

        RegistrationSettingsListener(EnterModeFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.settings = bundle.getParcelable("saved_bundle_data");
            fragment.setData();
        }
    }
}

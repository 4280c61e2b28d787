package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import ru.taltavia.faktura.multibank.datamanager.FingerprintModule;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ForgotBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FingerprintSetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.RegistrationSetLoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementsDialog;
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment.RegistrationFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The jobs of log-in and security (A1, A5-A11) as their users run them from the app's start,
 * against the bank stand-in: the greeting screen's links, fingerprint log-in, the PIN from the
 * settings, self-registration (Сидорова Анна), recovery (Смирнов), a temporary password and a new
 * device to confirm for push (petrov), log-out and the session's time-out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthJobsTest extends StartedAppTest {

    /** A1: the product links open their pages, "become a client" its screen, "enter" the log-in. */
    @Test
    public void greetingOpensLinksBecomeClientAndLogIn() throws Exception {
        GreetingsFragment greeting = (GreetingsFragment) AppStartTest.openFirstScreen();
        View view = greeting.requireView();
        RecyclerView links = view.findViewById(R.id.linksList);
        View become = view.findViewById(R.id.ebsButton);
        await(() -> listShows(links, "Кредиты") && listShows(links, "Вклады") && become.getVisibility() == View.VISIBLE ? links : null, "greeting links");
        view.findViewById(R.id.peekContainer).performClick();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(view.findViewById(R.id.fragmentLinks));
        await(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED ? true : null, "greeting sheet open");
        for (String[] link : new String[][]{{"Вклады", "deposits"}, {"Карты", "cards"}}) {
            clickRow(links, link[0]);
            WebViewFragment page = shown(WebViewFragment.class);
            assertEquals("https://localhost:8443/products/" + link[1], shadowOf((WebView) page.requireView()).getLastLoadedUrl());
            back(GreetingsFragment.class);
        }
        become.performClick();
        shown(RbiStartingFragment.class);
        back(GreetingsFragment.class);
        view.findViewById(R.id.enter_button).performClick();
        shown(LoginFragment.class);
    }

    /**
     * A5: fingerprint log-in switched on in the settings (the PIN confirmed, the finger put on
     * the sensor), then the PIN screen takes the finger: a wrong one shows the app's message, the
     * right one logs in; switched off again in the settings.
     */
    @Test
    public void fingerprintEnrolThenLogIn() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        ShadowFingerprintManager sensor = fingerprintDevice();
        SettingsProfileFragment settings = settings(page);
        clickRow(settings.requireView().findViewById(R.id.recycler_settings_profile), string(R.string.profile_item_touch));
        PinCodeFragment verify = shown(PinCodeFragment.class);
        LoginTest.typePin(verify, "1234");
        shown(FingerprintSetFragment.class);
        sensor.authenticationSucceeds();
        idle(1100);
        await(() -> screen(FingerprintSetFragment.class) == null ? true : null, "fingerprint saved");
        assertEquals(string(R.string.fingerprint_success), ShadowToast.getTextOfLatestToast());
        assertTrue(FingerprintModule.hasSavedPin());
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": verifyPin -> 0")));

        AppStartTest.activity.onLogout(true, true);
        PinCodeFragment pin = shown(PinCodeFragment.class);
        assertEquals(View.VISIBLE, pin.requireView().findViewById(R.id.fingerprint).getVisibility());
        sensor.authenticationFails();
        await(() -> text(AppStartTest.activity.getWindow().getDecorView(), string(R.string.fingerprint_not_recognized)) ? true : null, "finger not recognised");
        AppStartTest.bankLog.clear();
        sensor.authenticationSucceeds();
        MainPageFragment again = shown(MainPageFragment.class);
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": loginByPin -> 0")));

        // switched off in the settings: the saved PIN is gone, the row offers it again
        RecyclerView rows = settings(again).requireView().findViewById(R.id.recycler_settings_profile);
        clickRow(rows, string(R.string.fingerprint_disable));
        positive(dialogShowing(string(R.string.fingerprint_remove)));
        await(() -> text(rows, string(R.string.profile_item_touch)) && !text(rows, string(R.string.fingerprint_disable)) ? rows : null, "fingerprint off");
        assertFalse(FingerprintModule.hasSavedPin());
    }

    /**
     * A6: a new PIN from the settings (a second entry that differs is refused), the old PIN
     * refused and the new one taken at the next log-in; then "forgot the PIN" deletes it.
     */
    @Test
    public void pinChangedInSettingsThenDeleted() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        SettingsProfileFragment settings = settings(page);
        clickRow(settings.requireView().findViewById(R.id.recycler_settings_profile), string(R.string.profile_item_code));
        PinCodeFragment set = shown(PinCodeFragment.class);
        LoginTest.typePin(set, "5678");
        LoginTest.typePin(set, "5670");
        dialogShowing(string(R.string.pin_code_hint_enter_wrong)).dismiss();
        LoginTest.typePin(set, "5678");
        LoginTest.typePin(set, "5678");
        await(() -> {
            SettingsProfileFragment s = screen(SettingsProfileFragment.class);
            return s != null && s.isResumed() ? s : null;
        }, "back in the settings");
        assertEquals(string(R.string.pin_code_success), ShadowToast.getTextOfLatestToast());

        AppStartTest.activity.onLogout(true, true);
        PinCodeFragment pin = shown(PinCodeFragment.class);
        LoginTest.typePin(pin, "1234");
        dialogShowing("Неверный PIN-код").dismiss();
        LoginTest.typePin(pin, "5678");
        await(() -> screen(MainPageFragment.class), "main page by the new PIN");

        AppStartTest.activity.onLogout(true, true);
        pin = shown(PinCodeFragment.class);
        assertTrue(tap(pin.requireView(), string(R.string.pin_code_forgot)));
        positive(dialogShowing(string(R.string.pin_code_cancel_text)));
        shown(LoginFragment.class);
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": deletePin -> 0")));
    }

    /**
     * A7: Сидорова Анна registers by her card (after a passport the bank does not know), chooses
     * a log-in and a password, confirms with the code, sets a PIN and sees her card; then logs in
     * with that PIN.
     */
    @Test
    public void selfRegistrationByCardThenLogIn() throws Exception {
        EnterModeFragment modes = enterModes();
        RegistrationFormFragment passport = tab(modes, string(R.string.registration_by_passport), RegistrationFormFragment.class);
        fill(passport, "passport", "4512 999999");
        fillPerson(passport);
        passport.requireView().findViewById(R.id.btn).performClick();
        dialogShowing(string(R.string.registration_client_not_found)).dismiss();

        RegistrationFormFragment card = tab(modes, string(R.string.registration_by_card), RegistrationFormFragment.class);
        ((TextView) card.requireView().findViewById(R.id.pantail)).setText("7777");
        fillPerson(card);
        card.requireView().findViewById(R.id.btn).performClick();
        code("111222");

        RegistrationSetLoginFragment setLogin = shown(RegistrationSetLoginFragment.class);
        TextboxControl login = null;
        for (int i = 0; login == null; i++) if (setLogin.formLayout.getChildAt(i) instanceof TextboxControl) login = (TextboxControl) setLogin.formLayout.getChildAt(i);
        View next = setLogin.requireView().findViewById(R.id.btn);
        login.setText("sidorova");
        assertFalse(next.isEnabled());
        assertTrue(text(setLogin.requireView(), string(R.string.login_requirements_error)));
        login.setText("anna.sidorova");
        assertTrue(next.isEnabled());
        next.performClick();

        ChangePasswordFragment password = shown(ChangePasswordFragment.class);
        newPassword(password, "Start2026", "Anna#2026");
        code("111222");
        setPinAndChooseBank("2468");
        MainPageFragment page = await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.getView() != null && listShows(p.requireView().findViewById(R.id.finances_list), "7777") ? p : null;
        }, "her card on the main page");

        AppStartTest.activity.onLogout(true, true);
        LoginTest.typePin(shown(PinCodeFragment.class), "2468");
        await(() -> screen(MainPageFragment.class), "main page by her PIN");
    }

    /**
     * A8: the log-in tab's "forgot" sheet sends to the other ways in; by his account Смирнов gets
     * his log-in and a temporary password, sets a new one and is in.
     */
    @Test
    public void forgottenLogInRecoveredByAccount() throws Exception {
        EnterModeFragment modes = enterModes();
        LoginFragment login = tab(modes, string(R.string.enter_by_login), LoginFragment.class);
        login.requireView().findViewById(R.id.forgotButton).performClick();
        ForgotBottomSheetDialog forgot = shown(ForgotBottomSheetDialog.class);
        assertTrue(text(forgot.requireView(), string(R.string.choose_another_option_to_sign_in)));
        forgot.requireView().findViewById(R.id.closeButton).performClick();

        RegistrationFormFragment account = tab(modes, string(R.string.registration_by_account), RegistrationFormFragment.class);
        fill(account, "accNumber", "40817810000000000301");
        fill(account, "fio", "Смирнов Сергей Олегович");
        fill(account, "phone", "9000000004");
        fill(account, "email", "smirnov@mail.example");
        agree(account);
        account.requireView().findViewById(R.id.btn).performClick();
        code("222333");

        ChangePasswordFragment password = shown(ChangePasswordFragment.class);
        assertEquals("smirnov", FakturaApp.getPrefs().getString("fragment_login", null));
        newPassword(password, "Back2026", "Smirn0v#27");
        code("222333");
        setPinAndChooseBank("1357");
        await(() -> screen(MainPageFragment.class), "main page after the recovery");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": recoverLogin -> 0")));
    }

    /**
     * A9 and A10: petrov's temporary password is replaced at log-in (a password against the rules
     * is refused on screen, the rules shown); his new device is then to be confirmed on the
     * push-activation screen with the code the bank sent.
     */
    @Test
    public void temporaryPasswordChangedThenNewDeviceConfirmed() throws Exception {
        LoginFragment login = LoginTest.openLogin();
        ((TextboxControl) login.requireView().findViewById(R.id.login)).setText("petrov");
        ((TextboxControl) login.requireView().findViewById(R.id.password)).setText("Petrov2024");
        login.requireView().findViewById(R.id.sign_in).performClick();

        ChangePasswordFragment password = shown(ChangePasswordFragment.class);
        View view = password.requireView();
        ((TextboxControl) view.findViewById(R.id.oldPassword)).setText("Petrov2024");
        ((TextboxControl) view.findViewById(R.id.newPassword)).setText("petrov");
        ((TextboxControl) view.findViewById(R.id.reEnterNewPassword)).setText("petrov");
        await(() -> text(view, string(R.string.passwords_does_not_meet_requirements)) ? true : null, "password refused");
        assertFalse(view.findViewById(R.id.changePasswordButton).isEnabled());
        view.findViewById(R.id.changePasswordRecommendations).performClick();
        PasswordRequirementsDialog rules = shown(PasswordRequirementsDialog.class);
        rules.dismiss();
        newPassword(password, "Petrov2024", "Petr0v#New");

        // A10: the new device is confirmed for push; sent without the code, the bank asks for it
        // in the code dialog, where a wrong code is refused first
        PushActivateFragment push = shown(PushActivateFragment.class);
        assertEquals("Код из СМС", ((TextboxControl) push.requireView().findViewById(R.id.verification_code)).getLabel());
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": changePassword -> 11")));
        push.requireView().findViewById(R.id.btn).performClick();
        code("111111");
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": verifyPushToken -> 1 Неверный код")) ? true : null, "wrong code refused");
        code("654321");
        setPinAndChooseBank("2468");
        await(() -> screen(MainPageFragment.class), "main page after the device is confirmed");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": verifyPushToken -> 0")));
    }

    /**
     * A11: "Выход" in the profile brings back the PIN screen; logged in again, the session left
     * idle past its time-out ends the same way.
     */
    @Test
    public void logOutThenSessionTimeOut() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        clickRow(profile.requireView().findViewById(R.id.recyclerProfile), string(R.string.profile_item_exit));
        LoginTest.typePin(shown(PinCodeFragment.class), "1234");
        // the main page's requests answered before the idle, as each request restarts the time-out
        await(() -> {
            MainPageFragment again = screen(MainPageFragment.class);
            return again != null && listShows(again.requireView().findViewById(R.id.finances_list), "000,50") ? again : null;
        }, "main page again");
        // and none left to do: a request that starts after the idle below would restart it (one
        // answered late, on a loaded machine, may still start the next, so the log stays still for 3 s
        // and the app waits on no request), and the screen laid out: the pay promos' broadcast turns
        // the banners to a random page, and the layout that shows it (with the clock's next step)
        // loads its picture (a minute at most)
        java.util.Map<?, ?> inFlight = requestsInFlight();
        View window = AppStartTest.activity.getWindow().getDecorView();
        for (int before = -1, rounds = 0; (before != AppStartTest.bankLog.size() || !inFlight.isEmpty() || window.isLayoutRequested()) && rounds++ < 20; idle(3000)) before = AppStartTest.bankLog.size();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        shown(PinCodeFragment.class);
        assertTrue(screen(MainPageFragment.class) == null);
    }

    // ---------------------------------------------------------------- steps


    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The device for A5: a sensor with a finger enrolled, a secured lock screen. */
    private static ShadowFingerprintManager fingerprintDevice() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ((org.robolectric.shadows.ShadowKeyguardManager) Shadow.extract(app.getSystemService(KeyguardManager.class))).setIsKeyguardSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    private static SettingsProfileFragment settings(MainPageFragment page) throws Exception {
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        clickRow(profile.requireView().findViewById(R.id.recyclerProfile), string(R.string.settings));
        return shown(SettingsProfileFragment.class);
    }

    private static <T extends Fragment> void back(Class<T> to) throws Exception {
        AppStartTest.activity.onBackPressed();
        await(() -> {
            T f = screen(to);
            return f != null && f.isResumed() && !f.isHidden() ? f : null;
        }, "back to " + to.getSimpleName());
    }

    /** The dialog that shows the text. */
    private static Dialog dialogShowing(String part) throws Exception {
        return await(() -> {
            SimpleDialogFragment d = screen(SimpleDialogFragment.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing()
                    && text(d.getDialog().getWindow().getDecorView(), part) ? d.getDialog() : null;
        }, "dialog " + part);
    }

    private static void positive(Dialog dialog) throws Exception {
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The log-in chooser's tabs, opened from the greeting's "enter". */
    private static EnterModeFragment enterModes() throws Exception {
        Fragment greeting = AppStartTest.openFirstScreen();
        greeting.requireView().findViewById(R.id.enter_button).performClick();
        EnterModeFragment modes = shown(EnterModeFragment.class);
        await(() -> ((ViewPager) modes.requireView().findViewById(R.id.registrationModeViewPager)).getAdapter(), "tabs");
        return modes;
    }

    /** Selects the tab with the title and gives its page. */
    private static <T extends Fragment> T tab(EnterModeFragment modes, String title, Class<T> type) throws Exception {
        ViewPager pager = modes.requireView().findViewById(R.id.registrationModeViewPager);
        int i = 0;
        while (!title.contentEquals(pager.getAdapter().getPageTitle(i))) i++;
        pager.setCurrentItem(i);
        int page = i;
        return await(() -> {
            Fragment f = modes.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            return pager.getCurrentItem() == page && type.isInstance(f) && f.getView() != null && f.isResumed()
                    && (!(f instanceof RegistrationFormFragment) || ((RegistrationFormFragment) f).formLayout.getValidateControl("fio") != null) ? type.cast(f) : null;
        }, "tab " + title);
    }

    private static void fill(RegistrationFormFragment form, String key, String value) {
        ((TextboxControl) form.formLayout.getValidateControl(key)).setText(value);
    }

    private static void agree(RegistrationFormFragment form) {
        for (int i = 0; i < form.formLayout.getChildCount(); i++) {
            if (form.formLayout.getChildAt(i) instanceof CheckboxControl) ((CheckboxControl) form.formLayout.getChildAt(i)).setChecked(true);
        }
    }

    private static void fillPerson(RegistrationFormFragment form) {
        fill(form, "fio", "Сидорова Анна Сергеевна");
        fill(form, "phone", "9000000003");
        fill(form, "email", "sidorova@mail.example");
        agree(form);
    }

    /** Types the code from the SMS into the bank's code dialog and confirms. */
    private static void code(String digits) throws Exception {
        ConfirmDialog dialog = await(() -> {
            ConfirmDialog d = screen(ConfirmDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
        }, "code asked");
        ((TextView) dialog.requireDialog().findViewById(R.id.code)).setText(digits);
        ((AlertDialog) dialog.requireDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static void newPassword(ChangePasswordFragment screen, String old, String password) throws Exception {
        View view = screen.requireView();
        ((TextboxControl) view.findViewById(R.id.oldPassword)).setText(old);
        ((TextboxControl) view.findViewById(R.id.newPassword)).setText(password);
        ((TextboxControl) view.findViewById(R.id.reEnterNewPassword)).setText(password);
        idle(100);
        assertTrue(view.findViewById(R.id.changePasswordButton).isEnabled());
        view.findViewById(R.id.changePasswordButton).performClick();
    }

    private static void setPinAndChooseBank(String pin) throws Exception {
        PinCodeFragment set = shown(PinCodeFragment.class);
        LoginTest.typePin(set, pin);
        LoginTest.typePin(set, pin);
        SelectBankDialog banks = await(() -> screen(SelectBankDialog.class), "bank choice");
        ((android.widget.ListView) banks.requireDialog().findViewById(R.id.list_of_banks)).performItemClick(null, 0, 0);
    }
}

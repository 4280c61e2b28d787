/*
 * Base for the pre-login entry screens. Static helpers keep the user's id, phone and first name in
 * the app's shared preferences. onCreate prepares a progress-dialog view state, the preferences
 * and the full-screen background flag for subclasses. The class also serves as session host,
 * available without a session when the subclass's noNeedResetWhenResumeAndSessionExpired says so,
 * and as permission host, naming the notification permission and the text shown when it is denied.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.AbstractSession;

public abstract class EntryFragment extends BeforeLoginDataDroidFragment implements FullScreen, PermissionUtils.Host,
        AbstractSession.ResetHost {
    private static final String USER_ID_KEY = "unfidrsik";
    private static final String USER_PHONE_KEY = "userphonekey";
    public static final String USER_FIRST_NAME_KEY = "unfrsik";
    public static final int CHANGE_APP_DIALOG_KEY = 117822;
    public static final String LOGIN_RESPONSE_FOR_CHANGE_APP_DIALOG = "login_response_for_dialog";
    public static final String HAS_PIN_CODE = "has_user_pin_code?";


    protected SharedPreferences prefs;

    protected ProgressDialogViewState viewState;
    protected boolean fullScreenBg;

    public static void setUserId(String userId) {
     // apply updates the in-memory preferences at once and writes them to disk in the background;
     // the phone and first-name setters work the same way.
     FakturaApp.getPrefs().edit()
             .putString(USER_ID_KEY, userId)
             .apply();
    }

    public static String getUserId() {
     // Returns an empty string, not null, when no id is stored; getUserPhone does the same.
     return FakturaApp.getPrefs().getString(USER_ID_KEY, "");
    }

    public static void setUserPhone(String stringPhone) {
     FakturaApp.getPrefs().edit()
             .putString(USER_PHONE_KEY, stringPhone)
             .apply();
    }

    public static String getUserPhone() {
     return FakturaApp.getPrefs().getString(USER_PHONE_KEY, "");
    }

    public static void setUserFirstName(String firstName) {
     FakturaApp.getPrefs().edit()
             .putString(USER_FIRST_NAME_KEY, firstName)
             .apply();
    }

    /**
     * Returns null when no name is stored; it reads prefs, which is set only in onCreate.
     */
    protected String getUserFirstName() {
        return prefs.getString(USER_FIRST_NAME_KEY, null);
    }
    
    @CallSuper
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewState = new ProgressDialogViewState(getActivity());

        prefs = FakturaApp.getPrefs();

        fullScreenBg = FakturaApp.hasFullscreenBg();
    }

    @Override
    public boolean availableWithoutSession() {
        // Each subclass decides this through noNeedResetWhenResumeAndSessionExpired.
        return noNeedResetWhenResumeAndSessionExpired();
    }

    @Override
    public boolean isFullScreen() {
        // Reads the app flag on each call rather than the fullScreenBg field; EnterModeFragment
        // overrides it to return false.
        return FakturaApp.hasFullscreenBg();
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public int getDeniedText() {
        return R.string.perm_enter;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getPermission() {
        return Manifest.permission.POST_NOTIFICATIONS;
    }
}

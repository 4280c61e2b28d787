/*
 * Keeps the app's login session as one shared object built on AbstractSession with the keys
 * preferences. The two parse overloads read sessionId, instanceId and timeout from an org.json or
 * a Gson object and pass them to the inherited applyParameters. checkSession and
 * containsFragmentRequiredSession look at a BaseActivity's fragments to decide on logout or
 * whether a screen needs the session. expire decides between an immediate logout and setting the
 * expired flag, depending on whether the app is in the foreground.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.utils.FakturaLog;

public class Session extends AbstractSession {
    private static final String INSTANCE_ID = "instanceId";
    private static final String TIMEOUT = "timeout";

    private boolean isMW;

    /**
     * Creates the session on the first call and stores it in the inherited static instance field;
     * later calls return that same object, cast to this subclass.
     */
    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return (Session) instance;
    }

    /**
     * Private, so instances come only from getInstance; the base class receives the keys
     * preferences it works with.
     */
    private Session() {
        super(FakturaApp.getKeysPrefs());
    }

    /**
     * Goes through getInstance, so reading the id also creates the session if it does not exist
     * yet.
     */
    public static String getInstanceId() {
        return getInstance().instanceId;
    }

    public boolean isMW() {
        return isMW;
    }

    /**
     * An analytics event named "MW" is logged with the new value and a fixed "prod" scheme before
     * the flag is stored, so it is logged on every call, even when the value does not change.
     */
    public void setMW(boolean MW) {
        Bundle b = new Bundle();
        b.putBoolean("isMW", MW);
        b.putString("scheme", "prod");
        Analytics.logEvent("MW", b);

        isMW = MW;
    }

    /**
     * A null object is ignored; sessionId and instanceId may be passed on as null, while timeout
     * is read as a non-nullable int.
     */
    public static void parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        applyParameters(FakturaApp.getKeysPrefs(), JsonParser.getNullableString(jsonObject, "sessionId"), JsonParser.getNullableString(jsonObject, INSTANCE_ID), JsonParser.getNotNullableInt(jsonObject, TIMEOUT));
    }

    /**
     * Unlike the org.json overload, all three keys must be present, because Gson's get returns
     * null for a missing member and the getAs call then throws.
     */
    public static void parse(JsonObject rootJsonObject) {
        if (rootJsonObject == null) {
            return;
        }
        applyParameters(FakturaApp.getKeysPrefs(),
                rootJsonObject.get("sessionId").getAsString(),
                rootJsonObject.get(INSTANCE_ID).getAsString(),
                rootJsonObject.get(TIMEOUT).getAsInt());
    }

    /**
     * Logout happens only when both conditions hold: the top fragment is a ResetHost that returns
     * true from noNeedResetWhenResumeAndSessionExpired, and the user is logged in; otherwise the
     * call does nothing.
     */
    public static void checkSession(BaseActivity baseActivity, Fragment topFragment) {
        boolean resetHeader = false;
        if (topFragment instanceof ResetHost && ((ResetHost) topFragment).noNeedResetWhenResumeAndSessionExpired()) {
            resetHeader = true;
        }
        if (resetHeader && logged()) {
            baseActivity.onLogout(false, true);
        }
    }

    /**
     * Returns true at the first fragment that is added, implements AvailableHost and is not
     * available without a session; null entries and fragments without that interface never count.
     */
    public static boolean containsFragmentRequiredSession(BaseActivity baseActivity) {
        List<Fragment> fragments = baseActivity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded() && fragment instanceof AvailableHost && !((AvailableHost) fragment).availableWithoutSession()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void expire() {
        FakturaApp app = FakturaApp.getInstance();
        // In the foreground the user is logged out at once; in the background, or with no current
        // activity, only the flag is set so logout can be handled on return.
        if (app.getCallbacks().isApplicationInForeground()) {
            BaseActivity activity = app.getCurrentBaseActivity();
            if (activity != null) {
                activity.onLogout(true, false);
                FakturaLog.d("Session:", "expire in foreground");
            } else {
                expired = true;
            }
        } else {
            expired = true;
            FakturaLog.d("Session:", "expire in background");
        }
    }

    /**
     * Clears the stored instance id and the push registration id together.
     */
    public static void clearInstanceId() {
        AbstractSession.clearInstanceId(FakturaApp.getKeysPrefs());
        PushRegisterHelper.clearRegistrationId();
    }
}

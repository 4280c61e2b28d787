/*
 * Holds a single process-wide session in the static instance, which a subclass creates. The
 * session has an id, a timeout-based expiry and a device instance id that is kept encrypted in
 * SharedPreferences. applyParameters stores the values for a new session and starts the expiry
 * timer, and updateLastUpdateSessionTime pushes the deadline forward. expired() compares elapsed
 * realtime with the deadline, while ExpiryHandler calls the subclass's expire() when the delayed
 * message fires. Every static method does nothing or returns a default while instance is null.
 */
package ru.taltavia.faktura.network;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.security.KeyStoreClient;

public abstract class AbstractSession {
    /**
     * Only timeouts longer than this get a handler message. Shorter ones are only seen as expired
     * when expired() is called.
     */
    private static final int MIN_SESSION_TIME_IN_SECONDS = 60;

    private static final String INSTANCE_ID_PREFS = "app_preference";

    protected static AbstractSession instance;

    protected boolean expired;
    private int timeout;
    private long expirationTime;
    private String sessionId;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * session.
     */
    private Handler handler = new ExpiryHandler();

    protected String instanceId;

    protected AbstractSession(SharedPreferences prefs) {
        String encodedInstanceId = prefs.getString(INSTANCE_ID_PREFS, null);
        try {
            // If decryption fails, the stored text is kept as it is.
            instanceId = KeyStoreClient.decrypt(encodedInstanceId);
        } catch (DataException e) {
            instanceId = encodedInstanceId; // при ошибке расшифровки используется сохранённое значение как есть
        }
    }

    /**
     * An empty instanceId leaves both the current id and the stored value unchanged.
     */
    protected static void applyParameters(SharedPreferences prefs, String sessionId, String instanceId, int timeout) {
        if (instance == null) return;
        instance.sessionId = sessionId;

        instance.timeout = timeout;
        updateLastUpdateSessionTime();

        if (!TextUtils.isEmpty(instanceId)) {
            instance.instanceId = instanceId;
            String encodedInstanceId;
            try {
                encodedInstanceId = KeyStoreClient.encrypt(instanceId);
            } catch (DataException e) {
                encodedInstanceId = instanceId;  // при ошибке шифрования сохраняется исходное значение
            }

            prefs.edit().putString(INSTANCE_ID_PREFS, encodedInstanceId).apply();
        }
    }

    protected static void clearInstanceId(SharedPreferences prefs) {
        prefs.edit().remove(INSTANCE_ID_PREFS).apply();
        if (instance != null) {
            instance.instanceId = null;
        }
    }

    // сессия установлена
    public static boolean logged() {
        return instance != null &&
                !TextUtils.isEmpty(instance.sessionId);
    }

    // сессия протухла
    public static boolean expired() {
        if (instance != null) {
            // An expirationTime of 0 means no deadline was ever set. Once set, the expired flag
            // stays true until resetSession.
            if (instance.expirationTime > 0 && SystemClock.elapsedRealtime() > instance.expirationTime) {
                instance.expired = true;
            }

            // Without a session id the session is never reported as expired.
            return !TextUtils.isEmpty(instance.sessionId) && instance.expired;
        }

        return false;
    }

    public static String getSessionId() {
        return instance == null ? null : instance.sessionId;
    }

    /**
     * Setting the timeout to 0 cancels the pending message and stops the deadline from moving.
     */
    public static void resetSession() {
        if (instance == null) return;
        instance.sessionId = null;
        instance.timeout = 0;
        updateLastUpdateSessionTime();
        instance.expired = false;
    }

    public static void updateLastUpdateSessionTime() {
        if (instance == null) return;
        if (instance.timeout > 0) {
            // With a timeout of 300 the deadline becomes now + 300,000 ms of elapsed realtime.
            instance.expirationTime = SystemClock.elapsedRealtime() + instance.timeout * 1000;
        }

        // Removing the pending message first means each call restarts the countdown, so only the
        // timer from the latest call can fire.
        instance.handler.removeMessages(ExpiryHandler.MESSAGE_CODE);
        // A timeout of 60 sends no message, while 61 schedules expire() after 61,000 ms.
        if (instance.timeout > MIN_SESSION_TIME_IN_SECONDS) {
            int timeout = instance.timeout * 1000;
            instance.handler.sendEmptyMessageDelayed(
                    ExpiryHandler.MESSAGE_CODE,
                    timeout
            );
        }
    }

    protected abstract void expire();

    private static class ExpiryHandler extends Handler {
        static final int MESSAGE_CODE = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CODE:
                    if (instance != null) {
                        instance.expire();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface ResetHost {
        boolean noNeedResetWhenResumeAndSessionExpired();
    }

    public interface AvailableHost {
        boolean availableWithoutSession();
    }
}

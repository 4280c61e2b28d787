package ru.ZalteVio.JCSP.tools.common.window;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ZalteVio.JInitCSP.R;

/**
 * Base of the CSP's dialogs. The result goes back in a local broadcast "REQ_DIALOG" (extra
 * "RESULT": 0 OK, 1 cancel; "RESULT_DATA": the entered data) and the hosting activity closes.
 */
public abstract class CSPDialog extends DialogFragment {

    /**
     * A licence expiry message is shown at most once in this many seconds.
     */
    protected static final long TIMEOUT_LICENSE_EXPIRED = 3600L;
    protected static final Object TIME_LOCK = new Object();
    protected static long lastExpiredLicenseAppearance = 0L;
    protected static long startTime = 0L;

    protected final int dialogId;
    protected final String userMessage;
    protected final int max;
    protected final boolean cancelEnabled;
    protected boolean isExpiredLicenseMsg = false;
    private int currentVersion;

    protected CSPDialog(int dialogId, String message, int max, boolean cancelEnabled) {
        this.dialogId = dialogId;
        this.userMessage = message == null ? "" : message;
        this.max = max;
        this.cancelEnabled = cancelEnabled;
        setCancelable(cancelEnabled);
    }

    public void setCurrentVersion(int version) {
        this.currentVersion = version;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        endDialog(1, null);
    }

    /**
     * Whether the dialog should appear at all.
     */
    protected boolean ifMustBeShown() {
        return true;
    }

    protected String getDialogTitle() {
        return getString(R.string.CSPDialogTitle);
    }

    /**
     * Completes the dialog automatically (used when no user is present).
     */
    public abstract void fill();

    protected void endDialog(int result, byte[] data) {
        Intent intent = new Intent("REQ_DIALOG");
        intent.putExtra("RESULT", result);
        if (data != null) {
            intent.putExtra("RESULT_DATA", data);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        dismissAllowingStateLoss();
        if (activity != null) {
            activity.finish();
        }
    }
}

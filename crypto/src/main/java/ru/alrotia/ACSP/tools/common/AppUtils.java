package ru.alrotia.ACSP.tools.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Messages to the user.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void alertToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an error in a dialog with an OK button; finishOnClose closes the activity after it,
     * cancelable lets the user dismiss it with Back.
     */
    public static void errorMessage(final Activity activity, String message, final boolean finishOnClose,
                                    boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnClose) {
                        activity.finish();
                    }
                })
                .show();
    }
}

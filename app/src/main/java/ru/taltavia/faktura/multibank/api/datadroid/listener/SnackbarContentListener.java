/*
 * Shows request failures as snackbars anchored to the content_frame view of the activity the
 * application reports as current. A connection error gets a retry action that hands the same
 * request back to the request manager. A custom error is shown only when ErrorHandler treats its
 * code as a text error and produces a non-empty message. When no activity is current, both
 * callbacks do nothing, and the class stays abstract for the other listener callbacks.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Shows request errors as snackbars in the current activity.
 */

public abstract class SnackbarContentListener extends NotVisibleRequestListener {

    /**
     * The activity is looked up again on every call rather than kept, so each snackbar goes to
     * whichever activity is current when the failure arrives.
     */
    protected BaseActivity getActivity() {
        return FakturaApp.getInstance().getCurrentBaseActivity();
    }

    @Override
    public void onRequestConnectionError(final Request request, String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Snackbar.make(activity.findViewById(R.id.content_frame), message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry resubmits the very same Request object, with its original
                            // parameters, through the request manager.
                            RequestManager.from().execute(request);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException ex) {
        int errorId = ex.getErrorCode();
        // Codes that ErrorHandler does not treat as text errors are dropped without any UI.
        if (ErrorHandler.textError(errorId)) {
            FragmentActivity activity = getActivity();
            String message = ErrorHandler.getTextError(activity, errorId, ex.getMessage());
            // A null or empty message is skipped so that no blank snackbar appears.
            if (activity != null && !TextUtils.isEmpty(message)) {
                Snackbar.make(activity.findViewById(R.id.content_frame), message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

}

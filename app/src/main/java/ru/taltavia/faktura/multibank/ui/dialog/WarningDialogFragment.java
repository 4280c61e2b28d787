/*
 * Shows a server warning as an alert dialog whose text and buttons come from the first warning in
 * a list, and chains one dialog per remaining warning. Each positive click removes the shown
 * warning, adds its parameters to the shared request, and then either opens a new instance for the
 * next warning or, after the last one, marks the request as sure and optionally passes it to a
 * listener for resending. The target fragment is told when the dialog appears and disappears. A
 * countdown line can be appended to the message and updated through changeTime.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.model.WarningButton;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

public class WarningDialogFragment extends BaseAnalyticDialog {
    /**
     * Bundle keys; newInstance writes every argument under them and onCreateDialog reads them
     * back, so a dialog recreated by the framework rebuilds the same state.
     */
    private final static String ARG_WARNINGS = "warnings";
    private final static String ARG_REQUEST = "request";
    private final static String ARG_NEED_RESEND_REQUEST = "need_resend_request";
    private final static String NEED_SHOW_TIME = "need_show_time";
    private final static String TIME = "time";

    /**
     * Raw text of the current warning, kept so setTimerText can rebuild the message with the
     * countdown appended.
     */
    private String message;
    private ArrayList<Warning> warnings;
    private Request warningExceptionRequest;
    private boolean isNeedResendRequest;
    /**
     * Set when show() has already sent onWarningShow, so onAttach does not send it a second time;
     * onDetach clears it.
     */
    private boolean shownDirectly = false;
    /**
     * Assigned in onCreateDialog; changeTime dereferences it, so changeTime must not be called
     * before the dialog is created.
     */
    private AlertDialog dialog;

    public static WarningDialogFragment newInstance(ArrayList<Warning> warnings, Request request,
                                             Fragment targetFragment) {
        // Defaults to resending the request once every warning has been confirmed.
        return newInstance(warnings, request, targetFragment, true);
    }

    public static WarningDialogFragment newInstance(ArrayList<Warning> warnings, Request request,
                                             Fragment targetFragment, boolean sendAfterConfirm) {
        // No countdown: time 0 with isNeedShowTime false leaves the message untouched.
        return newInstance(warnings, request, targetFragment, sendAfterConfirm,
                0, false);
    }

    public static WarningDialogFragment newInstance(ArrayList<Warning> warnings, Request request,
                                             Fragment targetFragment, boolean sendAfterConfirm,
                                             int time, boolean isNeedShowTime) {
        WarningDialogFragment fragment = new WarningDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(ARG_WARNINGS, warnings);
        arguments.putParcelable(ARG_REQUEST, request);
        arguments.putBoolean(ARG_NEED_RESEND_REQUEST, sendAfterConfirm);
        arguments.putInt(TIME, time);
        arguments.putBoolean(NEED_SHOW_TIME, isNeedShowTime);
        fragment.setArguments(arguments);
        // The target fragment receives the show and dismiss callbacks and the positive-click
        // callback, and it handles resending when it implements IWarningDialogListener.
        fragment.setTargetFragment(targetFragment, 42);
        return fragment;
    }

    public interface IWarningDialogListener {
        void sendRequest(Request request);

        FragmentActivity getActivity();
    }

    public interface IWarningShowListener {

        /**
         * Optional hook, called with the request's id before the chaining logic runs on a positive
         * click.
         */
        default void clickPositiveButton(int reqId) {
            //do nothing
        }

        void onWarningShow();

        void onWarningDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logScreen(getClass().getSimpleName());
        Bundle arguments = getArguments();
        warnings = arguments.getParcelableArrayList(ARG_WARNINGS);
        warningExceptionRequest = arguments.getParcelable(ARG_REQUEST);
        isNeedResendRequest = arguments.getBoolean(ARG_NEED_RESEND_REQUEST);

        int time = arguments.getInt(TIME);
        boolean isNeedShowTime = arguments.getBoolean(NEED_SHOW_TIME);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.ab_title);
        // Only the first warning is displayed; the list must be non-empty or get(0) throws.
        Warning warning = warnings.get(0);
        message = warning.getMessage();
        if (TextUtils.isEmpty(message))
            builder.setMessage(R.string.server_warning_no_code);
        else
            builder.setMessage(message);
        // Zero means no button of that kind. If several buttons share a type, the last one's title
        // wins, and types other than 1 and 2 are ignored.
        int positiveTitle = 0, negativeTitle = 0;
        List<WarningButton> warningButtons = warning.getButtons();
        for (WarningButton warningButton : warningButtons) {
            // 1 - positive button, 2 - negative button
            switch (warningButton.getType()) {
                case 1:
                    positiveTitle = warningButton.getTitle();
                    break;
                case 2:
                    negativeTitle = warningButton.getTitle();
                    break;
            }
        }
        if (positiveTitle != 0) {
            builder.setPositiveButton(positiveTitle, (dialogInterface, i) -> {
                sendAnalyticsDialogEvent("positive_click");
                Fragment targetFragment = getTargetFragment();

                if (targetFragment instanceof IWarningShowListener) {
                    ((IWarningShowListener) targetFragment)
                            .clickPositiveButton(warningExceptionRequest.getReqId());

                    // For EnterModeFragment the callback is the whole handling: no further
                    // warnings are shown and the request is not resent.
                    if (targetFragment instanceof EnterModeFragment) {
                        dismiss();
                        return;
                    }

                }

                // Resolved before dismiss(); without a listener the remaining warnings are dropped
                // and nothing is resent.
                IWarningDialogListener dialogListener = getDialogListener();
                dismiss();
                if (dialogListener != null) {
                    // Example: with three warnings, confirming the first appends its params and
                    // opens a new dialog holding the other two. Confirming the third leaves the
                    // list empty, so the request, now carrying all three warnings' params, is
                    // marked sure and resent when isNeedResendRequest is true.
                    Warning warning1 = warnings.get(0);
                    warnings.remove(0);
                    warningExceptionRequest.appendParameters(warning1.getParams());
                    if (warnings.size() > 0) {
                        // The next dialog keeps the same target and resend flag, so every step of
                        // the chain behaves the same way.
                        DialogFragment dialogFragment = WarningDialogFragment
                                .newInstance(warnings, warningExceptionRequest, getTargetFragment(),
                                        isNeedResendRequest);
                        dialogFragment.show(
                                dialogListener.getActivity().getSupportFragmentManager(),
                                FragmentHelper.getTag(WarningDialogFragment.class));
                    } else {
                        warningExceptionRequest.setSure(true);
                        if (isNeedResendRequest) {
                            dialogListener.sendRequest(warningExceptionRequest);
                        }
                    }
                }
            });
        }
        // The negative button only dismisses; the request is neither modified nor resent.
        if (negativeTitle != 0)
            builder.setNegativeButton(negativeTitle, (dialogInterface, i) -> {
                sendAnalyticsDialogEvent("negative_click");
                dismiss();
            });
        dialog = builder.create();
        // Keeps the soft keyboard hidden when the dialog window opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The initial countdown is applied here; later changes go through changeTime.
        if (isNeedShowTime) {
            changeTime(time);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits a fragment transaction, and onAttach runs only once that transaction
        // executes after this method returns, so the flag set below is already true by then.
        super.show(manager, tag);

        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof IWarningShowListener) {
            ((IWarningShowListener) targetFragment).onWarningShow();
            shownDirectly = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Covers attachments that did not go through show(), such as the framework restoring the
        // dialog, so onWarningShow is still sent once.
        if (!shownDirectly) {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof IWarningShowListener) {
                ((IWarningShowListener) targetFragment).onWarningShow();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof IWarningShowListener) {
            ((IWarningShowListener) targetFragment).onWarningDismiss();
        }
        // Reset so that a later attach of this instance reports onWarningShow again.
        shownDirectly = false;
    }

    /**
     * Returns the target fragment when it implements the interface. The activity is consulted only
     * when no target fragment is set, so a target that does not implement the interface yields
     * null.
     */
    protected IWarningDialogListener getDialogListener() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            if (targetFragment instanceof IWarningDialogListener) {
                return (IWarningDialogListener) targetFragment;
            }
        } else if (getActivity() instanceof IWarningDialogListener) {
            return (IWarningDialogListener) getActivity();
        }
        return null;
    }

    /**
     * Builds the HTML message: the warning text (or the no-code fallback) with newlines turned
     * into breaks, a blank line, then a colored line. That line holds the remaining time, or the
     * expiry text in a different color at zero. Example: time 30 formats detail_timer with 30,
     * while time 0 uses detail_rate_comment.
     */
    private Spanned setTimerText(int time) {
        String template = "<font color='%s'>%s</font>";
        Spanned sMessage;
        String color = "#9397A1";
        String text;

        // Newlines must become <br /> because Html.fromHtml collapses plain line breaks into
        // spaces.
        String ret = (TextUtils.isEmpty(message) ? getString(R.string.server_warning_no_code) : message)
                .replaceAll("\n", "<br />");

        if (time == 0) {
            color = "#F87777";
            text = getString(R.string.detail_rate_comment);
            sMessage = Html.fromHtml(ret + "<br/><br/>" + String.format(Locale.US, template, color, text));
        } else {
            text = getString(R.string.detail_timer, time);
            sMessage = Html.fromHtml(ret + "<br/><br/>" + String.format(Locale.US, template, color, text));
        }

        return sMessage;
    }

    public void changeTime(int time) {
        // Replaces the whole message on each call, so it can be called repeatedly as the countdown
        // changes.
        dialog.setMessage(setTimerText(time));

        // At zero, confirming is blocked; getButton returns null until the dialog is shown, so in
        // that case the button is disabled once the dialog shows.
        if (time == 0) {
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) positive.setEnabled(false);
            else dialog.setOnShowListener(d -> {
                Button shownPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (shownPositive != null) shownPositive.setEnabled(false);
            });

            // The expiry analytics event is logged on every call made with zero.
            Bundle bundle = new Bundle();
            bundle.putString("where", "commissionDialog");
            Analytics.logEvent("exchange_online_via_pa_rate_expired", bundle);
        }
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.ab_title);
    }

    @Override
    public String getTextAnalytics() {
        // Uses the same empty-message fallback as onCreateDialog, so analytics report the text
        // actually shown.
        Warning currentWarning = warnings.get(0);
        return TextUtils.isEmpty(currentWarning.getMessage()) ?
                getString(R.string.server_warning_no_code) :
                currentWarning.getMessage();
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }
}

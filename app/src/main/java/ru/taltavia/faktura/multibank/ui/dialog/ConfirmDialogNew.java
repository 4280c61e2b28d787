/*
 * Presents a Material-styled reconfirmation dialog in which the user types a one-time code to
 * confirm a pending request. Values collected by its Builder travel as fragment arguments and are
 * read back in build(), which fills the inflated layout with message, group payment totals and any
 * OTP message. onStart() attaches its own button handlers, so confirm dismisses only for a code
 * that passes the length check. verifiedRequest ties the dialog to one request: it is returned to
 * the listener, saved across recreation, and matched against the request reference of pushed OTP
 * messages.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.multibank.model.Otp;
import ru.taltavia.faktura.multibank.ui.OtpClickableSpan;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ReconfirmGroup;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

public class ConfirmDialogNew extends BaseAnalyticDialog {

    /**
     * Argument keys written by Builder.prepareArguments and read by the private getters of this
     * dialog.
     */
    private static final String ARG_OTP = "arg_otp";
    private static final String ARG_OTP_MESSAGE = "arg_otp_message";
    private static final String ARG_RECONFIRM_GROUP = "arg_reconfirm_group";

    /**
     * Takes the manager from fragment.getFragmentManager(), which is where the Builder shows the
     * dialog.
     */
    public static Builder createBuilder(Fragment fragment) {
        return new Builder(fragment.getContext(), fragment.getFragmentManager(), ConfirmDialogNew.class);
    }

    /**
     * Saved-state key under which verifiedRequest is kept across recreation.
     */
    private static final String VERIFIED_REQUEST = "verified_request_tag";

    /**
     * Supplied through setVerifiedRequest and passed back to Listener.onReconfirmClicked; null
     * makes getRegId return -1.
     */
    private Request verifiedRequest;
    /**
     * Lets the editor action and changeTime reach the positive button once the dialog is created.
     */
    private AlertDialog alertDialog;

    private HideEmptyTextView reconfirmationDialogBankName;
    private TextView reconfirmationDialogCommission;
    private TextView reconfirmationDialogSum;
    private TextView timerView;
    /**
     * Timer value stored by setTime before creation; build shows the timer only when it is
     * non-zero.
     */
    private int time;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // alertDialog is assigned only after build() has returned, so build must not depend on it.
        alertDialog = build().create();
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            final TextView codeView = getDialog().findViewById(R.id.code);

            // Replacing the click listener of the shown button stops AlertDialog from closing
            // automatically, which keeps the dialog open when the code is rejected.
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(confirmView -> {
                // An empty code field makes the tap a no-op.
                if (!TextUtils.isEmpty(codeView.getText())) {
                    // Example: min 6, max 8, a 9-character code: the minimum check passes, the
                    // maximum check returns the otp_max text plus " 8", and it is shown as a
                    // toast.
                    String error = validateOtp(getOtp(), codeView.getText().length());
                    // No Otp argument (null) and a code within bounds ("") both continue to
                    // confirm.
                    if (TextUtils.isEmpty(error)) {
                        Listener listener = getListener();
                        if (listener != null) {
                            listener.onReconfirmClicked(codeView.getText().toString(), verifiedRequest);
                        }
                        sendAnalyticsDialogEvent("positive_click");
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Calls a target-fragment DeniedListener if there is one, logs the click and dismisses
            // in every case.
            dialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(cancelView -> {
                DeniedListener unListener = getUnListener();
                if (unListener != null) {
                    unListener.onDeniedClicked();
                }
                sendAnalyticsDialogEvent("negative_click");
                dismiss();
            });
        }
    }

    // Returns an error text for a code of the given length, or null/empty when it is acceptable
    private String validateOtp(Otp otp, int length) {
        if (otp == null) {
            return null;
        }
        // Both bounds apply only while the minimum is non-zero; with a minimum of 0 any non-empty
        // code is accepted.
        if (otp.getMinOtpFieldLength() != 0 && length < otp.getMinOtpFieldLength()) {
            return getString(R.string.otp_min) + " " + otp.getMinOtpFieldLength();
        }
        if (otp.getMinOtpFieldLength() != 0 && length > otp.getMaxOtpFieldLength()) {
            return getString(R.string.otp_max) + " " + otp.getMaxOtpFieldLength();
        }
        return "";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // verifiedRequest is not in the arguments, so it is stored here to outlive recreation.
        outState.putParcelable(VERIFIED_REQUEST, verifiedRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Only restored from existing state; otherwise the value from setVerifiedRequest
            // stays.
            verifiedRequest = savedInstanceState.getParcelable(VERIFIED_REQUEST);
        }
    }

    /**
     * Builds with the Material builder and rounded style, inflates the layout, keeps the timer and
     * group views in fields for later updates, and fills them from the arguments; onStart adds the
     * real button handlers.
     */
    protected AlertDialog.Builder build() {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.MyRounded_MaterialComponents_MaterialAlertDialog);
        builder.setTitle(R.string.reconfirmation);

        final View dialogView = View.inflate(getActivity(), R.layout.dialog_reconfirmation_new, null);
        TextView messageView = dialogView.findViewById(R.id.message);
        reconfirmationDialogBankName = dialogView.findViewById(R.id.reconfirmationDialogBankName);
        reconfirmationDialogSum = dialogView.findViewById(R.id.reconfirmationDialogSum);
        reconfirmationDialogCommission = dialogView.findViewById(R.id.reconfirmationDialogCommission);
        timerView = dialogView.findViewById(R.id.reconfirmationDialogTimer);
        // Zero is skipped because changeTime(0) would disable the positive button through
        // alertDialog, which build runs before assigning.
        if (time != 0) {
            changeTime(time);
        }
        final TextView codeView = dialogView.findViewById(R.id.code);

        String message = getMessage();
        // Without a message the layout's default text stays.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (getReconfirmGroup() != null) {
            setConfirmGroupInfo(getReconfirmGroup());
        }

        // An OTP message from the arguments is appended the same way a pushed message is.
        if (getOtpMessage() != null) {
            addOtp(messageView, codeView, getOtpMessage());
        }

        // The keyboard action goes through the positive button, so its validateOtp length check
        // and its disabled state apply. Returning true when the field is empty consumes the
        // action, so nothing happens.
        codeView.setOnEditorActionListener((editView, actionId, event) -> {
            if (!TextUtils.isEmpty(editView.getText())) {
                View confirmButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (confirmButton != null && confirmButton.isEnabled()) {
                    confirmButton.performClick();
                }
                // false lets the default editor action handling continue after the click.
                return false;
            }
            return true;
        });

        builder.setView(dialogView);
        // Buttons are created with null listeners; onStart sets the handlers that validate the
        // code.
        builder.setPositiveButton(R.string.dialog_button_confirm, null);
        builder.setNegativeButton(R.string.text_cancel, null);
        return builder;
    }

    /**
     * Accepts a pushed OTP message only if the dialog is showing and otpMessage.getReqRef() equals
     * getRegId(). The return value tells the caller whether the message was added to this dialog.
     */
    public boolean addOtp(OtpMessage otpMessage) {
        Dialog dialog = getDialog();
        if (dialog == null
                || otpMessage == null
                || getRegId() != otpMessage.getReqRef()) {
            return false;
        }

        TextView messageView = dialog.findViewById(R.id.message);
        TextView codeView = dialog.findViewById(R.id.code);

        // The views are absent until the dialog's content view has been set.
        if (messageView == null || codeView == null) {
            return false;
        }
        addOtp(messageView, codeView, otpMessage);
        return true;
    }

    private void addOtp(TextView messageView, TextView codeView, OtpMessage otpMessage) {
        // Each accepted message is added after a blank line, so messages build up in the text.
        String text = messageView.getText().toString() + "\n\n" + otpMessage.getText();
        messageView.setText(text, TextView.BufferType.SPANNABLE);
        String otp = otpMessage.getOtp();
        if (!TextUtils.isEmpty(otp)) {
            Spannable spannable = (Spannable) messageView.getText();
            // Example: text "Your code: 5678" with otp "5678" gives start 11, and the span runs
            // from 11 to 15.
            int start = text.indexOf(otp);
            // Required for the clickable span to receive taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new OtpClickableSpan() {
                @Override
                public void onClick(View widget) {
                    codeView.setText(otpMessage.getOtp());
                }
            }, start, start + otp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 0 is a transparent highlight, so tapping the code leaves no colored highlight.
            messageView.setHighlightColor(0);
            // Prefills the field immediately; the span lets the user restore the code after
            // editing.
            codeView.setText(otpMessage.getOtp());
        }
    }

    public int getRegId() {
        // -1 while no request is set.
        return verifiedRequest == null ? -1 : verifiedRequest.getReqId();
    }

    public void setVerifiedRequest(Request request) {
        this.verifiedRequest = request;
    }

    protected String getMessage() {
        return getArguments().getString(SimpleDialogFragment.ARG_MESSAGE);
    }

    private OtpMessage getOtpMessage() {
        return getArguments().getParcelable(ARG_OTP_MESSAGE);
    }

    private Otp getOtp() {
        return getArguments().getParcelable(ARG_OTP);
    }

    private ReconfirmGroup getReconfirmGroup() {
        return getArguments().getParcelable(ARG_RECONFIRM_GROUP);
    }

    /**
     * Checks the target fragment first, then the activity; with neither, confirm just dismisses.
     */
    protected Listener getListener() {
        if (getTargetFragment() instanceof Listener) {
            return (Listener) getTargetFragment();
        }
        if (getActivity() instanceof Listener) {
            return (Listener) getActivity();
        }
        return null;
    }

    /**
     * Looks only at the target fragment.
     */
    private DeniedListener getUnListener() {
        if (getTargetFragment() instanceof DeniedListener) {
            return (DeniedListener) getTargetFragment();
        }
        return null;
    }

    public interface Listener {
        void onReconfirmClicked(String otp, Request verifiedRequest);
    }

    public interface DeniedListener {
        void onDeniedClicked();
    }

    /**
     * Updates the countdown on an existing dialog: at 0 it disables confirm and logs an expiry
     * event, then shows the timer view and its text. alertDialog must already exist for the zero
     * case.
     */
    public void changeTime(int time) {
        if (time == 0) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            Bundle bundle = new Bundle();
            bundle.putString("where", "confirmDialog");
            Analytics.logEvent("exchange_online_via_pa_rate_expired", bundle);
        }
        if (timerView != null) {
            timerView.setVisibility(View.VISIBLE);
        }

        setTimerText(time);
    }

    private void setTimerText(int time) {
        // Uses the application context for strings and colors, so no attached activity is needed.
        Context context = FakturaApp.getContext();
        String s;
        if (time == 0) {
            s = context.getString(R.string.detail_rate_comment);
            timerView.setTextColor(context.getResources().getColor(R.color.status_error_color));
        } else {
            // Non-zero time is formatted into detail_timer in the standard gray; 0 shows the
            // expiry comment in the error color.
            s = context.getString(R.string.detail_timer, time);
            timerView.setTextColor(context.getResources().getColor(R.color.gray_standart));
        }
        timerView.setText(s);
    }

    /**
     * Stored for build to read, so it must be called before the dialog is created.
     */
    public void setTime(int time) {
        this.time = time;
    }

    private void setConfirmGroupInfo(ReconfirmGroup reconfirmGroup) {
        reconfirmationDialogBankName.setText(reconfirmGroup.getBankName());
        // Same formatter for sum and commission, with only the first boolean flag changed.
        String sum = UtilsKt.geSumTextForGroupConfirmDialog(reconfirmGroup.getTotalAmounts(), false, true);
        String commission = UtilsKt.geSumTextForGroupConfirmDialog(reconfirmGroup.getTotalCommissions(), true, true);
        reconfirmationDialogSum.setText(sum);
        reconfirmationDialogCommission.setText(commission);
    }

    @Override
    public String getTextAnalytics() {
        // The analytics text is the message, or a general reconfirmation text when the message is
        // empty.
        return TextUtils.isEmpty(getMessage()) ? getString(R.string.reconfirmation_common) : getMessage();
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }

    /**
     * Holds the values for the dialog; prepareArguments stores them under the keys the dialog
     * reads.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private String mMessage;
        private OtpMessage mOtpMessage;
        private Otp otp;
        private ReconfirmGroup reconfirmGroup;

        Builder(Context context, FragmentManager fragmentManager, Class<? extends ConfirmDialogNew> dialogClass) {
            super(context, fragmentManager, dialogClass);
        }

        public ConfirmDialogNew.Builder setOtp(Otp otp) {
            this.otp = otp;
            return self();
        }

        public ConfirmDialogNew.Builder setMessage(String message) {
            mMessage = message;
            return self();
        }

        public ConfirmDialogNew.Builder setOtpMessage(OtpMessage otpMessage) {
            mOtpMessage = otpMessage;
            return self();
        }

        /**
         * Has no return value, so it cannot be used inside a setter chain.
         */
        public void setReconfirmGroup(ReconfirmGroup reconfirmGroup) {
            this.reconfirmGroup = reconfirmGroup;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putString(SimpleDialogFragment.ARG_MESSAGE, mMessage);
            args.putParcelable(ARG_OTP_MESSAGE, mOtpMessage);
            args.putParcelable(ARG_OTP, otp);
            args.putParcelable(ARG_RECONFIRM_GROUP, reconfirmGroup);
            return args;
        }

        @Override
        public ConfirmDialogNew show() {
            // Passes the tag "c" to the base builder's show.
            return (ConfirmDialogNew) super.show("c");
        }

        @Override
        protected ConfirmDialogNew.Builder self() {
            return this;
        }
    }
}

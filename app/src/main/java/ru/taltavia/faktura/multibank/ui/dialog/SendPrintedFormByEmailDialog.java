/*
 * Shows a dialog that asks where to email a document's printed form and sends that request. The
 * user either picks the saved address or types another one. onCreateDialog reads the arguments
 * that newInstance stored and builds the view, hiding the saved-address choice when there is none.
 * onStart takes over the positive button so that onClick can validate first: invalid input keeps
 * the dialog open, while valid input queues a SendPrintedFormByEmailRequest and dismisses. The
 * static parentFragment carries the caller's name from newInstance to the success callback, where
 * it is logged once and cleared.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SnackbarContentListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendPrintedFormByEmailRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

public class SendPrintedFormByEmailDialog extends BaseAnalyticDialog implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener {

    private View view;
    private RadioButton ownEmailBtn;
    private EditText otherEmail;
    /**
     * Radio button for the typed-address choice; onFocusChange and the click handlers keep it
     * checked while the address field is in use.
     */
    private RadioButton fakeRadioBtn;

    private Long docId;
    private String key;
    private TextInputLayout otherEmailInputLayout;
    /**
     * Static, so every instance shares it; the most recent newInstance call overwrites it and the
     * first success callback clears it.
     */
    private static String parentFragment;

    private static final String KEY = "key";
    private static final String DOC_ID = "docId";
    private static final String DOC_KIND = "docKind";

    /**
     * The first bundle only carries the analytics event, and a new bundle becomes the arguments,
     * so the parent name never reaches onCreateDialog. docId is unboxed by putLong, so a null
     * docId throws here.
     */
    public static DialogFragment newInstance(String key, Long docId, String parentFragment) {
        DialogFragment dialog = new SendPrintedFormByEmailDialog();
        SendPrintedFormByEmailDialog.parentFragment = parentFragment;

        Bundle bundle = new Bundle();
        bundle.putString("parentFragment", SendPrintedFormByEmailDialog.parentFragment);
        Analytics.logEvent("send_printed_form_by_email", bundle);

        bundle = new Bundle();
        bundle.putString(KEY, key);
        bundle.putLong(DOC_ID, docId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static DialogFragment newInstance(DocKind docKind, Long docId, String parentFragment) {
        // Passes the marker key "kind", which getSendPrintedFormByEmailRequest checks for when it
        // rebuilds the DocKind from the stored name.
        DialogFragment dialog = newInstance("kind", docId, parentFragment);

        Bundle bundle = dialog.getArguments();
        bundle.putString(DOC_KIND, docKind.name());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        key = bundle.getString(KEY);
        docId = bundle.getLong(DOC_ID);

        Context context = getContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Only the key "orderId" gets the document title; any other key, including "kind", gets
        // the application title, and getTitleAnalytics and the success toast make the same choice.
        builder.setTitle("orderId".equals(key) ? R.string.send_document_on_email : R.string.send_application_on_email);

        view = View.inflate(context, R.layout.dialog_choose_email, null);
        ownEmailBtn = view.findViewById(R.id.own_email);
        otherEmail = view.findViewById(R.id.other_email);
        fakeRadioBtn = view.findViewById(R.id.fake_radio_btn);
        otherEmailInputLayout = view.findViewById(R.id.other_email_container);
        if (otherEmailInputLayout.getEditText() != null) {
            otherEmailInputLayout.getEditText().setOnEditorActionListener(this);
        }

        String ownEmail = null, userEmail = null;
        BankInfo bankInfo = BanksHelper.getSelectedBank();
        if (bankInfo != null) {
            ownEmail = bankInfo.getOwnEmail();
        }
        // The bank's own address wins, and USER_EMAIL is read only when the bank has none; if the
        // bank has none and USER_EMAIL is empty, the field alone is shown.
        if (ownEmail == null) {
            userEmail = User.USER_EMAIL;
        }
        String email = ownEmail != null ? ownEmail : userEmail;
        if (TextUtils.isEmpty(email)) {
            otherEmailInputLayout.setHint(getString(R.string.enter_email));
            // With both radios gone, onClick's visibility check always sends the typed address
            // through validation.
            ownEmailBtn.setVisibility(View.GONE);
            fakeRadioBtn.setVisibility(View.GONE);
        } else {
            ownEmailBtn.setText(email);
            ownEmailBtn.setOnCheckedChangeListener(this);
            fakeRadioBtn.setOnCheckedChangeListener(this);
            view.requestFocus();

            otherEmail.setOnFocusChangeListener(this);
            // Stops the layout from taking focus on touch, so a tap reaches the click listener
            // below, which selects the typed-address choice and opens the keyboard.
            otherEmailInputLayout.setFocusableInTouchMode(false);
            otherEmail.setOnClickListener(v -> {
                fakeRadioBtn.setChecked(true);
                UiUtils.showKeyboard(getActivity(), otherEmail);
            });
            otherEmailInputLayout.setOnClickListener(v -> {
                fakeRadioBtn.setChecked(true);
                UiUtils.showKeyboard(getActivity(), otherEmail);
            });
        }

        // The null listener is replaced in onStart with one that does not dismiss automatically.
        builder.setPositiveButton(R.string.free_doc_send, null);

        builder.setNegativeButton(R.string.negative, (dialog, which) -> sendAnalyticsDialogEvent("negative_click"));

        builder.setView(view);

        final Dialog dialog = builder.create();

        Window window = dialog.getWindow();
        if (window != null) {
            // Pans the window instead of resizing it when the keyboard opens, so the field stays
            // visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //перехватываем нажатие из диалога, чтобы не закрывался автоматически
        AlertDialog d = (AlertDialog) getDialog();
        // getButton only returns a button after the dialog exists, and super.onStart shows it, so
        // the listener is attached after that call.
        Button positive = d == null ? null : d.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) positive.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's send action runs the same validation and send path as the positive
        // button; returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onClick(null);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        sendAnalyticsDialogEvent("positive_click");

        String email;
        if (ownEmailBtn.isChecked() && ownEmailBtn.getVisibility() == View.VISIBLE) {
            email = ownEmailBtn.getText().toString();
        } else {
            email = otherEmail.getText().toString().trim();
            if (email.isEmpty()) {
                otherEmailInputLayout.setError(getString(R.string.empty_field));
                return;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                otherEmailInputLayout.setError(getString(R.string.invalid_email));
                return;
            } else {
                otherEmailInputLayout.setError(null);
            }
        }

        Request request = getSendPrintedFormByEmailRequest(email);

        request.addListener(new SnackbarContentListener() {
            @Override
            public void setBundle(Bundle bundleIn) {
                // The null check and the reset make the success event fire at most once for each
                // value stored by newInstance.
                if (parentFragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("parentFragment", parentFragment);
                    Analytics.logEvent("send_printed_form_by_email_success", bundle);
                    parentFragment = null;
                }
                BaseActivity activity = getActivity();
                // The dialog has already been dismissed by the time this runs, so the activity may
                // be gone; in that case the toast is skipped.
                if (activity != null) {
                    Toast.makeText(activity, "orderId".equals(key) ? R.string.check_has_been_sent_on_email : R.string.application_has_been_sent_on_email, Toast.LENGTH_LONG).show();
                }
            }
        });
        RequestManager.from().execute(request);

        // Dismisses as soon as the request is queued, without waiting for its result.
        dismiss();
    }

    private Request getSendPrintedFormByEmailRequest(String email) {
        Request request;
        Bundle bundle = getArguments();
        // The DocKind constructor is used only for the "kind" key with arguments present; every
        // other key is passed through as a string.
        if ("kind".equals(key) && bundle != null) {
            DocKind docKind = DocKind.getKind(bundle.getString(DOC_KIND));
            request = new SendPrintedFormByEmailRequest(docKind, docId, email);
        } else {
            request = new SendPrintedFormByEmailRequest(key, docId, email);
        }
        return request;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored. Each newly checked radio clears the other, so the two behave
        // as one group: choosing the saved address hides the keyboard, and choosing the typed one
        // shows it.
        if (isChecked) {
            if (buttonView == ownEmailBtn) {
                view.requestFocus();
                UiUtils.hideKeyboard(getActivity(), view);
                fakeRadioBtn.setChecked(false);
            } else {
                ownEmailBtn.setChecked(false);
                UiUtils.showKeyboard(getActivity(), otherEmail);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus entering the field selects the typed-address choice. Losing focus unchecks it,
        // which can leave neither radio checked; onClick then falls back to the typed address.
        fakeRadioBtn.setChecked(hasFocus);
    }

    @Override
    public String getTitleAnalytics() {
        return getString("orderId".equals(key) ? R.string.send_document_on_email : R.string.send_application_on_email);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }
}

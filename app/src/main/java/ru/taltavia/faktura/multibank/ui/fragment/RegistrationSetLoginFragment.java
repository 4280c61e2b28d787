/*
 * Builds a registration step where the user makes up a login. The form holds a prompt, a link that
 * opens LoginRequirementsDialog, the login textbox and a ListLoginRequirements checklist. A text
 * watcher strips Cyrillic letters, and on clean text it updates the checklist and enables the
 * continue button only while LoginRequirementsValidator accepts the value. The form request is a
 * RegisterLoginRequest; on success SetLoginListener stores the login in preferences and replaces
 * this screen with the password step. Errors with a code other than 1 are reported to registration
 * analytics before the usual error dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.RegisterLoginRequest;
import ru.taltavia.faktura.multibank.ext.OnlyAfterTextChangedWatcher;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.set_login_fragment.ListLoginRequirements;
import ru.taltavia.faktura.multibank.ui.fragment.set_login_fragment.LoginRequirementsDialog;
import ru.taltavia.faktura.multibank.ui.fragment.set_login_fragment.LoginRequirementsValidator;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.SelfRegistrationAnalyticEvent;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class RegistrationSetLoginFragment extends FormFragment {

    /**
     * Both are created in createForm and then read by the focus listener, the text watcher and
     * SetLoginListener.
     */
    private TextboxControl login;
    private ListLoginRequirements listLoginRequirements;

    @Override
    protected int getLayout() {
        return R.layout.fragment_registration_set_login;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ImageButton backButton = root.findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> onBackPressed());
        return root;
    }


    @Override
    protected void createForm() {
        TextView show = new TextView(getContext());
        show.setText(R.string.registration_invent_login);
        UiUtils.setStyleCompat(show, R.style.MediumPrimary);
        show.setPadding(Metrics.EDGE_MARGIN, 0, 0, Metrics.ITEM_INDENT);
        formLayout.addView(show);

        TextView showError = new TextView(requireContext());
        showError.setText(R.string.login_requirements);
        UiUtils.setStyleCompat(showError, R.style.MediumPrimary);
        showError.setPadding(Metrics.EDGE_MARGIN,
                Metrics.EDGE_MARGIN, 0, Metrics.EDGE_MARGIN);
        showError.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color));
        // Tapping the requirements text opens LoginRequirementsDialog under the tag "up".
        showError.setOnClickListener(v ->
                new LoginRequirementsDialog().show(requireActivity().getSupportFragmentManager(),
                        "up"));
        formLayout.addView(showError);

        login = formLayout.addTextbox(getLoginField());
        login.setLeftDrawable(R.drawable.ic_login_contact, R.color.accent_color);

        listLoginRequirements = new ListLoginRequirements(requireContext());
        formLayout.addView(listLoginRequirements);

        // Any focus change, gained or lost, shows the requirements error and list while the
        // login does not pass validation.
        login.getValueField().setOnFocusChangeListener((v, hasFocus) -> {
            // Shows the error without touching the button, so focus alone never enables
            // submitting.
            if (!LoginRequirementsValidator.validate(login.getValue())) {
                login.showError(getString(R.string.login_requirements_error));
                listLoginRequirements.setVisibility(View.VISIBLE);
            }
        });

        login.addTextChangedListener(new OnlyAfterTextChangedWatcher(editable -> {
            // If any Cyrillic letter is present, the whole text is rewritten without them, for
            // example "userд1" becomes "user1"; on that pass the checklist, error and button are
            // left as they were.
            Pattern pattern = Pattern.compile("[а-яА-Я]");
            Matcher matcher = pattern.matcher(editable);
            if (matcher.find()) {
                login.setValue(editable.toString().replaceAll("[а-яА-Я]", ""));
            } else {
                listLoginRequirements.updateState(editable.toString());
                // A valid login clears the error, enables the button and hides the checklist; an
                // invalid one shows the error, disables the button and reveals the checklist.
                if (LoginRequirementsValidator.validate(editable.toString())) {
                    login.hideErrorHard();
                    viewsState.getBtn().setEnabled(true);
                    listLoginRequirements.setVisibility(View.GONE);
                } else {
                    login.showError(getString(R.string.login_requirements_error));
                    viewsState.getBtn().setEnabled(false);
                    listLoginRequirements.setVisibility(View.VISIBLE);
                }
            }
            // The watcher takes a Kotlin function, so the lambda must return Unit.
            return Unit.INSTANCE;
        }));

        viewsState.setBtnText(R.string.text_continue);
        // Starts disabled so nothing can be submitted before the watcher sees valid text.
        viewsState.getBtn().setEnabled(false);

    }

    @Override
    protected Request createRequest() {
        // Sends whatever the login field holds when the form is submitted.
        return new RegisterLoginRequest(login.getValue());
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new SetLoginListener(this);
    }

    protected static class SetLoginListener extends OverContentRequestListener<RegistrationSetLoginFragment> {

        SetLoginListener(RegistrationSetLoginFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(@NonNull Bundle bundle) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                // Nothing is stored if the activity is already gone; otherwise the login is kept
                // under "fragment_login" and the greetings flag is turned off.
                FakturaApp.getPrefs().edit().putString("fragment_login", fragment.login.getValue())
                        .putBoolean("GreetingsFragmentShowGreetingsPage", false).apply();
                // Pops the back stack synchronously before replaceLastFragment, and passes this
                // fragment's arguments to ChangePasswordFragment.fromRegistration.
                activity.getSupportFragmentManager().popBackStackImmediate();
                activity.replaceLastFragment(ChangePasswordFragment.fromRegistration(fragment.getArguments()));
            }
        }
    }

    private Field getLoginField() {
        return Field.newTextbox(R.string.login_hint, null, false, false, true);
    }

    @Override
    public boolean showCustomErrorDialog(
            @NonNull CustomRequestException ex,
            @NonNull Request rawRequest,
            int typeListener
    ) {
        int code = ex.getErrorCode();
        // Error code 1 is not reported. Other codes send the form type from
        // "registration_form_type" (1 when there are no arguments), false, and the message, then
        // fall through to the base error handling.
        if (code != 1) {
            SelfRegistrationAnalyticEvent.sendEvent(
                    getArguments() != null
                            ? getArguments().getInt("registration_form_type")
                            : 1,
                    false,
                    ex.getMessage()
            );
        }
        return super.showCustomErrorDialog(ex, rawRequest, typeListener);
    }

    @Override
    protected void requestData(Bundle bundle) {
    }

}

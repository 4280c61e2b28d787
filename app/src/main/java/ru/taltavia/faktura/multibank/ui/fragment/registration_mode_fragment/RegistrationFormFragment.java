/*
 * Builds a self-registration form whose fields depend on the registration mode and the
 * RegistrationSettings stored in the fragment arguments, then validates it and sends a
 * RegisterRequest. requestData restores the foreign-document choice, and createForm reads that
 * flag, so it relies on requestData having run first. A successful response reaches
 * FormRequestListener, and goToTheNextFragment then routes by the returned RegistrationType. It
 * either opens RegistrationSetLoginFragment or sends a RecoverLoginRequest, whose RecoverListener
 * moves on to password change. Whether hostControl is null decides whether action, getPermission
 * and getDeniedText defer to the parent class or send directly and ask for the notification
 * permission.
 */
package ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.RecoverLoginRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.RegisterRequest;
import ru.taltavia.faktura.multibank.model.RegistrationSettings;
import ru.taltavia.faktura.multibank.model.RegistrationType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.LabelControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.contacts_bottomsheet.ContactsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.RegistrationSetLoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.view.CardPantailView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsUtils;
import ru.taltavia.faktura.multibank.util.analytics.SelfRegistrationAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class RegistrationFormFragment extends FormFragment implements PermissionUtils.Host,
        CompoundButton.OnCheckedChangeListener, BackInterface {

    /**
     * Arguments key for the registration mode; the same key is also copied into the result bundle
     * handed to RegistrationSetLoginFragment.
     */
    public static final String FORM_TYPE = "registration_form_type";

    /**
     * Mode values switched on in createForm; BY_LOGIN has no case there, so it gets only the
     * common fields. It is also the fallback in getFormTape.
     */
    public static final int BY_CARD = 0;
    public static final int BY_LOGIN = 1;
    public static final int BY_PASSPORT = 2;
    public static final int BY_ACC = 3;

    /**
     * Passed with the card-tail edit text and the name field to setNextFocusEditText, linking card
     * entry to the name field.
     */
    private static final int CARD_PAN_LENGTH = 4;

    /**
     * Request code that ties the client-not-found dialog's positive button to
     * onPositiveButtonClicked.
     */
    private static final int CONTACT_BTN = 43210;
    private static final String FOREIGN_CHECKED = "foreign_checked";
    private static final String SETTINGS = "registration_settings";

    /**
     * foreignDocument and rfPassport are only created in BY_PASSPORT mode and stay null otherwise,
     * which is why every use is null-checked.
     */
    private View foreignDocument;
    private View rfPassport;
    /**
     * Restored choice of the foreign-document radio button, read once while createForm builds the
     * passport fields.
     */
    private boolean tempForeignDocumentChecked;
    /**
     * Non-null only in BY_CARD mode; its presence switches the extra check in validate and the
     * card value passed by createRequest.
     */
    private CardPantailView cardPantailView;

    private RegistrationSettings settings;

    /**
     * Get instance of {@link RegistrationFormFragment}
     *
     * @param formTape - registration type
     * @return - {@link androidx.fragment.app.Fragment}
     */
    public static Fragment newInstance(@TypeMode int formTape, RegistrationSettings registrationSettings) {
        // Packs the mode and settings into arguments; the other two entries are fixed values that
        // do not depend on the parameters.
        Fragment fragment = new RegistrationFormFragment();
        Bundle args = new Bundle();
        args.putInt(FORM_TYPE, formTape);
        args.putInt("saved_bundle_data", R.string.bank_title);
        args.putParcelable(SETTINGS, registrationSettings);
        args.putBoolean("opk_one_prod", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // False on a fresh start, so the Russian-passport button is checked by default.
        tempForeignDocumentChecked = savedInstanceState != null && savedInstanceState.getBoolean(FOREIGN_CHECKED);
    }

    @Override
    protected void createForm() {
        Bundle bundle = getArguments();
        settings = bundle.getParcelable(SETTINGS);
        // The top info text is set only when settings and its info block supply a non-empty value,
        // so the view otherwise keeps its default.
        if (settings != null && settings.getInfoBlock() != null && settings.getInfoBlock().getTopInfoBlock() != null && !settings.getInfoBlock().getTopInfoBlock().isEmpty()) {
            HideEmptyTextView topBlock = viewsState.getContent().findViewById(R.id.top_block);
            topBlock.setText(settings.getInfoBlock().getTopInfoBlock());
        }

        switch (bundle.getInt(FORM_TYPE)) {
            case BY_CARD:
                View cardPantail = View.inflate(getContext(), R.layout.card_enter_pantail, null);
                cardPantailView = cardPantail.findViewById(R.id.card_pantail);
                formLayout.addView(cardPantailView);
                ImageView imageView = cardPantailView.findViewById(R.id.cardEnterLogo);
                // The logo is first looked up by name at runtime, and getIdentifier returns 0 if
                // no such drawable exists. The flavor checks override that result. For example,
                // with neither flavor active and no match, res stays 0 and falls back to
                // menu_header_logo_white.
                int res = getContext().getResources().getIdentifier("logo_notext", "drawable", getContext().getPackageName());
                if (FakturaApp.isDefault()) {
                    res = R.drawable.logo_notext_multibank;
                } else if (FakturaApp.isVenets()) {
                    res = R.drawable.logo_notext_venets;
                } else if (res == 0) {
                    res = R.drawable.menu_header_logo_white;
                }
                imageView.setImageDrawable(getContext().getResources().getDrawable(res));
                break;
            case BY_PASSPORT:

                // With formLayout as root, the radio group is attached straight into the form, and
                // the returned view is the form itself, which is then searched.
                View view = View.inflate(getContext(), R.layout.registration_radio_btns, formLayout);
                View radioBtnSwitch = view.findViewById(R.id.radio_btns);
                RadioButton rfBtn = radioBtnSwitch.findViewById(R.id.rf);
                RadioButton foreignBtn = radioBtnSwitch.findViewById(R.id.foreign);
                // Listeners are attached before setChecked below, so the initial check already
                // runs onCheckedChanged and sets which document field is visible.
                rfBtn.setOnCheckedChangeListener(this);
                foreignBtn.setOnCheckedChangeListener(this);
                // Both document fields use the key "passport" and only one is visible at a time.
                // The mask has 4 plus 6 placeholder characters separated by a space.
                rfPassport = formLayout.addMaskedTextbox(getPassportField(), this)
                        .setMask("ˍˍˍˍ ˍˍˍˍˍˍ", 'ˍ');
                foreignDocument = formLayout.addTextbox(getForeignDocumentField())
                        .setMaxLength(20);

                if (tempForeignDocumentChecked) {
                    foreignBtn.setChecked(true);
                } else {
                    rfBtn.setChecked(true);
                }

                break;
            case BY_ACC:
                formLayout.addAccountTextbox(getAccField(), true);
                break;
        }

        // The name field is added in every mode, after any mode-specific field, so it becomes the
        // focus target from the card tail.
        TextboxControl fioControl = formLayout.addTextbox(getNameField());
        fioControl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        fioControl.setNeedReplaceYo(true);
        if (cardPantailView != null) {
            cardPantailView.setNextFocus(fioControl.getEditText().getId());
            ViewUtilsKt.setNextFocusEditText((EditText) cardPantailView.findViewById(R.id.pantail), fioControl.getEditText(), CARD_PAN_LENGTH);
        }

        if (settings.isUseKeyword()) {
            formLayout.addTextbox(getKeywordField());
        }
        if (settings.isShowPhone()) {
            formLayout.addMaskedTextbox(getPhoneField(), this);
        }

        if (settings.isShowEmail()) {
            formLayout.addTextbox(getEmailField()).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        // The help label is added only for these two flavors, which lets getHelpLabelControl
        // assume one of them.
        if (FakturaApp.isNskbl() || FakturaApp.isAbsolut()) {
            formLayout.addToLayout(getHelpLabelControl());
        }

        // The agreement checkbox appears only when settings provide agreement text, and it reports
        // agree_warning when it fails validation.
        if (!TextUtils.isEmpty(settings.getAgreement())) {
            formLayout.addCheckbox(Field.newAgreement(settings.getAgreement(), null), this)
                    .setValidateText(getString(R.string.agree_warning));
        }

        if (settings.getInfoBlock() != null && settings.getInfoBlock().getBottomInfoBlock() != null && !settings.getInfoBlock().getBottomInfoBlock().isEmpty()) {
            formLayout.addHtmlText(settings.getInfoBlock().getBottomInfoBlock(), true);
        }

        viewsState.setBtnText(R.string.continue_btn);
    }

    private View getHelpLabelControl() {
        LabelControl control = new LabelControl(requireContext());
        control.setValueColor(getResources().getColor(R.color.accent_color));
        control.setValues(R.string.empty_string, getResources().getString(R.string.registration_i_need_help));
        // The flavor string passed to the contacts sheet is chosen here; because the label exists
        // only for these two flavors, the else branch means Absolut.
        control.setAction(false, view -> ContactsBottomSheetDialog.newInstance(FakturaApp.isNskbl() ? "isNskbl" : "isAbsolut").showNow(requireFragmentManager(), "up"));
        return control;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one radio button also unchecks the other, which fires this listener with false;
        // those calls are ignored so visibility is set once per switch.
        if (isChecked) {
            boolean rfChecked = buttonView.getId() == R.id.rf;
            if (rfPassport != null) {
                rfPassport.setVisibility(rfChecked ? View.VISIBLE : View.GONE);
            }
            if (foreignDocument != null) {
                foreignDocument.setVisibility(rfChecked ? View.GONE : View.VISIBLE);
            }
            // Focus moves back to the form, likely so a now-hidden field does not keep it.
            formLayout.requestFocus();
        }
    }

    @Override
    protected boolean validate() {
        // The card tail is validated before the rest of the form. If it returns an error, the
        // message is shown, the other fields are marked via validateSoft, and submission stops.
        if (cardPantailView != null) {
            String s = cardPantailView.validate();
            if (!TextUtils.isEmpty(s)) {
                showValidateError(s);
                formLayout.validateSoft();
                return false;
            }
        }

        return super.validate();
    }

    @Override
    public void sendActionRequest() {

        // Почистим хост на всякий случай
        hostControl = null;

        // Because hostControl is now null, action sends directly and getPermission returns the
        // notification permission instead of the parent's.
        super.sendActionRequest();
    }

    @Override
    public void action() {
        // The parent's action flow is used only while a host control is set; otherwise the request
        // is sent at once.
        if (hostControl != null) {
            super.action();
        } else {
            super.sendActionRequest();
        }
    }

    @Override
    public String getPermission() {
        // With no host control, the permission asked for is POST_NOTIFICATIONS, paired with the
        // perm_enter denial text below.
        if (hostControl != null) {
            return super.getPermission();
        } else {
            return Manifest.permission.POST_NOTIFICATIONS;
        }
    }

    @Override
    public int getDeniedText() {
        if (hostControl != null) {
            return super.getDeniedText();
        } else {
            return R.string.perm_enter;
        }
    }

    @Override
    protected Request createRequest() {
        // In modes other than BY_CARD the card value is null, so RegisterRequest receives only the
        // form fields.
        return new RegisterRequest(formLayout, cardPantailView == null ? null : cardPantailView.getValue());
    }

    /**
     * Переопределяем поведение кнопки назад для одно-продуктового банка.
     */
    @Override
    public boolean customBackBehaviour() {
        return oneProductBackBehaviour();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The choice is saved only in passport mode. It is derived from visibility, which
        // onCheckedChanged keeps in step with the checked button.
        if (foreignDocument != null) {
            boolean foreignChecked = foreignDocument.getVisibility() == View.VISIBLE;
            outState.putBoolean(FOREIGN_CHECKED, foreignChecked);
        }
    }

    protected void goToTheNextFragment(Bundle resultData) {
        if ((BaseActivity) getActivity() != null) {

            // The parsed registration outcome is stored under "json/register". An outer
            // registration goes straight to login setup. An inner one either recovers the login
            // first or also goes to login setup.
            RegistrationType registrationType = resultData.getParcelable("json/register");
            if (!registrationType.isOuterRegistration()) {
                if (registrationType.isRecoverLogin()) {
                    // RecoverListener handles this second request's response and continues to
                    // password change.
                    sendRequest(new RecoverLoginRequest().addListener(new RecoverListener(this)));
                } else {
                    goToRegistrationSetLoginFragment(resultData);
                }
            } else {
                goToRegistrationSetLoginFragment(resultData);
            }
        }
    }

    private void goToRegistrationSetLoginFragment(Bundle resultData) {
        // The server result bundle is reused as the next fragment's arguments, with the current
        // mode added.
        Fragment fragment = new RegistrationSetLoginFragment();
        resultData.putInt(FORM_TYPE, getFormTape());
        fragment.setArguments(resultData);
        innerClick(fragment);
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new FormRequestListener(this);
    }

    /**
     * Passes a successful registration response back to the fragment so the next screen can be
     * chosen.
     */
    protected static class FormRequestListener extends OverContentRequestListener<RegistrationFormFragment> {

        FormRequestListener(RegistrationFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.goToTheNextFragment(resultData);
        }
    }

    /**
     * Handles the login-recovery response; when "json/recoverLogin" is empty or missing, nothing
     * happens and the user stays on this screen.
     */
    protected static class RecoverListener extends OverContentRequestListener<RegistrationFormFragment> {
        RecoverListener(RegistrationFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            String login = resultData.getString("json/recoverLogin");
            if (!TextUtils.isEmpty(login)) {
                fragment.goToChangePassword(login);
            }
        }
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
        // The client-not-found code gets its own dialog with a contacts button and is reported as
        // handled by returning true. Every other error is logged to analytics and passed to the
        // parent handler.
        if (ex.getErrorCode() == ErrorHandler.REG_CLIENT_NOT_FOUND) {
            SelfRegistrationAnalyticEvent.sendEvent(getFormTape(), false, getString(R.string.registration_client_not_found));
            SimpleDialogFragment.createBuilder(this)
                    .setAppTitle()
                    .setMessage(R.string.registration_client_not_found)
                    .setPositiveButtonText(R.string.contacts)
                    .setTargetFragment(this, CONTACT_BTN)
                    .show();
            return true;
        }
        SelfRegistrationAnalyticEvent.sendEvent(getFormTape(), false, ex.getMessage());
        return super.showCustomErrorDialog(ex, request, typeListener);
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle data) {
        // Only the contacts dialog's code is handled here; it opens ContactsFragment inside the
        // current flow.
        if (requestCode == CONTACT_BTN) {
            innerClick(new ContactsFragment());
            return true;
        }
        return super.onPositiveButtonClicked(requestCode, data);
    }

    private Field getPassportField() {
        // The passport and foreign-document fields differ only in label and in the sixth argument
        // to newTextbox.
        return Field.newTextbox("passport", R.string.registration_passport_field, R.string.empty, null, false, true, true);
    }

    private Field getForeignDocumentField() {
        return Field.newTextbox("passport", R.string.registration_document_field, R.string.empty, null, false, false, true);
    }

    private Field getAccField() {
        Field field = Field.newTextbox("accNumber", R.string.registration_acc_field, R.string.registration_acc_field_hint, null, false, true, true);
        field.addValidator(ValidatorUtils.getAccountValidator(getContext(), true));
        return field;
    }

    private Field getNameField() {
        Field field = Field.newTextbox("fio", R.string.registration_fio_field, R.string.empty, null, false, false, true);
        field.addValidator(Validator.maxLength(160));
        // Checks that the trimmed name has at least one inner space. For example, "Ivan" or " Ivan
        // " fails, while "Ivan Petrov" passes. The length limit is 160 characters.
        field.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, getString(R.string.check_value)) {
            @Override
            protected String specificValidate(String value) {
                return value.trim().contains(" ") ? null : getMessage();
            }
        });
        return field;
    }

    private Field getKeywordField() {
        // The keyword field is required and has no further format check.
        return Field.newTextbox("keyword", R.string.registration_keyword_field, R.string.empty, null).setRequired(true);
    }

    private Field getPhoneField() {
        return Field.newPhone("phone", R.string.registration_phone_field, true);
    }

    private Field getEmailField() {
        Field field = Field.newTextbox("email", R.string.registration_email_field, R.string.empty, null).setRequired(true);
        field.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, getString(R.string.check_value)) {
            @Override
            protected String specificValidate(String data) {
                Pattern p = Patterns.EMAIL_ADDRESS;
                Matcher m = p.matcher(data);

                if (m.matches()) {
                    return null;
                }

                return getMessage();
            }
        });
        return field;
    }

    @Override
    public void onScreenView() {
        // The analytics screen name comes from the current mode via getFormTape.
        Analytics.onScreenView(AnalyticsUtils.getNameByRegType(getFormTape()), "registration");
    }

    /**
     * Restricts the int parameters annotated with TypeMode to the four mode constants at compile
     * time.
     */
    @IntDef({BY_ACC, BY_CARD, BY_LOGIN, BY_PASSPORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeMode {
    }

    /**
     * Maps each mode constant to its analytics screen name.
     */
    public enum RegistrationTypeMode {
        LOGIN(BY_LOGIN, "screen_reg_login"),
        CARD(BY_CARD, "screen_reg_card"),
        PASSPORT(BY_PASSPORT, "screen_reg_passport"),
        ACC(BY_ACC, "screen_reg_account");

        private int typeMode;
        private String analyticName;

        RegistrationTypeMode(@TypeMode int typeMode, String analyticName) {
            this.typeMode = typeMode;
            this.analyticName = analyticName;
        }

        public int getTypeMode() {
            return typeMode;
        }

        public static String getAnalyticName(@TypeMode int typeMode) {
            // Linear search over the four entries; a value matching no mode returns null.
            for (RegistrationTypeMode registrationTypeMode : RegistrationTypeMode.values()) {
                if (typeMode == registrationTypeMode.typeMode) {
                    return registrationTypeMode.analyticName;
                }
            }
            return null;
        }
    }

    private int getFormTape() {
        // Falls back to BY_LOGIN when the fragment has no arguments.
        return getArguments() != null ? getArguments().getInt(RegistrationFormFragment.FORM_TYPE) : BY_LOGIN;
    }

    private void goToChangePassword(String login) {
        // Stores the recovered login in preferences under "fragment_login" before showing password
        // change, which is built from this fragment's own arguments.
        FakturaApp.getPrefs().edit().putString("fragment_login", login).apply();
        replaceLastFragment(ChangePasswordFragment.fromRegistration(getArguments()));
    }

}

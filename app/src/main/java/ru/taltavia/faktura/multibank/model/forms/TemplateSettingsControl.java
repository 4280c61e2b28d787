/*
 * A form control for saving a payment as a template, with a name, an optional SMS code and an
 * autopay schedule. setTemplate or setCreatedNewTemplate supply the serviceSettings object and the
 * EnabledSettings permissions. setDefValue then pushes their values into the child controls, and
 * updateSettings shows or hides those controls from the checkbox state and the permissions.
 * Clicking the autopay row opens RegularPayFragment, which reports back through setAutoPaySettings
 * and setFsgInfo. The child fields assigned in findViews must exist before any of these setters
 * run, because every one of them dereferences those fields.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AutoPay;
import ru.taltavia.faktura.multibank.model.NextAutoPayments;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.regular_pay_fragment.RegularPayFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Implements AutoPaySettings because RegularPayFragment is given this control's fragment as its
 * target and pushes the edited schedule back through that interface.
 */
public class TemplateSettingsControl extends ValidateControl implements View.OnClickListener, RegularPayFragment.AutoPaySettings {

    private View autopayView;
    private TextView autoNextPayment;
    private TextView autopayState;
    private View saveAsTemplateBtn;

    private EnabledSettings settings;
    private TemplateServiceSettings serviceSettings;
    private CheckboxControl isCreateTemplate;
    private TextboxControl templateName;
    private TextboxControl smsCode;
    private TextView smsCodeHint;
    private String smsCodeNumber;
    /**
     * When true, updateSettings still changes visibility but never moves focus. It is held true
     * while values are filled in programmatically.
     */
    private boolean ignoreRequestFocus;
    /**
     * A nullable Boolean, where null means not known. It is copied into serviceSettings just
     * before the schedule editor opens.
     */
    private Boolean fsgAmountPayment;
    /**
     * Only the first constructor sets this. Instances inflated from XML keep false, so their save
     * button can still show.
     */
    private boolean isFps;

    public TemplateSettingsControl(Context context, boolean isFps) {
        super(context);
        this.isFps = isFps;
    }

    public TemplateSettingsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateSettingsControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmsCodeNumber(String smsCodeNumber) {
        this.smsCodeNumber = smsCodeNumber;
    }

    public void setTemplate(Template template) {
        ignoreRequestFocus = true;
        serviceSettings = TemplateServiceSettings.fromTemplate(template);
        // Hiding the checkbox makes editSettingsEnabled true whatever its checked state, so an
        // existing template always shows its editing fields.
        isCreateTemplate.setVisibility(GONE);

        settings = template.getSettings();
        setDefValue(null);
        updateSettings();
        ignoreRequestFocus = false;
        fsgAmountPayment = template.getFsgAmountPayment();
    }

    /**
     * value becomes the checkbox default. A new template may only be renamed, so updateSettings
     * hides the autopay row and onClick ignores taps on it.
     */
    public void setCreatedNewTemplate(String value, @Nullable TemplateServiceSettings serviceSettings) {
        ignoreRequestFocus = true;
        this.serviceSettings = serviceSettings != null ? serviceSettings : new TemplateServiceSettings();
        settings = new EnabledSettings() {
            @Override
            public boolean isCanChangeName() {
                return true;
            }

            @Override
            public boolean isCanChangeSchedule() {
                return false;
            }

            @Override
            public boolean isCanChangeSmsCode() {
                return false;
            }
        };
        setDefValue(value);
        updateSettings();
        ignoreRequestFocus = false;
    }

    /**
     * Focus is judged only by the two text children, because the checkbox and autopay row take no
     * typed input.
     */
    @Override
    protected boolean isChildrenFocused() {
        return templateName.isChildrenFocused() || smsCode.isChildrenFocused();
    }

    @Override
    protected boolean isChildrenFocusable() {
        return templateName.isChildrenFocusable() || smsCode.isChildrenFocusable();
    }

    @Override
    protected int getLayout() {
        return R.layout.form_template_settings;
    }

    @Override
    protected void findViews() {
        final Context context = getContext();

        name = null;
        isCreateTemplate = (CheckboxControl) findViewById(R.id.is_create_template);
        // Each toggle of the checkbox reruns updateSettings to show or collapse the editing
        // fields.
        isCreateTemplate.setCallable(this::updateSettings);

        saveAsTemplateBtn = findViewById(R.id.save_btn);
        // The click is forwarded only when the host is a PaymentFragment; with any other host it
        // is dropped.
        saveAsTemplateBtn.setOnClickListener(view -> {
            if (fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).onClick(saveAsTemplateBtn);
            }
        });

        templateName = (TextboxControl) findViewById(R.id.created_template_name);
        templateName.setCallable(() -> templateName.trim());

        smsCode = (TextboxControl) findViewById(R.id.sms_code);
        smsCode.hideErrorHard().addValidator(ValidatorUtils.getSmsCodeValidator(context));
        smsCodeHint = (TextView) findViewById(R.id.sms_code_hint);
        // Runs on each change and from trimNames and setDefValue. It trims the code and rebuilds
        // the hint; with an empty code, the R.string.sms_code text fills the hint in its place.
        smsCode.setCallable(() -> {
            smsCode.trim();
            String text = smsCode.getValue();
            smsCodeHint.setText(context.getString(
                    R.string.sms_code_hint,
                    smsCodeNumber == null ? "" : smsCodeNumber,
                    TextUtils.isEmpty(text) ? context.getString(R.string.sms_code) : text)
            );
        });

        autopayView = findViewById(R.id.autopay);
        autopayView.setOnClickListener(this);
        autopayState = (TextView) autopayView.findViewById(R.id.state);
        autoNextPayment = (TextView) autopayView.findViewById(R.id.next_payment);
    }

    @Override
    public void onClick(View v) {
        // Copies the latest fsg flag into serviceSettings first, so the editor starts from it.
        // This view's id becomes the request code for the target-fragment result.
        if (settings != null && settings.isCanChangeSchedule()) {
            serviceSettings.setFsgAmountPayment(fsgAmountPayment);
            Fragment f = RegularPayFragment.newInstance(serviceSettings);
            f.setTargetFragment(fragment, getId());
            fragment.innerClick(f);
        }
    }

    private boolean editSettingsEnabled() {
        // Editing is on when the box is checked or when it is hidden for an existing template.
        return isCreateTemplate.isChecked() || isCreateTemplate.getVisibility() == GONE;
    }

    private void updateSettings() {
        if (editSettingsEnabled()) {
            // Logged on every call that reaches this branch, including refreshes from setTemplate
            // and setCreatedNewTemplate.
            Analytics.logEventWithInfo("save_as_templates", fragment != null ? fragment.getClass().getSimpleName() : "not defined");
            templateName.setVisibility(VISIBLE);
            boolean canChangeName = settings != null && settings.isCanChangeName();
            templateName.setReadOnly(!canChangeName);

            // A templateId of 0 means the template is not saved yet. Once it is saved, or in FPS
            // mode, the separate save button is hidden.
            final boolean templateCreated = serviceSettings != null && serviceSettings.getTemplateId() != 0;
            saveAsTemplateBtn.setVisibility(templateCreated || isFps ? GONE : VISIBLE);

            final boolean smsCodeReadonly = settings == null || !settings.isCanChangeSmsCode();
            // Hidden only when the code is both locked and empty. For example, a new template with
            // no code hides it, while a locked template with code 1234 shows it read-only.
            final boolean showSmsCodeControl = !(smsCodeReadonly && TextUtils.isEmpty(smsCode.defValue));
            smsCode.setVisibility(showSmsCodeControl ? VISIBLE : GONE);
            smsCodeHint.setVisibility(showSmsCodeControl ? VISIBLE : GONE);
            if (showSmsCodeControl) {
                smsCode.setReadOnly(smsCodeReadonly);
            }

            // Here null settings counts as permission granted. For the name and the SMS code, null
            // means locked.
            boolean canChangeSchedule = settings == null || settings.isCanChangeSchedule();
            autopayView.setVisibility(canChangeSchedule ? VISIBLE : GONE);
            if (!ignoreRequestFocus) {
                // The name takes focus before the SMS code. For an unsaved template, the save
                // button is also passed to requestChildFocus.
                if (!templateName.isReadOnly()) {
                    templateName.requestFocus();
                    if (!templateCreated) {
                        requestChildFocus(templateName, saveAsTemplateBtn);
                    }
                } else if (!smsCode.isReadOnly()) {
                    smsCode.requestFocus();
                }
            }
        } else {
            templateName.setVisibility(GONE);
            saveAsTemplateBtn.setVisibility(GONE);
            smsCode.setVisibility(GONE);
            smsCodeHint.setVisibility(GONE);
            autopayView.setVisibility(GONE);

            // When collapsed, focus moves to the enclosing FormLayout and the keyboard is hidden,
            // so no keyboard is left open for fields that are now hidden.
            ViewParent parent = getParent();
            if (parent instanceof FormLayout) {
                ((FormLayout) parent).requestFocus();
            }

            UiUtils.hideKeyboard(UiUtils.getActivity(getContext()));
        }
    }

    private void updateNextAutoPayments() {
        // Text stays null when no settings exist. With settings, an inactive autopay shows the
        // detail prompt, and an active one shows the next payment or its message. An active one
        // whose payment data is still missing shows a single space.
        String text = null;
        if (serviceSettings != null) {
            if (!serviceSettings.isAutoPayActive()) {
                text = getContext().getString(R.string.autopay_detail);
            } else if (serviceSettings.getNextAutoPayments() != null) {
                text = serviceSettings.getNextAutoPayments().getNextPaymentOrMessage(getContext());
            } else {
                text = " ";
            }
        }
        autoNextPayment.setText(text);
    }

    public void setNextAutoPayments(NextAutoPayments nextAutoPayments) {
        // Fills the data only once. Later calls are ignored once serviceSettings already holds
        // next payments.
        if (serviceSettings != null && serviceSettings.getNextAutoPayments() == null) {
            serviceSettings.setNextAutoPayments(nextAutoPayments);
            updateNextAutoPayments();
        }
    }

    public void trimNames() {
        // Invokes each child's change callback directly, which trims the value and, for the SMS
        // code, refreshes the hint.
        templateName.callable.methodToPass();
        smsCode.callable.methodToPass();
    }

    @Nullable
    public String getTemplateName() {
        // Depends on the checkbox's checked state rather than on editSettingsEnabled, so a hidden
        // checkbox gives a name only if it is also checked.
        return getVisibility() == VISIBLE && isCreateTemplate.isChecked() ? templateName.getValue() : null;
    }

    public String isCreatedTemplateValue() {
        return isCreateTemplate.getValue();
    }

    @Nullable
    public TemplateServiceSettings getTemplateServiceSettings() {
        if (serviceSettings == null) {
            return null;
        }
        // Writes the current field values into the held object and returns that same instance, so
        // callers and saved state share it.
        serviceSettings.setName(templateName.getValue());
        serviceSettings.setSmsCode(smsCode.getValue());
        return serviceSettings;
    }

    @Override
    @Nullable
    public String getValue()    {
        return null;
    }

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    public void setAutoPaySettings(AutoPay autoPaySettings) {
        // Ignored when there are no settings. Otherwise it updates the enabled or disabled label
        // and the next-payment line together.
        if (serviceSettings != null) {
            serviceSettings.setAutoPay(autoPaySettings);
            autopayState.setText(serviceSettings.isAutoPayActive() ? R.string.autopay_enabled : R.string.autopay_disabled);
            updateNextAutoPayments();
        }
    }

    @Override
    public void setFsgInfo(Boolean fsgAmountPayment) {
        if (serviceSettings != null) {
            // Stored both in serviceSettings and in the field, so the next onClick passes the same
            // flag on again.
            serviceSettings.setFsgAmountPayment(fsgAmountPayment);
            this.fsgAmountPayment = fsgAmountPayment;
            updateNextAutoPayments();
        }
    }

    @Nullable
    public Boolean getFsgAmountPayment() {
        return serviceSettings == null ? null : serviceSettings.getFsgAmountPayment();
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
    }

    @Override
    public void setDefValue(String def) {
        // Returns before any child is touched. setTemplate and setCreatedNewTemplate therefore
        // assign serviceSettings before calling this.
        if (serviceSettings == null) {
            return;
        }
        // Setting the default values triggers change callbacks, which call updateSettings();
        // suppressing focus here keeps restoring defaults from moving focus or popping the
        // keyboard. The flag is restored to its previous value afterwards, so a caller that set
        // it before calling this (setTemplate, setCreatedNewTemplate) keeps it set.
        final boolean previousIgnoreRequestFocus = ignoreRequestFocus;
        ignoreRequestFocus = true;
        isCreateTemplate.setDefValue(def);
        templateName.setDefValue(serviceSettings.getName());
        smsCode.setDefValue(serviceSettings.getSmsCode());

        setAutoPaySettings(serviceSettings.getAutoPay());
        ignoreRequestFocus = previousIgnoreRequestFocus;
        // Runs after the flag is restored, so the SMS hint text reflects the restored code and
        // phone number.
        smsCode.callable.methodToPass();
    }

    @Override
    public boolean validate() {
        // Passes at once when the fields are collapsed. Otherwise both the name and the SMS code
        // must pass their validators.
        return !editSettingsEnabled() || (templateName.validate() && smsCode.validate());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = getViewSuperState();
        final TemplateSavedState ss = new TemplateSavedState(superState);
        ss.value = isCreateTemplate.getValue();
        // Goes through getTemplateServiceSettings, so the parcel holds the name and code as
        // currently typed.
        ss.serviceSettings = getTemplateServiceSettings();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof TemplateSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        TemplateSavedState ss = (TemplateSavedState) state;
        // Only defValue and serviceSettings are restored here. The child controls and their
        // visibility are not refreshed in this method.
        defValue = ss.value;
        serviceSettings = ss.serviceSettings;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Adds the service settings to the base saved state. Base fields are written and read first,
     * then the parcelable, and the two orders must match.
     */
    protected static class TemplateSavedState extends ValidateControl.SavedState {
        private TemplateServiceSettings serviceSettings;

        TemplateSavedState(Parcelable superState) {
            super(superState);
        }

        private TemplateSavedState(Parcel in) {
            super(in);
            this.serviceSettings = in.readParcelable(TemplateServiceSettings.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(serviceSettings, flags);
        }

        public static final Creator<TemplateSavedState> CREATOR = new Creator<TemplateSavedState>() {

            public TemplateSavedState createFromParcel(Parcel in) {
                return new TemplateSavedState(in);
            }

            public TemplateSavedState[] newArray(int size) {
                return new TemplateSavedState[size];
            }
        };
    }

    /**
     * Three independent permission flags read by updateSettings and onClick. A null instance is
     * read differently per flag, as noted in updateSettings.
     */
    public interface EnabledSettings {
        boolean isCanChangeName();
        boolean isCanChangeSchedule();
        boolean isCanChangeSmsCode();
    }
}

/*
 * Combines two text boxes, a city code and a phone number, into one form field whose value is
 * "code#phone". Validators from the field and from addValidator are copied to both children. The
 * children's own errors are hidden, and a single message is shown in the shared common_error view.
 * The children call back through methodToPass when their error state changes.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;

public class CityPhoneControl extends ValidateControl implements Callable,
        CreditFormLayout.ContainerFields {
    private TextboxControl codeView;
    private TextboxControl phoneView;
    /**
     * When set, leaving both parts empty passes validation.
     */
    private boolean isNotRequiredField = false;

    public CityPhoneControl(Context context) {
        super(context);
    }

    public CityPhoneControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityPhoneControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsNotRequiredField(boolean isNotRequiredField) {
        this.isNotRequiredField = isNotRequiredField;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_city_phone;
    }

    @Override
    protected void findViews() {
        codeView = findViewById(R.id.code);
        codeView.setCallable(this);
        phoneView = findViewById(R.id.phone);
        // The phone box's own error display is suppressed, so errors show only in the shared view.
        phoneView.hideErrorHard();
        phoneView.setCallable(this);
        error = findViewById(R.id.common_error);
        // Clearing divider keeps the parent class from using a divider for this control.
        divider = null;
    }

    @Override
    public void showNotNecessaryHint() {
        if (codeView != null) {
            codeView.showNotNecessaryHint();
        }
        if (phoneView != null) {
            phoneView.showNotNecessaryHint();
        }
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        // Validators gathered by super.setField are added to each child, so each part is checked
        // on its own.
        if (validators != null) {
            codeView.validators.addAll(validators);
            phoneView.validators.addAll(validators);
        }
    }

    @Override
    public void addValidator(Validator validator) {
        super.addValidator(validator);
        codeView.addValidator(validator);
        phoneView.addValidator(validator);
    }

    public void setReqKeys(String codePay, String reqKey) {
        codeView.setReqKey(codePay);
        phoneView.setReqKey(reqKey);
    }

    @Override
    public String getValue() {
        // Example: code "495" and phone "1234567" give "495#1234567".
        return codeView.getValue() + "#" + phoneView.getValue();
    }

    @Override
    public void setDefValue(String value) {
        // "495#1234567" splits into both parts. "495" sets the code and gives the phone null.
        // Empty input clears both. String.split drops trailing empty parts, so "495#" also leaves
        // the phone null.
        String[] split = TextUtils.isEmpty(value) ? null : value.split("#");
        codeView.setNewDefValue(split != null && split.length > 0 ? split[0] : null);
        phoneView.setNewDefValue(split != null && split.length > 1 ? split[1] : null);
    }

    @Override
    public boolean validate() {
        // The code is checked before the phone, and only the first failure is reported. The
        // child's own error is hidden so the message appears once.
        if (isNotRequiredField && TextUtils.isEmpty(codeView.getValue())
                && TextUtils.isEmpty(phoneView.getValue())) {
            hideError();
            return true;
        } else if (!codeView.validate()) {
            showError(getContext().getString(R.string.loan_city_code_error));
            codeView.hideError();
            return false;
        } else if (!phoneView.validate()) {
            showError(getContext().getString(R.string.loan_city_phone_number_error));
            phoneView.hideError();
            return false;
        }
        hideError();
        return true;
    }

    @Override
    public void methodToPass() {
        boolean hasError = false;
        if (codeView.hasError()) {
            showError(getContext().getString(R.string.loan_city_code_error));
            hasError = true;
        }
        codeView.hideError();

        if (!hasError) {
            if (phoneView.hasError()) {
                showError(getContext().getString(R.string.loan_city_phone_number_error));
                hasError = true;
            }
        }
        phoneView.hideError();

        if (!hasError) {
            hideError();
        }
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        codeView.setReadOnly(readOnly);
        phoneView.setReadOnly(readOnly);
    }

    @Override
    protected boolean isReadOnly() {
        // Only the code box is consulted, since setReadOnly always sets both boxes alike.
        return codeView.isReadOnly();
    }

    @Override
    public List<ValidateControl> getControls() {
        List<ValidateControl> controls = new ArrayList<>(2);
        controls.add(codeView);
        controls.add(phoneView);
        return controls;
    }
}

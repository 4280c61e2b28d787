/*
 * Composite control pairing a phone MaskControl with an operator combobox. When the phone becomes
 * fully filled and valid, afterTextChanged asks the host fragment, through IGetOperator, to look
 * up the operator. It also shows progress and disables the phone field. setRequestData,
 * setRequestError or cancelRequest must then be called to re-enable the phone and hide the
 * progress. The stored value has the form "phone#operator": setDefValue reads it and
 * getFakeServerValue produces it, while getValue returns the operator alone.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;
import ru.taltavia.faktura.multibank.model.CityService;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

public class MobileServiceControl extends ValidateControl implements OverViewRequestListener.IView, TextWatcher {

    private VipProgressBar progressBar;
    private MaskControl phone;
    private ComboboxControl operator;

    public MobileServiceControl(Context context) {
        super(context);
    }

    public MobileServiceControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileServiceControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_mobile_operator;
    }

    @Override
    protected void findViews() {
        phone = findViewById(R.id.phone);
        phone.getEditText().addTextChangedListener(this);
        operator = findViewById(R.id.operator);

        // The phone field is configured here in code rather than from a server Field, and the
        // operator is always required.
        phone.setField(Field.newPhone(null, R.string.phone_number, true));
        operator.addValidator(Validator.REQUIRED_VALIDATOR);

        progressBar = findViewById(R.id.progress_in_field);
    }

    @Override
    public void cancelRequest() {
        phone.setEnabled();
        progressBar.setVisibility(GONE);
    }

    public ComboboxControl getOperator() {
        return operator;
    }

    @Override
    public void setRequestData(String data) {
        phone.setEnabled();
        progressBar.setVisibility(GONE);
        // An empty answer is treated as a failed lookup and routed to setRequestError.
        if (TextUtils.isEmpty(data)) {
            setRequestError(getContext().getString(R.string.operator_defining_is_failed));
        } else
            operator.setDefValue(data);
    }

    @Override
    public void setRequestError(String error) {
        phone.setEnabled();
        progressBar.setVisibility(GONE);
        // Resets the operator choice via setNewDefValue(0) and clears its error so only this
        // control's message shows.
        operator.setNewDefValue(0);
        operator.hideError();
        showError(error);
    }

    @Override
    public void afterTextChanged(Editable e) {
        // All four conditions must hold: the phone is editable, its mask is fully filled, it
        // validates, and the host fragment implements IGetOperator. Disabling the phone blocks
        // further edits until a reply arrives, and the control's view id is passed so the reply
        // can be routed back.
        if (!phone.isReadOnly() && phone.isRawTextFillForValidate() && phone.validate() && fragment instanceof IGetOperator) {
            progressBar.setVisibility(VISIBLE);
            ((IGetOperator) fragment).phoneChanged(getPhoneValue(), getId());
            phone.setDisabled();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public ValidateControl setFragment(DataDroidFragment fragment) {
        this.fragment = fragment;
        phone.setFragment(fragment);
        operator.setFragment(fragment);
        return this;
    }

    public void setServices(List<CityService> data) {
        operator.validateLoadedData(data);
    }

    public void setPhone(String defValue) {
        phone.setDefValue(defValue);
    }

    @Override
    public String getValue() {
        return operator.getValue();
    }

    public String getPhoneValue() {
        return phone.getValue();
    }

    @Override
    public void setDefValue(String def) {
        // Example: "9123456789#12" sets the phone to "9123456789" and the operator to "12"; a
        // value without '#' sets only the phone, and an empty or null value resets both to null.
        String[] values = TextUtils.isEmpty(def) ? null : def.split("#");
        phone.setNewDefValue(values != null && values.length > 0 ? values[0] : null);
        operator.setNewDefValue(values != null && values.length > 1 ? values[1] : null);
    }

    @Override
    protected String getFakeServerValue() {
        return phone.getValue() + "#" + operator.getValue();
    }

    @Override
    public boolean validate() {
        // Short-circuits: the operator is validated, and shows errors, only when the phone passes.
        return phone.validate() && operator.validate();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        phone.setReadOnly(readOnly);
        operator.setReadOnly(readOnly);
    }

    @Override
    protected boolean isReadOnly() {
        // Read-only state is taken from the phone, since setReadOnly sets both children alike.
        return phone.isReadOnly();
    }

    public void hidePersonBtn() {
        phone.hidePersonBtn();
    }

    public interface IGetOperator {
        void phoneChanged(String phoneNumber, int idControl);
    }
}

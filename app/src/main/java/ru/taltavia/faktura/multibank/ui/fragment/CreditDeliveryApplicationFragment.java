/*
 * Shows a form for choosing how a credit card is delivered, to a bank branch picked by city or by
 * mail to an address, behind a required agreement checkbox, and then submits that choice.
 * requestData reads the application from the arguments and either restores the saved form or
 * fetches it. FormRequestListener stores the fetched form and calls checkForm. createForm then
 * adds a branch control and an address control according to the delivery modes the form allows,
 * and the radio group toggles which of them is visible. When the fragment was opened with the
 * send-request flag, a main-variant request goes first and its listener then sends the delivery
 * request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCityFilialsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditDeliveryFormApplication;
import ru.taltavia.faktura.multibank.model.forms.AddressControl;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class CreditDeliveryApplicationFragment extends FormFragment implements
        RadioGroup.OnCheckedChangeListener, SelectDepartmentControl.GetDepartments, CompoundButton.OnCheckedChangeListener {

    /**
     * Argument keys set only by newInstanceFromVariants and read in createRequest and
     * getVerifyListener.
     */
    private static final String ID = "id";
    private static final String VARIANT_ID = "variant_id";
    private static final String IS_NEED_SEND_REQUEST = "is_need_send_request";

    private static final String PRODUCT = "arg_doc_prod";

    private CreditDeliveryFormApplication form;
    private SelectDepartmentControl departmentControl;
    private AddressControl addressControl;
    private CreditApplication application;

    public static Fragment newInstance(CreditApplication product) {
        CreditDeliveryApplicationFragment fragment = new CreditDeliveryApplicationFragment();

        Bundle data = new Bundle();
        data.putParcelable(PRODUCT, product);
        fragment.setArguments(data);

        return fragment;
    }

    /**
     * Adds the variant keys to the bundle that newInstance created. putLong unboxes id and
     * variantId, so passing null for either throws a NullPointerException.
     */
    public static Fragment newInstanceFromVariants(CreditApplication product, boolean isNeedSendRequestSetMainVariant, Long id, Long variantId) {
        Fragment fragment = newInstance(product);

        Bundle data = fragment.getArguments();

        data.putBoolean(IS_NEED_SEND_REQUEST, isNeedSendRequestSetMainVariant);
        data.putLong(VARIANT_ID, variantId);
        data.putLong(ID, id);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.loan_credit_card);
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        Bundle data = getArguments();
        // application is null when no arguments were set, and createForm then shows the no-objects
        // error instead of building controls.
        application = data == null ? null : (CreditApplication) data.getParcelable(PRODUCT);

        // The assignment inside the condition restores the form from saved state. The form is
        // fetched only when there is no saved state or the saved form is null, so a rotation does
        // not fetch it again.
        if (savedInstanceState == null || (form = savedInstanceState.getParcelable("saved_bundle_data")) == null) {
            sendRequest(CreditApplicationActonRequest.getForm().addListener(new FormRequestListener(this)));
        }
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // Stops on a missing application, a form that was never loaded, or a form that fails
        // isValid.
        if (application == null || form == null || !form.isValid()) {
            viewsState.setErrorShow(R.string.no_objects);
            return;
        }

        ru.taltavia.faktura.multibank.ui.view.RadioGroup rg = formLayout.findViewById(R.id.mode);
        rg.setOnCheckedChangeListener(this);

        // The initial selection is the branch option. It switches to mail when the form does not
        // allow FILIAL, for example a form with only ADDRESS ends up on by_mail.
        int resId = R.id.to_office;

        if (form.getDeliveryModes().contains(CreditDeliveryFormApplication.DeliveryMode.FILIAL.name())) {
            departmentControl = new SelectDepartmentControl(getContext());
            // The department field has no name or id, lists the form's cities and is marked
            // required.
            departmentControl.setField(new Field(null, null).setValues(form.getCities()).setRequired());
            departmentControl.setFragment(this);

            formLayout.addToLayout(departmentControl);
        } else {
            resId = R.id.by_mail;

            // With only one delivery mode there is nothing to choose, so the group is hidden. If
            // neither mode is present, no control is added and by_mail is still checked.
            rg.setVisibility(View.GONE);
        }

        if (form.getDeliveryModes().contains(CreditDeliveryFormApplication.DeliveryMode.ADDRESS.name())) {
            addressControl = new AddressControl(getContext());
            addressControl.setFragment(this);
            addressControl.setAddress(form.getAddress());

            formLayout.addToLayout(addressControl);
        } else {
            rg.setVisibility(View.GONE);
        }

        rg.check(resId);

        // The agreement checkbox reports changes to this fragment's CompoundButton listener, which
        // keeps the submit button in step with it.
        CheckboxControl control = formLayout.addCheckbox(Field.newAgreement(getString(R.string.loan_card_delivery_confirm), null), this);
        control.setListener(this);

        // Starts the button in the checkbox's current state, so submitting requires the agreement
        // to be ticked.
        viewsState.getBtn().setEnabled(control.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        viewsState.getBtn().setEnabled(isChecked);
    }

    @Override
    public void cityChanged(String city, int id) {
        sendRequest(GetCityFilialsRequest.forCreditCardDelivery(BanksHelper.getSelectedBankId(), city)
                .addListener(new GetCityFilialsRequest.GetDepartmentsListener(this, id)));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The visibility changes are wrapped in setUpdating true and false, so both controls
        // switch in one update.
        formLayout.setUpdating(true);
        switch (checkedId) {
            case R.id.by_mail:
                if (departmentControl != null) {
                    departmentControl.setVisibility(View.GONE);
                }

                if (addressControl != null) {
                    addressControl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.to_office:
                if (departmentControl != null) {
                    departmentControl.setVisibility(View.VISIBLE);
                }

                if (addressControl != null) {
                    addressControl.setVisibility(View.GONE);
                }
                break;
        }
        formLayout.setUpdating(false);
    }

    @Override
    protected Request createRequest() {
        Bundle data = getArguments();

        // With the flag set, the main variant is set first, and missing ids fall back to 0.
        // Otherwise the delivery request takes its value only from the control that is visible,
        // and the hidden one sends null; for example, choosing by_mail sends the address and a
        // null department.
        return data != null && data.getBoolean(IS_NEED_SEND_REQUEST, false) ? new SetMainVariantRequest(data.getLong(ID, 0), data.getLong(VARIANT_ID, 0))
                : new DeliveryCreditApplicationRequest(application.getId(), true,
                        departmentControl != null && departmentControl.getVisibility() != View.GONE ? departmentControl.getValue() : null,
                        addressControl != null && addressControl.getVisibility() != View.GONE ? addressControl.getElement() : null);
    }

    @Override
    protected RequestListener getVerifyListener() {
        Bundle data = getArguments();

        // With the flag set, SetMainVarintListener replaces the base verify listener so that the
        // delivery request follows the variant request.
        return data != null && data.getBoolean(IS_NEED_SEND_REQUEST, false) ? new SetMainVarintListener(this) : super.getVerifyListener();
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        // The number of screens popped after confirmation depends on the static flag kept by
        // CreditVariantsAdapter: 2 when it is set, otherwise 3.
        if (CreditVariantsAdapter.getOneMoreStepBack()) {
            return 2;
        }
        return 3;
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.loan_get_credit_success_slow);
    }

    private static class SetMainVarintListener extends InsteadOfContentRequestListener<CreditDeliveryApplicationFragment> {

        SetMainVarintListener(CreditDeliveryApplicationFragment fragment) {
            super(fragment, null);
        }

        /**
         * Runs after the main variant is set. It builds the same delivery request as
         * createRequest's second branch, reading the controls' visibility at that moment, and
         * attaches a confirmation listener.
         */
        @Override
        public void setBundle(Bundle data) {
            fragment.sendRequest(new DeliveryCreditApplicationRequest(fragment.application.getId(), true,
                    fragment.departmentControl != null && fragment.departmentControl.getVisibility() != View.GONE ? fragment.departmentControl.getValue() : null,
                    fragment.addressControl != null && fragment.addressControl.getVisibility() != View.GONE ? fragment.addressControl.getElement() : null)
                    .addListener(new ConfirmationRequestListener(fragment)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that requestData reads back, so a recreated fragment reuses the
        // loaded form.
        outState.putParcelable("saved_bundle_data", form);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_credit_card_delivery;
    }

    protected static class FormRequestListener extends InsteadOfContentRequestListener<CreditDeliveryApplicationFragment> {

        FormRequestListener(CreditDeliveryApplicationFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle data) {
            // The form arrives in the response bundle under this key, and checkForm is called only
            // after it is stored.
            fragment.form = data.getParcelable("json/deliveryFormCreditApplication");
            fragment.checkForm();
        }
    }
}

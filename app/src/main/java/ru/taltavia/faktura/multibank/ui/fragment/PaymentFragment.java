package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.IPayRequest;
import ru.taltavia.faktura.multibank.model.ContextType;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.model.FpsSubscriptionForm;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.OrderForm;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragment;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Base of the payment and transfer forms. The screen starts from the "order" argument (a template
 * or an operation to repeat) and from the form parameters: the "fp" argument, or the answer of
 * getFormParamsRequest. The payer's accounts are loaded by the accounts helper; the form is built
 * once both are there. The result of a payment is shown by ConfirmedPaymentFragment.
 */
public abstract class PaymentFragment extends FormFragment implements
        ValidateControl.ChangeEventHost,
        TextboxControl.Host,
        Currency.FormHost,
        AccountsRequestHelper.TemplateHost {

    public static final String ORDER_KEY = "order";
    public static final String FORM_PARAMS_KEY = "fp";

    public FormParams formParams;
    protected Order order;
    protected OrderForm orderForm;
    protected FpsSubscriptionForm fpsSubscriptionForm;
    protected AccountsControl fromAccountField;
    protected AccountsRequestHelper accountsHelper;
    protected TemplateSettingsControl templateSettingsControl;
    private final ArrayList<String> srvCodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            order = args.getParcelable(ORDER_KEY);
            formParams = args.getParcelable(FORM_PARAMS_KEY);
        }
    }

    /**
     * Asks for the form parameters (unless they came with the arguments or the saved state) and for
     * the payer's accounts; checkForm builds the form when both answers are in.
     */
    @Override
    protected void requestData(Bundle savedInstanceState) {
        accountsHelper = getAccountsHelper(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(FORM_PARAMS_KEY)) {
            formParams = savedInstanceState.getParcelable(FORM_PARAMS_KEY);
        }
        if (formParams == null) {
            Request request = getFormParamsRequest();
            if (request != null) {
                sendRequest(request.addListener(new FormParamsListener(this)));
            }
        } else {
            checkFormParams();
        }
        accountsHelper.checkAccounts();
    }

    protected AccountsRequestHelper getAccountsHelper(Bundle arguments) {
        return new AccountsRequestHelper(this, arguments);
    }

    @Nullable
    protected Request getFormParamsRequest() {
        Order.Type type = getOrderType();
        if (type == null) {
            return null;
        }
        return new FormParamsRequest(type, getPfmOperationId(), getTemplateId(), getContextType(),
                null, false, formFragmentViewModel.isGroupPayment());
    }

    /**
     * Takes the parts of the form parameters the screens read.
     */
    protected void checkFormParams() {
        orderForm = formParams == null ? null : formParams.getOrderForm();
        fpsSubscriptionForm = formParams == null ? null : formParams.getFpsSubscriptionForm();
    }

    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        if (templateSettingsControl == null && formParams != null && formParams.isCanSaveTemplate()) {
            templateSettingsControl = new TemplateSettingsControl(getContext(), false);
            templateSettingsControl.setFragment(this);
            formLayout.addToLayout(templateSettingsControl);
            if (order instanceof Template) {
                templateSettingsControl.setTemplate((Template) order);
            }
        }
        checkTemplateSettingsVisibility();
    }

    protected void checkTemplateSettingsVisibility() {
        if (templateSettingsControl != null) {
            templateSettingsControl.setVisibility(formParams != null && formParams.isCanSaveTemplate()
                    ? View.VISIBLE : View.GONE);
        }
    }

    public TemplateSettingsControl getTemplateSettingsControl() {
        return templateSettingsControl;
    }

    /**
     * The template name and "only change the template" flag go with the payment.
     */
    @Override
    public void sendActionRequest() {
        Request request = createRequest();
        if (request == null || requestList.contains(request)) {
            return;
        }
        if (request instanceof IPayRequest && templateSettingsControl != null
                && templateSettingsControl.getVisibility() == View.VISIBLE) {
            ((IPayRequest) request).setParams(templateSettingsControl.getTemplateName(), false,
                    isOnlyChangeParam(), false);
        }
        sendRequest(request.addListener(getVerifyListener()));
    }

    /**
     * A payment's answer opens its result screen (ConfirmPaymentListener).
     */
    @Override
    protected RequestListener getVerifyListener() {
        return new ConfirmPaymentListener(this);
    }

    /**
     * "Save as template" of the template settings: the filled form is sent only to be saved.
     */
    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.save_btn && templateSettingsControl != null) {
            if (!validate()) {
                return;
            }
            Request request = createRequest();
            if (request instanceof IPayRequest) {
                ((IPayRequest) request).setParams(templateSettingsControl.getTemplateName(), true, false, false);
                sendRequest(request.addListener(new AddTemplateListener(this)));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (formParams != null) {
            outState.putParcelable(FORM_PARAMS_KEY, formParams);
        }
        if (accountsHelper != null) {
            accountsHelper.saveState(outState);
        }
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsHelper;
    }

    /**
     * 0 when the accounts are there; otherwise the text id of why there is nothing to pay from.
     */
    @Override
    public void accountsLoaded(int result) {
        if (result == 0) {
            checkForm();
        } else {
            viewsState.setEmptyShow(UtilsKt.getStringFromRemote(result));
        }
    }

    @Override
    public boolean isTemplate() {
        return order instanceof Template;
    }

    /**
     * A template's form shows the pencil to the template's settings in its toolbar.
     */
    @Override
    protected void setToolbarParam(PaymentToolbarParams params) {
        if (params != null && order instanceof Template) {
            params.setTemplate(true);
            params.setTemplate((Template) order);
        }
        super.setToolbarParam(params);
        // The header's back arrow leaves the form, as the back key does.
        view.findViewById(R.id.payBackButton).setOnClickListener(v -> onBackPressed());
    }

    /**
     * The form edits the parameters of a template and pays nothing.
     */
    @Override
    public boolean isOnlyChangeParam() {
        return false;
    }

    @Override
    public boolean stealNextAction(boolean lastControl) {
        return false;
    }

    @Override
    public boolean isUpdatingForm() {
        return formLayout != null && formLayout.isUpdating();
    }

    /**
     * A changed field shows the template settings again (they depend on the filled form).
     */
    @Override
    public void onChangeEvent(String reqKey, boolean force) {
        checkTemplateSettingsVisibility();
    }

    /**
     * The amount typed into the amount field changed.
     */
    @Override
    public void commissionChanged() {
        TextboxControl amount = getAmountControl();
        if (hasCommissionType() && amount != null) {
            onChangeEvent(amount.getReqKey(), true);
        }
    }

    protected boolean hasCommissionType() {
        return false;
    }

    @Nullable
    protected TextboxControl getAmountControl() {
        return null;
    }

    @Override
    public void currencyChange(Currency currency) {
        formLayout.currencyChange(currency);
    }

    public void setFsgAmountPayment(Boolean fsgAmountPayment) {
        if (order != null) {
            order.setFsgAmountPayment(fsgAmountPayment);
        }
    }

    @Nullable
    protected abstract Order.Type getOrderType();

    protected Order.Type getTemplateOrderType() {
        return getOrderType();
    }

    @Nullable
    protected ContextType getContextType() {
        return null;
    }

    protected String getTitleName() {
        return null;
    }

    public String getAnalyticsScreenName() {
        return null;
    }

    protected String getAnalyticsCategory() {
        return null;
    }

    @Nullable
    protected String getTemplateId() {
        return order instanceof Template ? ((Template) order).getId() : null;
    }

    protected long getPfmOperationId() {
        return order == null ? 0 : order.getPfmOperationId();
    }

    protected long getOrderId() {
        return order == null ? 0 : order.getOrderId();
    }

    @Nullable
    protected String getPfmCategoryCode() {
        return formParams == null ? null : formParams.getPfmCategoryCode();
    }

    /**
     * Codes of the extra services the user has chosen to take with this payment.
     */
    protected ArrayList<String> getSrvCodes() {
        return srvCodes;
    }

    /**
     * Puts the form parameters in place and builds the form.
     */
    public static class FormParamsListener extends InsteadOfContentRequestListener<PaymentFragment> {

        public FormParamsListener(PaymentFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.formParams = resultData.getParcelable("saved_bundle_data");
            fragment.checkFormParams();
            fragment.checkForm();
        }
    }

    /**
     * A payment is done: its result screen opens above the form (in a group payment, the next form).
     */
    public static class ConfirmPaymentListener extends OverContentRequestListener<DataDroidFragment> {

        public ConfirmPaymentListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // a payment held for a group payment: the next chosen item's form, after the last the group's list
            if (fragment instanceof FormFragment && ((FormFragment) fragment).formFragmentViewModel.isGroupPayment()) {
                PaymentItem next = ((FormFragment) fragment).formFragmentViewModel.getNextPaymentItem();
                fragment.replaceLastFragment(next != null ? next.getFormFragment() : PreFinalServiceListFragment.newInstance());
                return;
            }
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(resultData, fragment, true), null);
        }
    }

    /**
     * The form was saved as a template.
     */
    protected static class AddTemplateListener extends OverContentRequestListener<PaymentFragment> {

        AddTemplateListener(PaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(resultData, fragment, true), null);
        }
    }
}

/*
 * Builds and submits a budget or customs payment form. createForm lays out fixed fields for the
 * source account, the payee's requisites, the purpose and the amount. It then inserts a
 * server-supplied inner block of payer and payment fields, taken from BudgetForm, just after the
 * payer title. positionInnerForm and countInnerForm record where that block sits and how many
 * views it has, so each rebuild clears it and inserts it again in the same place. A field change
 * sends BudgetRequest.onChangeEvent. Its response, or a "form has been changed" error, carries new
 * FormParams that setInnerForm turns into a fresh inner block. On submit, createRequest sends the
 * whole form when the bank shows other transfers, and otherwise sends only the source account and
 * the amount.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.BudgetRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PayOrderRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.BudgetForm;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.PrefixTextboxControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class BudgetFragment extends SearchRequisitesFragment {

    /**
     * Reason codes for which the document number field stays read-only:
     * isAllowChangeDocumentNumber returns false when the selected reason id equals any of these
     * five strings.
     */
    private static final String ZERO = "0";
    private static final String ZERO_ZERO = "00";
    private static final String TP = "ТП";
    private static final String ZD = "ЗД";
    private static final String BF = "БФ";

    private static final String FROM = "from";
    private static final String AMOUNT = "amount";
    /**
     * Argument key under which newInstance stores the customs flag as a boolean, despite the
     * string's wording.
     */
    private static final String IS_CUSTOM_FREE_TYPE = "type_payment";
    /**
     * When present, getFormParamsRequest builds a self-employed form request instead of the
     * default one.
     */
    private static final String ADDITIONAL_INFO = "additional_info";

    /**
     * Request keys of server-supplied fields that this class looks up or reacts to.
     */
    private static final String REASON_106 = "reason106";
    private static final String NUMBER_108 = "number108";
    private static final String NUMBER_TYPE = "type";
    private static final String PAYEE_KBK = "payeeKbk104";

    /**
     * Limit enforced by the validator on the payee name field.
     */
    private static final int MAX_LENGTH = 160;

    /**
     * onViewCreated and getOrderType both read the flag stored here.
     */
    public static BudgetFragment newInstance(final Boolean is_custom_free) { //false - budget, true - custom free
        final BudgetFragment fragment = new BudgetFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CUSTOM_FREE_TYPE, is_custom_free);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * self-employed
     */
    public static BudgetFragment fromSelfEmployed(final String additionalInfo) {
        // Starts from budget mode and adds the extra info to the same arguments bundle.
        BudgetFragment fragment = newInstance(false);
        Bundle bundle = fragment.getArguments();
        bundle.putString(ADDITIONAL_INFO, additionalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public enum TYPE_PAYMENT {
        BUDGET, CUSTOMS, OLD_VIEW
    }

    /**
     * True when no bank settings are available or the bank does not show other transfers; applied
     * to the payee fields and to every inner form.
     */
    private boolean isReadOnlyForm;
    private BudgetForm budgetForm;
    /**
     * Child index just after the payer title, where the inner block begins.
     */
    private int positionInnerForm;
    /**
     * Number of views in the current inner block, so createInnerForm can remove them before
     * rebuilding; 0 before the first build.
     */
    private int countInnerForm;
    /**
     * Kept so that each rebuild can refresh its prefix from the newest BudgetForm.
     */
    private PrefixTextboxControl purposeControl;
    private TYPE_PAYMENT type_payment;
    /**
     * Set by the reason106 listener; it only affects the document number field when the inner form
     * is next built.
     */
    private boolean isAllowChangeDocumentNumber = false;
    /**
     * Value from the selected bank, sent with the pay request; it is first taken from the order's
     * bank and replaced whenever a bank item is picked.
     */
    private String ks;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments with the flag set give CUSTOMS. Arguments without it, including those from
        // fromSelfEmployed, give BUDGET, because a missing boolean reads as false. No arguments at
        // all give OLD_VIEW.
        if (bundle != null && bundle.getBoolean(IS_CUSTOM_FREE_TYPE)) {
            type_payment = TYPE_PAYMENT.CUSTOMS;
            setTitle(getString(R.string.customs_fee));
        } else if (bundle != null && !bundle.getBoolean(IS_CUSTOM_FREE_TYPE)) {
            type_payment = TYPE_PAYMENT.BUDGET;
        } else {
            type_payment = TYPE_PAYMENT.OLD_VIEW;
        }
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        // Only BUDGET gets the budget title; both CUSTOMS and OLD_VIEW show the customs fee title.
        return new PaymentToolbarParams(
                getString(type_payment == TYPE_PAYMENT.BUDGET ? R.string.budget : R.string.customs_fee),
                null,
                CategoryType.ORGANIZATION.getIcon(),
                R.color.app_green,
                R.color.payment_form_appbar_background_color,
                false,
                null
        );
    }

    @Override
    protected Order.Type getOrderType() {
        // Reads the arguments directly rather than type_payment, so it gives the right type even
        // before onViewCreated has set that field.
        Bundle bundle = BudgetFragment.this.getArguments();
        return bundle != null && bundle.getBoolean(IS_CUSTOM_FREE_TYPE) ? Order.Type.BUDGET_CUSTOM : Order.Type.BUDGET;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.budget);
    }

    @Override
    protected void requestData(final Bundle savedInstanceState) {
        // The button text is set before the base class starts loading data.
        if (formFragmentViewModel.isGroupPayment()) {
            viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
        } else {
            viewsState.setBtnText(R.string.btn_transfer);
        }
        super.requestData(savedInstanceState);
    }

    @Override
    protected void checkFormParams() {
        super.checkFormParams();
        // Refreshes the cached BudgetForm whenever the base class checks the form params; it
        // becomes null when there are no params.
        budgetForm = formParams == null ? null : formParams.getBudgetForm();
    }

    @Override
    protected void createForm() throws NoPayAccountsException {
        // Build order matters: positionInnerForm is captured after the payer title, so the inner
        // block later goes between that title and the purpose field, ahead of the amount field.
        createTitleWithPaymentType();
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox(FROM, R.string.payment_from, AccountComboboxType.P_B_ORG,
                orderForm == null ? null : orderForm.getFrom(), order != null), this);
        fromAccountField.setBigTitle();
        fromAccountField.setOnChangeEvent(true);
        BankSettings generalSettings = BanksHelper.getSelectedBankSettings();
        // With no bank settings, the form is read-only and the account is not limited to 20
        // digits.
        isReadOnlyForm = generalSettings != null ? !generalSettings.isShowOtherTransfers() : true;
        boolean account20only = generalSettings != null ? generalSettings.account20only() : false;
        formLayout.addTitle(R.string.payment_payee);

        formLayout.addAccountTextbox(getAccountField(orderForm == null ? null : orderForm.getToAccNumber(),
                isReadOnlyForm, account20only), account20only);

        BankSelectItem bankSelectItem = null;
        // Pre-fills ks from the order's bank, so a pay request carries it even if the user never
        // touches the bank field.
        if (orderForm != null && ((bankSelectItem = orderForm.getToBank()) != null)) {
            ks = bankSelectItem.getKs();
        }
        formLayout.addAutoComplete(getBankField(isReadOnlyForm), this)
                .updateValue(bankSelectItem)
                .setChangeListener(viewId -> {
                    // The updating flag skips programmatic changes and is held while reading the
                    // selection so nested listeners stay quiet. ks is only replaced when the
                    // selection is a BankSelectItem.
                    if (!formLayout.isUpdating()) {
                        ValidateControl c = (ValidateControl) formLayout.getChildById(viewId);
                        if (c instanceof SearchItemControl) {
                            formLayout.setUpdating(true);
                            ComboboxAdapter.IItem o = ((SearchItemControl) c).getSelectedItem();
                            BankSelectItem item = o instanceof BankSelectItem ? (BankSelectItem) o : null;
                            if (item != null) {
                                ks = item.getKs();
                            }
                            formLayout.setUpdating(false);
                        }
                    }
                });
        formLayout.addTextbox(getInnField(orderForm == null ? null : orderForm.getToInn(), isReadOnlyForm), this);

        formLayout.addTextbox(getNameField(orderForm == null ? null : orderForm.getToName(), isReadOnlyForm));
        kppField = formLayout.addTextbox(getKppField(orderForm == null ? null : orderForm.getToKpp(), isReadOnlyForm));

        // A KBK edit asks the server for a fresh form through onChangeEvent, which may rebuild the
        // inner block.
        formLayout.addAutoComplete(getKBKField(isReadOnlyForm), "recent_search_kbk_set", this)
                .updateValue(orderForm == null ? null : orderForm.getToKbk104())
                .setChangeListener(viewId -> {
                    if (formLayout.isUpdating()) {
                        return;
                    }
                    onChangeEvent(PAYEE_KBK, true);
                });
        formLayout.addAutoComplete(getOKTMOField(isReadOnlyForm), "recent_search_oktmo_set", this)
                .updateValue(orderForm == null ? null : orderForm.getToOktmo105());

        formLayout.addTitle(R.string.payment_payer);
        // Inner block anchor; createInnerForm inserts relative to this index.
        positionInnerForm = formLayout.getChildCount();
        countInnerForm = 0;

        String purpose = orderForm == null ? null : orderForm.getPurpose();
        // The purpose is read-only only when it is pre-filled and the whole form is read-only.
        purposeControl = formLayout.addPrefixTextbox(
                Field.newMemo("purpose", R.string.payment_purpose, 210, true,
                        orderForm == null ? null : purpose).setReadOnly(purpose != null && isReadOnlyForm),
                budgetForm.getPurposePrefix()
        );
        if (FakturaApp.isRazvitistolica()) {
            purposeControl.setTooltip(getString(R.string.payment_purpose_hint));
        }
        addHouseAndUtilityFields(false, isReadOnlyForm);
        formLayout.addTextbox(Field.newTextbox(AMOUNT, R.string.payment_sum, R.string.empty,
                orderForm != null ? orderForm.getSumS() : null, true, true, true));
        // Builds the inner block from the initial params, then sends a FROM change event so the
        // server can return the form for the chosen account.
        createInnerForm();
        onChangeEvent(FROM, true);
    }

    /**
     * Handles a server response: stores the new params, updates the utility default, rebuilds the
     * inner block and leaves the loading state.
     */
    private void setInnerForm(FormParams formParams) {
        this.formParams = formParams;
        budgetForm = this.formParams.getBudgetForm();
        if (budgetForm != null) {
            updateHouseAndUtilityFields(budgetForm.isHouseAndUtilityVisible());
        }
        createInnerForm();
        viewsState.setContentShow();
    }

    /**
     * The default is changed only when the base class returns text for this visibility; null
     * leaves the current value.
     */
    protected void updateHouseAndUtilityFields(boolean isVisible) {
        String defValue = getHouseAndUtilityText(isVisible);
        if (defValue != null) {
            utility.setDefValue(defValue);
        }
    }

    /**
     * Rebuilds the inner block in place. If budgetForm is null, the old block is only removed and
     * countInnerForm ends at 0.
     */
    private void createInnerForm() {
        formLayout.clearForm(positionInnerForm, countInnerForm);
        // Baseline child count; every insertion offset is measured against it.
        int startFormSize = formLayout.getChildCount();
        if (budgetForm != null) {
            budgetForm.setReadOnly(isReadOnlyForm);
            purposeControl.setPrefix(budgetForm.getPurposePrefix()); //получить снова
            try {
                // Inserted in order: payer fields, the payment data title, then the payment
                // fields, each after the views added so far.
                formLayout.createForm(budgetForm.getPayerFields(), this, getPosition(startFormSize));
                formLayout.addTitle(R.string.payment_data, getPosition(startFormSize));
                List<Field> paymentData = budgetForm.getPaymentFields();
                Field typeField = null;
                if (paymentData != null) {
                    for (Field f : paymentData) {
                        // The document number is read-only unless the chosen reason allows
                        // editing. When editing is allowed, its default is cleared to an empty
                        // string.
                        if (f.getReqKey().equals(NUMBER_108)) {
                            if (!isAllowChangeDocumentNumber) {
                                f.setReadOnly(true);
                            } else {
                                f.setDefValue(getString(R.string.empty_string));
                                f.setReadOnly(false);
                            }
                        }

                        if (f.getReqKey().equals(NUMBER_TYPE)) {
                            typeField = f;
                        }
                    }
                }
                // The type field is dropped for BUDGET and CUSTOMS and shown only in OLD_VIEW.
                if (typeField != null && type_payment != TYPE_PAYMENT.OLD_VIEW) {
                    paymentData.remove(typeField);
                }

                formLayout.createForm(paymentData, this, getPosition(startFormSize));

                // The reason listener only records whether the document number may change. The
                // field itself is unlocked on the next rebuild, for example after a server change
                // event.
                ValidateControl vc = formLayout.getValidateControl(REASON_106);
                if (vc != null) {
                    vc.setChangeListener(viewId -> {
                        if (formLayout.isUpdating())
                            return;
                        ValidateControl c = (ValidateControl) formLayout.getChildById(viewId);
                        if (c instanceof ComboboxControl) {
                            formLayout.setUpdating(true);
                            ComboboxAdapter.IItem o = ((ComboboxControl) c).getSelectedItem();
                            SelectItem selectItem = o instanceof SelectItem ? (SelectItem) o : null;
                            isAllowChangeDocumentNumber = isAllowChangeDocumentNumber(selectItem);
                            formLayout.setUpdating(false);
                        }
                    });
                }
            } catch (NoPayAccountsException e) {
                // A missing pay account is only recorded; the utility, pass-on and tax error steps
                // below still run.
                FakturaApp.crashlytics.recordException(e);
            }
            utility.setVisibility(budgetForm.isHouseAndUtilityVisible() ? View.VISIBLE : View.GONE);

            methodToPass();

            // A non-empty professional tax error opens an error screen over the form.
            if (budgetForm.getProfessionalTaxError() != null && !budgetForm.getProfessionalTaxError().isEmpty()) {
                innerClick(ErrorFragment.newInstance(R.drawable.ic_error_info_bank, budgetForm.getProfessionalTaxError(), null));
            }
        }
        // Example: startFormSize 20 and 27 children after the build give countInnerForm 7 for the
        // next clear.
        countInnerForm = formLayout.getChildCount() - startFormSize;
        formLayout.setUpdating(false);
    }

    /**
     * Insertion index for the next inner view. Example: positionInnerForm 10, startFormSize 20 and
     * 23 current children give index 13, right after the three views already inserted.
     */
    private int getPosition(int startFormSize) {
        return positionInnerForm + formLayout.getChildCount() - startFormSize;
    }

    @Override
    protected Request createRequest() {
        // Full form submission needs bank settings that show other transfers. Otherwise only the
        // source account, the sum and the existing order id are sent.
        BankSettings generalSettings = BanksHelper.getSelectedBankSettings();
        TemplateGroupTO template = formFragmentViewModel.getSelectedGroup();
        if (generalSettings != null && generalSettings.isShowOtherTransfers()) {
            return BudgetRequest.pay(formLayout, getTemplateId(), getPfmCategoryCode(),
                    type_payment, ks, formFragmentViewModel.isGroupPayment(),
                    (template == null || template.getId() == null) ? null : template.getId().toString(),
                    formFragmentViewModel.getEditedServiceOrderId()
            );
        } else {
            final String fromValue = formLayout.getValue(FROM);
            final String sumValue = formLayout.getValue(AMOUNT);
            return new PayOrderRequest(fromValue, sumValue, getOrderId(), getTemplateId(), getPfmCategoryCode());
        }
    }

    @Override
    public void onChangeEvent(final String fieldReqKey, final boolean needRequest) {
        // The base handling always runs. The server round trip happens only when requested and
        // after a BudgetForm has been loaded.
        super.onChangeEvent(fieldReqKey, needRequest);
        if (needRequest && budgetForm != null) {
            Request request = BudgetRequest.onChangeEvent(formLayout, fieldReqKey, type_payment);
            request.addListener(new OnChangeEventListener(this));
            sendRequest(request);
        }
    }

    @Override
    protected String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    protected String getInnKey() {
        return "payeeInn";
    }

    @Override
    protected String getKppKey() {
        return "payeeKpp";
    }

    @Override
    protected String getOrgNameKey() {
        return "payeeName";
    }

    /**
     * Passes the change-event response to setInnerForm; it uses the same bundle key as the
     * form-changed error path.
     */
    protected static class OnChangeEventListener extends OverContentRequestListener<BudgetFragment> {

        OnChangeEventListener(final BudgetFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(final Bundle resultData) {
            fragment.setInnerForm((FormParams) resultData.getParcelable("json/formParamsBudgetPayFormChangeEvent"));
        }
    }

    /**
     * Required payee name capped at MAX_LENGTH characters.
     */
    private Field getNameField(final String initValue, boolean isReadOnly) {
        String value = initValue;
        Field field = Field.newTextbox("payeeName", R.string.name_recipient, R.string.name_recipient_hint, value)
                .setRequired(true)
                .setReadOnly(isReadOnly);
        field.addValidator(Validator.maxLength(MAX_LENGTH));
        return field;
    }

    private Field getAccountField(String initValue, boolean isReadOnly, boolean account20only) {
        return Field.newAccountTextboxField(getContext(),
                "payeeAccountNumber",
                R.string.account,
                initValue,
                account20only,
                false,
                isReadOnly);
    }

    private Field getBankField(boolean isReadOnly) {
        return Field.newTextbox("payeeBankId", R.string.account_props_bank, R.string.bank_hint, null)
                .setRequired(true)
                .setReadOnly(isReadOnly);
    }

    /**
     * Digit-only INN with both the budget INN check and the double-zero prefix check.
     */
    private Field getInnField(final String initValue, final boolean isReadOnly) {
        String key = getInnKey();
        Field field = Field.newTextbox(key, R.string.account_props_inn_short, R.string.empty, initValue)
                .setDigitOnly()
                .setRequired(true)
                .setReadOnly(isReadOnly);
        field.addValidator(ValidatorUtils.getBudgetInnValidator(getContext()));
        field.addValidator(ValidatorUtils.getPrefixDoubleZeroValidator(getContext()));
        return field;
    }

    private Field getKppField(String initValue, boolean isReadOnly) {
        String key = getKppKey();
        // The organisation-and-budget hint is used only in BUDGET mode when params exist and the
        // KPP field is not hidden; every other case gets the plain hint.
        int hintId = type_payment == TYPE_PAYMENT.BUDGET && formParams != null && !formParams.getHideKppField()
                ? R.string.kpp_hint_organization_and_budget
                : R.string.kpp_hint;
        Field field = Field.newTextbox(key, R.string.account_props_kpp_short, hintId, initValue)
                .setRequired(true)
                .setReadOnly(isReadOnly);
        field.addValidator(ValidatorUtils.getBudgetKppValidator(getContext()));
        field.addValidator(ValidatorUtils.getPrefixDoubleZeroValidator(getContext()));
        return field;
    }

    private Field getKBKField(boolean isReadOnly) {
        return Field.newTextbox(PAYEE_KBK, R.string.account_props_kbk, R.string.account_props_kbk_hint, null)
                .setRequired(true)
                .setReadOnly(isReadOnly);
    }

    private Field getOKTMOField(boolean isReadOnly) {
        return Field.newTextbox("payeeOktmo105", R.string.account_props_oktmo, R.string.account_props_oktmo_hint, null)
                .setRequired(true)
                .setReadOnly(isReadOnly);
    }

    /**
     * Example: a null item or the id "ТП" gives false, so the number stays locked; the id "01"
     * gives true.
     */
    private boolean isAllowChangeDocumentNumber(SelectItem selectItem) {
        return selectItem != null && !selectItem.getId().equals(ZERO)
                && !selectItem.getId().equals(ZERO_ZERO)
                && !selectItem.getId().equals(TP)
                && !selectItem.getId().equals(ZD)
                && !selectItem.getId().equals(BF);
    }

    /**
     * The caption follows the order type, and an empty text line after it acts as a spacer.
     */
    private void createTitleWithPaymentType() {
        String title = Order.Type.BUDGET_CUSTOM.equals(getOrderType()) ?
                getString(R.string.payment_type_budget_customs) : getString(R.string.payment_type_budget);
        formLayout.addText(title, R.style.balance_android_caption_1_light_gray);
        formLayout.addText("");
    }

    @Override
    public boolean showCustomErrorDialog(final CustomRequestException exception,
                                         final Request request, final int suffix) {
        // A form-changed error is handled here: the form is rebuilt from the error details, a
        // toast is shown and true is returned. All other errors go to the base handler.
        if (exception.getErrorCode() == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {
            setInnerForm((FormParams) exception.getDetails()
                    .getParcelable("json/formParamsBudgetPayFormChangeEvent"));
            UiUtils.showCenterToast(getContext(), R.string.data_from_changed);
            return true;
        }
        return super.showCustomErrorDialog(exception, request, suffix);
    }

    @Override
    public String getAnalyticsScreenName() {
        // OLD_VIEW reports the customs fee screen name as well.
        return type_payment == TYPE_PAYMENT.BUDGET ? "screen_budget" : "screen_custom_fee";
    }

    @Override
    protected Request getFormParamsRequest() {
        // Self-employed launches request form params with the extra info and the group and
        // first-service flags; all others use the base request.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getString(ADDITIONAL_INFO) != null)
            return FormParamsRequest.fromSelfEmployed(
                    getOrderType(),
                    bundle.getString(ADDITIONAL_INFO),
                    formFragmentViewModel.isFirstService(),
                    formFragmentViewModel.isGroupPayment()
            );
        else
            return super.getFormParamsRequest();
    }

}

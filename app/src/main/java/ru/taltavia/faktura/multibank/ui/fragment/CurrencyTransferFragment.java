/*
 * Builds a foreign-currency transfer form inside a payment screen, checks it, and turns it into a
 * network request. checkFormParams takes the CurrencyTransferForm from formParams, and createForm
 * throws when that is missing. Otherwise createForm lays out payer, payee, payee bank, optional
 * intermediary bank, purpose, commission and amount controls. It also wires callbacks so that the
 * chosen source account drives the amount's currency list and the conversion note. As
 * ChangeListener, methodToPass copies a picked bank search result into the sibling fields of the
 * same bank block. validate adds bank-code rules on top of the base checks, and createRequest
 * hands the whole formLayout to CurrencyTransferRequest.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.CurrencyTransferRequest;
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.CurrencyBankSelectItem;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.ChangeListener;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.CurrencyTransferForm;
import ru.taltavia.faktura.multibank.model.forms.DpAmountControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FileControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * Фрагмент валютного перевода.
 *
 */
public class CurrencyTransferFragment extends PaymentFragment implements ChangeListener {

    /**
     * Length caps for the matching fields; the payee account cap is also reused for bank clearing
     * codes and correspondent accounts.
     */
    private static final int CLEARING_CODE_MAX_LENGTH = 16;
    private static final int PAYEE_NAME_MAX_LENGTH = 100;
    private static final int PURPOSE_MAX_LENGTH = 35;
    private static final int PAYEE_ACCOUNT_NUMBER_MAX_LENGTH = 34;

    /**
     * Set by checkFormParams and null when formParams is absent, which makes createForm throw
     * NoValidFormException.
     */
    private CurrencyTransferForm currencyForm;
    /**
     * Built once per createForm from the form's English-only flag and shared by most free-text
     * fields, including those added through addBankBlock, addAddressBlock and addPurposeLine.
     */
    private Validator swiftXValidator;

    /**
     * Stays null unless the form has a commission block of a kind that includes a who-pays choice.
     */
    private ValidateControl expensesBears;
    /**
     * Stays null unless the commission block kind includes an expense account, and the ALL_VISIBLE
     * kind also finds usable commission accounts.
     */
    private ValidateControl expensesAccount;
    /**
     * Its checked state drives the intermediary block's visibility and the extra intermediary rule
     * in validate.
     */
    private CheckboxControl viaIntermediaryBank;
    /**
     * Kept so methodToPass can tell by control id which bank block a search change belongs to, and
     * so validate can read its codes.
     */
    private BankFieldContainer payeeBank;
    private DpAmountControl amount;
    /**
     * Plain text label under the amount that shows a conversion note or is cleared to null.
     */
    private TextView conversionText;
    private BankFieldContainer intermediaryBank;

    @Override
    protected Order.Type getOrderType() {
        return Order.Type.TRANSFER_CUR;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.currency_transfer);
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // Group payments get a button text fetched through getStringFromRemote, while single
        // transfers get a local string resource; either way it is set before the base request
        // runs.
        if (formFragmentViewModel.isGroupPayment()){
            viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
        }else {
            viewsState.setBtnText(R.string.btn_transfer);
        }
        super.requestData(savedInstanceState);
    }

    @Override
    protected void checkFormParams() {
        super.checkFormParams();
        // A null formParams leaves currencyForm null, and createForm then throws instead of
        // building anything.
        currencyForm = formParams == null ? null : formParams.getCurrencyTransferForm();
    }

    @Override
    protected void createForm() throws NoValidFormException, NoPayAccountsException {
        if (currencyForm == null) {
            throw new NoValidFormException(getString(R.string.cur_error));
        }

        // Must be created before any field below, because addBankBlock, addAddressBlock and
        // addPurposeLine read this field when they add their validators.
        swiftXValidator = ValidatorUtils.getSwiftXValidator(getContext(), currencyForm.isEngOnly());

        //payer
        formLayout.addMediumTitle(R.string.payment_payer);

        final String payerName = currencyForm.getPayerName();
        // Added with a null name and read-only, so it only shows the payer name and cannot be
        // edited.
        formLayout.addTextbox(Field.newTextbox(null, R.string.cur_name, R.string.empty, payerName).setReadOnly(true));

        // The source account combobox is prefilled from the edited order's source account when
        // orderForm exists.
        fromAccountField = formLayout.addAccountsControl(
                Field.newCombobox("from", R.string.cur_account, AccountComboboxType.CUR_TR,
                        orderForm == null ? null : orderForm.getFrom(), order != null), this);
        fromAccountField.setBigTitle();

        // A raw payer address appears as one text field, otherwise as country, city and street
        // fields; in both cases it is read-only unless the form allows editing the payer address.
        if (currencyForm.isRawPayerAddress()) {
            addAddressBlockInLine(currencyForm.getPayerAddressInRaw(), !currencyForm.isCanEditPayerAddress());
        } else {
            addAddressBlock("payer", currencyForm.getPayerCountry(), currencyForm.getPayerCity(),
                    currencyForm.getPayerStreet(), !currencyForm.isCanEditPayerAddress());
        }

        //payee
        formLayout.addMediumTitle(R.string.payment_payee);

        formLayout.addTextbox(Field.newTextbox("payeeName", R.string.cur_name, R.string.cur_payee_name,
                currencyForm.getPayeeName())
                .setRequired(true)
                .addValidator(Validator.maxLength(PAYEE_NAME_MAX_LENGTH))
                .addValidator(swiftXValidator));

        // The non-resident checkbox is added only when the form marks it visible.
        if (currencyForm.isPayeeNonResidentVisible()) {
            formLayout.addCheckbox(Field.newCheckbox("payeeNonResident",
                    getString(R.string.cur_payee_is_not_resident), currencyForm.isPayeeNonResident(), false), this);
        }

        // The payee account is required, capped at 34 characters and also checked by the SWIFT
        // account validator.
        formLayout.addTextbox(Field.newTextbox("payeeAccountNumber", R.string.cur_account_to, R.string.billHint,
                currencyForm.getPayeeAccountNumber())
                .setRequired(true)
                .addValidator(Validator.maxLength(PAYEE_ACCOUNT_NUMBER_MAX_LENGTH))
                .addValidator(ValidatorUtils.getSwiftAccountValidator(getContext())));

        addAddressBlock("payee", currencyForm.getPayeeCountry(), currencyForm.getPayeeCity(),
                currencyForm.getPayeeStreet(), false);

        //bank
        formLayout.addMediumTitle(R.string.cur_payee_bank);

        // The address block is added right after the bank fields and attached with setAddress;
        // setBankItem and changeVisibility both dereference that address, so a bank block without
        // it would fail there.
        payeeBank = addBankBlock("payee", currencyForm.getPayeeBankBicOrSwift(),
                currencyForm.getPayeeBankName(), currencyForm.getPayeeBankCorAccountNumber(),
                currencyForm.getPayeeBankClearingCode())
                .setAddress(addAddressBlock("payeeBank", currencyForm.getPayeeBankCountry(),
                        currencyForm.getPayeeBankCity(), currencyForm.getPayeeBankStreet(), false));

        //intermediary bank
        formLayout.addMediumTitle(R.string.cur_intermediary_bank);

        // Initial state comes from the form's hasMiddleBank flag.
        viaIntermediaryBank = formLayout.addCheckbox(Field.newCheckbox("hasMiddleBank",
                getString(R.string.cur_via_intermediary_bank), currencyForm.isHasMiddleBank(),
                false), this);

        // The intermediary fields are always created; the checkbox only shows or hides them.
        intermediaryBank = addBankBlock("middle", currencyForm.getMiddleBankBicOrSwift(),
                currencyForm.getMiddleBankName(), currencyForm.getMiddleBankCorAccountNumber(),
                currencyForm.getMiddleBankClearingCode())
                .setAddress(addAddressBlock("middleBank", currencyForm.getMiddleBankCountry(),
                        currencyForm.getMiddleBankCity(), currencyForm.getMiddleBankStreet(), false));

        // Hides the whole intermediary block, address included, when unchecked. It is first
        // applied at the end of createForm through callMethodToPass.
        viaIntermediaryBank.setCallable(
                () -> intermediaryBank.changeVisibility(viaIntermediaryBank.isChecked() ? View.VISIBLE : View.GONE));

        //transfer details
        formLayout.addMediumTitle(R.string.cur_transfer_details);

        formLayout.addTitle(R.string.payment_purpose);
        // Four purpose lines, each capped at 35 characters; only the first one is required.
        addPurposeLine("purpose0", currencyForm.getPurpose0(), R.string.cur_line_1, true);
        addPurposeLine("purpose1", currencyForm.getPurpose1(), R.string.cur_line_2, false);
        addPurposeLine("purpose2", currencyForm.getPurpose2(), R.string.cur_line_3, false);
        addPurposeLine("purpose3", currencyForm.getPurpose3(), R.string.cur_line_4, false);

        // The file attachment control is added only when the form allows it.
        if (currencyForm.isAttachFileVisible()) {
            formLayout.addAllOptions(new FileControl(getContext()),
                    new Field(R.string.cur_file, "file"), this);
        }

        if (currencyForm.isAdditionalBankInfoVisible()) {
            // Additional bank info is optional and capped at 210 characters.
            formLayout.addTextbox(Field.newTextbox("additionalInfo", R.string.cur_add_info,
                    R.string.empty, currencyForm.getAdditionalInfo())
                    .addValidator(Validator.maxLength(210))
                    .addValidator(swiftXValidator));
        }

        // The transliterate option is offered only when the form is not English-only.
        if (!currencyForm.isEngOnly()) {
            formLayout.addCheckbox(Field.newCheckbox("translate",
                    getString(R.string.cur_transliterate), currencyForm.isTranslate(), false), this);
        }

        if (currencyForm.getCommissionBlock() != null) {
            if (currencyForm.getCommissionBlock() == CurrencyTransferForm.CommissionBlock.ALL_VISIBLE) {
                // True when accounts of the CUR_COMM_TR type give no usable pay products. In that
                // case no expense account control is added, and the same flag is passed to
                // getWhoPayTypes to build the who-pays options.
                boolean expensesFromOtherAccount = AccountsListsHelper.validateAccountsInfo(
                        accountsHelper.getAccountsInfo(),
                        AccountComboboxType.CUR_COMM_TR, null,
                        false, null).isEmptyPayProducts();

                expensesBears = formLayout.addCombobox(Field.newCombobox("commissionMode",
                        R.string.cur_expenses_bears,
                        CurrencyTransferForm.CommissionBlock.getWhoPayTypes(expensesFromOtherAccount), true,
                        currencyForm.getCommissionMode()));
                if (!expensesFromOtherAccount) {
                    expensesAccount = formLayout.addAccountsControl(Field.newCombobox("commissionFrom",
                            R.string.cur_account_for_expenses, AccountComboboxType.CUR_COMM_TR,
                            currencyForm.getCommissionFrom(), order != null), this);
                }
            } else if (currencyForm.getCommissionBlock() == CurrencyTransferForm.CommissionBlock.WITHOUT_ACC) {
                // Who-pays choice with no account control; this field is keyed commissionType, and
                // its options are built with false.
                expensesBears = formLayout.addCombobox(Field.newCombobox("commissionType",
                        R.string.cur_expenses_bears,
                        CurrencyTransferForm.CommissionBlock.getWhoPayTypes(false), true,
                        currencyForm.getCommissionMode()));
            } else if (currencyForm.getCommissionBlock() == CurrencyTransferForm.CommissionBlock.WITHOUT_WHO_PAY) {
                // Only the expense account control is added, with no who-pays choice.
                expensesAccount = formLayout.addAccountsControl(Field.newCombobox("commissionFrom",
                        R.string.cur_account_for_expenses, AccountComboboxType.CUR_COMM_TR,
                        currencyForm.getCommissionFrom(), order != null), this);
            }

            // Linked only when both controls exist. A who-pays value of "PAYEE" hides the expense
            // account, and any other value, including null, shows it.
            if (expensesBears != null && expensesAccount != null) {
                expensesBears.setCallable(() -> expensesAccount.setVisibility(
                        "PAYEE".equals(expensesBears.getValue()) ? View.GONE : View.VISIBLE));
            }
        }

        // The amount is prefilled from the edited order's sum when orderForm exists.
        amount = (DpAmountControl) formLayout.addControl(new DpAmountControl(getContext()),
                Field.newTextbox("amount", R.string.cur_amount, R.string.empty,
                        orderForm == null ? null : orderForm.getSumS(), true, true, true));
        amount.setCurrencyTransfer(true);

        conversionText = formLayout.addText(null);

        // The note appears only when an account and a selected currency both exist and differ. For
        // example, an account in EUR with USD selected shows the conversion text with both codes,
        // while EUR with EUR clears it.
        amount.setCallable(() -> {
            Account account = fromAccountField.getAccount();

            if (account == null || amount.getSelectedCurrency() == null
                    || amount.getSelectedCurrency().equals(account.getCurrency())) {
                conversionText.setText(null);
            } else {
                conversionText.setText(getString(R.string.cur_conversion,
                        account.getCurrencyCode(),
                        amount.getSelectedCurrencyCode()));
            }
        });


        // The initial currency list comes from the currently selected account, with the edited
        // order's target currency code as the default when orderForm exists.
        amount.setCurrenciesWithDefault(getCurrencies(fromAccountField.getAccount()),
                orderForm != null ? orderForm.getToCurrencyCode() : null, false);

        // A change of source account rebuilds the currency list and reruns the amount callback, so
        // the conversion note follows the new account. It is registered only after amount and
        // conversionText exist, because it uses both.
        fromAccountField.setCallable(() -> {
            amount.setCurrencies(getCurrencies(fromAccountField.getAccount()));
            amount.callMethodToPass();
        });

        formLayout.addToLayout(UiUtils.getSpace(getContext(), Metrics.EDGE_MARGIN));

        // Applies the initial visibility rules once every linked control exists; expensesBears may
        // be null here, hence the check.
        viaIntermediaryBank.callMethodToPass();
        if (expensesBears != null) {
            expensesBears.callMethodToPass();
        }
        viewsState.setContentShow();
    }

    /**
     * Returns null when there is no account. A non-ruble account is limited to its own currency
     * when bank settings are missing, exchange is disabled for the selected bank, or debit is not
     * permitted. For example, a USD account without debit permission yields just USD. Any other
     * account gets the form's interest currencies.
     */
    private List<Currency> getCurrencies(Account account) {
        if (account != null) {
            BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
            if (!Currency.isRu(account.getCurrencyCode())
                    && (bankSettings == null
                    || !bankSettings.isCurTransferExchangeEnabled()
                    || !account.getPermissions().isDebitAvailable())) {
                return Collections.singletonList(account.getCurrency());
            }

            return currencyForm.getInterestCurrencies();
        }

        return null;
    }

    /**
     * Adds four controls in order: SWIFT/BIC search, bank name search, clearing code and
     * correspondent account. Names are prefixed with nameEn, so "payee" gives payeeBankBicOrSwift.
     * Both search controls report to this fragment, so a picked result reaches methodToPass. The
     * address is not attached here, so the caller must call setAddress.
     */
    private BankFieldContainer addBankBlock(String nameEn, SelectItem swiftOrBic,
                                            SelectItem bank, String cor, String clear) {
        // The search control is created empty and then filled with updateValue, so a prefilled
        // SelectItem goes through the control's own item handling.
        SearchItemControl swiftOrBicControl = formLayout.addAutoComplete(
                Field.newTextbox(nameEn + "BankBicOrSwift", R.string.cur_swift_or_bic,
                        R.string.cur_swift_or_bic_hint, null),
                "recent_search_CUR_SW_set", this)
                .updateValue(swiftOrBic);
        swiftOrBicControl.setChangeListener(this);

        SearchItemControl bankControl = formLayout.addAutoComplete(Field.newTextbox(nameEn + "BankName",
                R.string.cur_bank_name, R.string.empty, null)
                .setRequired(true)
                .addValidator(swiftXValidator),
                "recent_search_CUR_B_set", this)
                .updateValue(bank);
        bankControl.setChangeListener(this);

        // The clearing code is optional per field; validate separately demands that it or the
        // SWIFT/BIC be filled for the payee bank.
        TextboxControl clearControl = formLayout.addTextbox(Field.newTextbox(nameEn + "BankClearingCode",
                R.string.cur_clearing_code, R.string.empty, clear)
                .addValidator(Validator.maxLength(CLEARING_CODE_MAX_LENGTH))
                .addValidator(Validator.maxLength(PAYEE_ACCOUNT_NUMBER_MAX_LENGTH))
                .addValidator(swiftXValidator));

        TextboxControl corrAccControl = formLayout.addTextbox(Field.newTextbox(nameEn + "BankCorAccountNumber",
                R.string.cur_correspondent_acc, R.string.empty, cor)
                .addValidator(Validator.maxLength(PAYEE_ACCOUNT_NUMBER_MAX_LENGTH))
                .addValidator(swiftXValidator));

        return new BankFieldContainer(swiftOrBicControl, bankControl, clearControl, corrAccControl);
    }

    /**
     * Adds a title, then country search, city and street fields, all required and read-only when
     * onlyView is set. Names are prefixed with nameEn, so "payeeBank" gives payeeBankCountryId.
     * The returned container lets a bank block fill or hide these controls later.
     */
    private AddressFieldContainer addAddressBlock(String nameEn, ComboboxAdapter.IItem country, String city,
                                                  String street, boolean onlyView) {
        TextView title = formLayout.addTitle(R.string.cur_address);
        SearchItemControl countryControl = formLayout.addAutoComplete(
                Field.newTextbox(nameEn + "CountryId", R.string.cur_country, R.string.empty, null)
                        .setRequired(true)
                        .setReadOnly(onlyView),
                "recent_search_CUR_CO_set", this)
                .updateValue(country);

        TextboxControl cityControl = formLayout.addTextbox(Field.newTextbox(nameEn + "City", R.string.cur_city,
                R.string.empty, city)
                .setReadOnly(onlyView)
                .setRequired(true)
                .addValidator(swiftXValidator));

        TextboxControl streetControl = formLayout.addTextbox(Field.newTextbox(nameEn + "Street",
                R.string.cur_street_and_house, R.string.empty, street)
                .setReadOnly(onlyView)
                .setRequired(true)
                .addValidator(swiftXValidator));

        return new AddressFieldContainer(title, countryControl, cityControl, streetControl);
    }

    private void addAddressBlockInLine(String address, boolean onlyView) {
        // The raw payer address always uses the English-only SWIFT validator, whatever the form's
        // own English-only flag says.
        formLayout.addTextbox(Field.newTextbox("payerAddressRaw",
                R.string.cur_address, R.string.empty, address)
                .setRequired(true)
                .addValidator(ValidatorUtils.getSwiftXValidator(getContext(), true))
                .setReadOnly(onlyView));
    }

    /**
     * Purpose lines have no label. The line caption is set as the EditText hint, and the
     * 35-character cap is applied to the control itself.
     */
    private void addPurposeLine(String nameEn, String text, int purposeStringId, boolean required) {
        TextboxControl control = formLayout.addTextbox(Field.newTextbox(nameEn,
                R.string.empty, R.string.empty, text)
                .setRequired(required)
                .addValidator(swiftXValidator));
        control.setMaxLength(PURPOSE_MAX_LENGTH);
        control.getEditText().setHint(purposeStringId);
    }

    @Override
    protected boolean validate() {
        // Bank rules run only after the base validation passes. Each checked bank needs a
        // SWIFT/BIC or a clearing code: an empty SWIFT with clearing code "12345" passes. The
        // intermediary bank is checked only while its checkbox is on.
        if (super.validate()) {
            if (TextUtils.isEmpty(payeeBank.swiftOrBic.getValue())
                    && TextUtils.isEmpty(payeeBank.clearingCode.getValue())) {
                showValidateError(R.string.cur_payee_bank_error);
                return false;
            } else if (viaIntermediaryBank.isChecked()
                    && TextUtils.isEmpty(intermediaryBank.swiftOrBic.getValue())
                    && TextUtils.isEmpty(intermediaryBank.clearingCode.getValue())) {
                showValidateError(R.string.cur_intermediary_bank_error);
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    protected Request createRequest() {
        // The group id is sent as a string, or null when no group is selected or it has no id.
        TemplateGroupTO group = formFragmentViewModel.getSelectedGroup();
        // The currency code comes from the amount control, and the whole formLayout is passed
        // rather than collected field values.
        CurrencyTransferRequest request= new CurrencyTransferRequest(amount.getSelectedCurrencyCode(),
                formLayout, getTemplateId(), getPfmCategoryCode(),
        formFragmentViewModel.isGroupPayment(),
        group == null || group.getId() == null ? null : group.getId().toString(),
        formFragmentViewModel.getEditedServiceOrderId());
        return request ;
    }

    @Override
    public void methodToPass(int id) {
        // Returns at once while the layout is updating. The flag is raised around the sibling
        // updates below, so any change callbacks fired while those fields are filled come back
        // here and stop at this check.
        if (!formLayout.isUpdating()) {
            ValidateControl obj = (ValidateControl) formLayout.getChildById(id);
            // Only search controls are handled; changes from checkboxes, account controls and text
            // fields do nothing here.
            if (obj instanceof SearchItemControl) {
                formLayout.setUpdating(true);

                ComboboxAdapter.IItem item = ((SearchItemControl) obj).getSelectedItem();
                CurrencyBankSelectItem cbsItem = null;
                // Search results of any other item type become null, which setBankItem ignores.
                if (item instanceof CurrencyBankSelectItem) {
                    cbsItem = (CurrencyBankSelectItem) item;
                }

                // Only the SWIFT/BIC and bank-name controls of the two bank blocks trigger a fill;
                // other search controls, such as the country fields, fall through unchanged.
                if (id == payeeBank.swiftOrBic.getId() || id == payeeBank.bank.getId()) {
                    payeeBank.setBankItem(id, cbsItem);
                } else if (id == intermediaryBank.swiftOrBic.getId() || id == intermediaryBank.bank.getId()) {
                    intermediaryBank.setBankItem(id, cbsItem);
                }
                formLayout.setUpdating(false);
            }
        }
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(
                getTitleName(),
                null,
                R.drawable.ic_transfer_currency_payment,
                R.color.app_green,
                R.color.payment_form_appbar_background_color,
                false,
                null
        );
    }

    @Override
    public void currencyChange(Currency currency) {

    }

    /**
     * Groups the controls of one bank block so that a search result can fill them and the checkbox
     * can hide them together. The address must be set before setBankItem or changeVisibility is
     * called.
     */
    protected static class BankFieldContainer {

        SearchItemControl swiftOrBic;
        SearchItemControl bank;
        TextboxControl clearingCode;
        TextboxControl corrAccount;

        AddressFieldContainer address;

        BankFieldContainer(SearchItemControl swiftOrBic, SearchItemControl bank, TextboxControl clearingCode,
                           TextboxControl corrAccount) {
            this.swiftOrBic = swiftOrBic;
            this.bank = bank;
            this.clearingCode = clearingCode;
            this.corrAccount = corrAccount;
        }

        public BankFieldContainer setAddress(AddressFieldContainer address) {
            this.address = address;
            return this;
        }

        /**
         * Null or fake results are ignored. Picking a SWIFT/BIC fills the bank name, and picking a
         * bank name fills the SWIFT/BIC. Either pick also overwrites the correspondent account,
         * country, city and street from the result.
         */
        void setBankItem(int id, CurrencyBankSelectItem cbsItem) {
            if (cbsItem != null && !cbsItem.isFakeResult()) {
                if (id == swiftOrBic.getId()) {
                    bank.updateValue(cbsItem.createBankName());
                } else {
                    swiftOrBic.updateValue(cbsItem.createBicOrSwift());
                }
                corrAccount.setNewDefValue(cbsItem.getCorAccount());
                address.country.updateValue(cbsItem.getCountry());
                address.city.setNewDefValue(cbsItem.getCity());
                address.street.setNewDefValue(cbsItem.getStreet());
            }
        }

        /**
         * Applies the same visibility to every control of the block, including the address title.
         */
        void changeVisibility(int visibility) {
            UiUtils.setVisibility(visibility, swiftOrBic, bank, clearingCode, corrAccount,
                    address.title, address.city, address.country, address.street);
        }
    }

    /**
     * Keeps the address title view with its fields so that changeVisibility can hide the heading
     * along with them.
     */
    protected static class AddressFieldContainer {
        SearchItemControl country;
        TextboxControl city;
        TextboxControl street;

        View title;

        AddressFieldContainer(View title, SearchItemControl country, TextboxControl city, TextboxControl street) {
            this.title = title;
            this.country = country;
            this.city = city;
            this.street = street;
        }
    }

    @Override
    protected String getAnalyticsCategory() {
        // Fixed analytics category shared with other transfer screens that return the same value.
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_currency_pay";
    }

}

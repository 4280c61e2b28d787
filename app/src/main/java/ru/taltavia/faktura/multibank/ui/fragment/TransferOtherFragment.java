/*
 * Builds and submits a money-transfer form whose fields depend on a Section mode stored in the
 * fragment arguments: an own account in another bank, someone else's account in the own bank or in
 * another bank, an organization, or housing and utilities. requestData restores the bank or VAT
 * list from saved state, or fetches it when the section needs it, and the two list listeners store
 * the result and re-run checkForm. createForm then picks one of three form builders, each of which
 * appends controls to formLayout in display order. In the own-bank section a complete account
 * number schedules a delayed lookup of the payee's masked name, and its listener fills and locks
 * the recipient field. createRequest turns the filled layout into either a transfer request or a
 * plain pay-order request, depending on the selected bank's settings.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetNdsValues;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetNetworkBanksRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetUserByAccountNumber;
import ru.taltavia.faktura.multibank.api.datadroid.request.PayOrderRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferToOtherAccountRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.OrderForm;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.SelectItemWithBic;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.AccountFieldWithType;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Receives combobox selections through changeItem, which tells the purpose, bank and purpose-code
 * comboboxes apart by view id.
 */
public class TransferOtherFragment extends SearchRequisitesFragment implements ComboboxControl.ChangeItemCalLback {

    /**
     * Most of these strings serve as field keys in formLayout. BANKS_DATA, NDS_DATA and
     * SECTION_MODE are used only as Bundle keys for saved state and arguments.
     */
    private static final String FROM = "from";
    private static final String AMOUNT = "amount";
    private static final String BANKS_DATA = "banks_data";
    private static final String NDS_DATA = "nds_data";
    private static final String SECTION_MODE = "section_mode";
    private static final String PAYEE_NAME = "payeeName";
    private static final String PAYEE_BANK_ID = "payeeBankId";
    private static final String PURPOSE = "purpose";
    private static final String PURPOSE_CODE = "purposeCode";
    private static final String REPAYMENT_AMOUNT = "repaymentAmount";

    /**
     * The purpose memo length goes to Field.newMemo, and the payee name limit is enforced through
     * Validator.maxLength in getRecipientPrefixField.
     */
    private static final int PURPOSE_MAX_LENGTH = 210;
    private static final int PAYEE_NAME_MAX_LENGTH = 160;
    /**
     * Milliseconds for Handler.postDelayed, so a lookup starts one second after the account number
     * becomes complete.
     */
    private static final int TIME_DELAY_REQUEST = 1000;

    /**
     * Null until it is restored from saved state or filled by BanksRequestListener. It never holds
     * the select-value placeholder, because showBankField adds that only to a copy.
     */
    protected ArrayList<SelectItem> banks;
    /**
     * Filled the same way by VatRequestListener. createOrganizationForm reads it directly, so it
     * must be loaded before that form is built.
     */
    private ArrayList<SelectItem> nds;
    private TextboxControl amountOfRecovery;
    private ComboboxControl purposeCodeCombo;
    private TextboxControl accountNumberControl;
    /**
     * Set from bank settings only in the own-bank form. When true, the recipient field is
     * read-only and account edits trigger the name lookup.
     */
    private boolean isNeedShowMaskedAccountName;
    private TextboxControl recipientView;
    /**
     * True while the account textbox holds exactly 20 or 25 characters.
     */
    private boolean isAccountNumberDone = false;
    /**
     * Generated only when the own-bank section shows an editable bank combobox. Otherwise it stays
     * 0, and lookups by this id then find no combobox.
     */
    private int bankBicId;
    /**
     * Bank preselected by showBankField. getBicFromControl falls back to it when no bank combobox
     * exists.
     */
    private SelectItem toBank;
    /**
     * Read from the arguments in requestData. checkForm can later switch it to
     * HOUSE_AND_UTILITIES.
     */
    private Section section;
    /**
     * Ids assigned to the purpose combobox and the purpose memo, so changeItem can find and
     * compare them.
     */
    private int purposeComboId;
    private int purposeId;

    /**
     * The last complete account number a lookup was scheduled for, or "" while the number is
     * incomplete. Comparing against it keeps an unchanged number from being posted again.
     */
    private String accountNumber = "";
    /**
     * Title of the bank item that changeItem last sent a lookup for.
     */
    private String lastBic = "";
    private boolean isReadOnly;
    private boolean isAccount20only;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * delayed lookup runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Built in onViewCreated. It reads accountNumber and the BIC when it runs, not when it is
     * posted.
     */
    private Runnable runnable;

    /**
     * Only three order types have their own section. Every other type falls back to
     * ORG_OTHER_BANK, so this overload never yields HOUSE_AND_UTILITIES.
     */
    public static Fragment newInstance(Order.Type type) {
        switch (type) {
            case TRANSFER_OWN_OTHER_BANK:
                return newInstance(Section.OWN_ACC_OTHER_BANK);
            case TRANSFER_OTHER_INSIDE_BANK:
                return newInstance(Section.OTHER_ACC_OWN_BANK);
            case TRANSFER_OTHER_BANK_ACCOUNT:
                return newInstance(Section.OTHER_ACC_OTHER_BANK);
            default:
                return newInstance(Section.ORG_OTHER_BANK);
        }
    }

    /**
     * The section is stored by enum name, and Section.fromArgs reverses it with valueOf.
     */
    public static Fragment newInstance(Section section) {
        Fragment fragment = new TransferOtherFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_MODE, section.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Worked cases: (true, true) leaves section null and returns null, (true, false) gives
     * OWN_ACC_OTHER_BANK, (false, true) gives OTHER_ACC_OWN_BANK, and (false, false) gives
     * OTHER_ACC_OTHER_BANK.
     */
    public static Fragment newInstance(boolean isMyAccount, boolean isInner) {
        Section section = null;
        if (isMyAccount) {
            if (!isInner)
                section = Section.OWN_ACC_OTHER_BANK;
        } else {
            section = isInner ? Section.OTHER_ACC_OWN_BANK : Section.OTHER_ACC_OTHER_BANK;
        }

        return section == null ? null : newInstance(section);
    }

    @Override
    protected Order.Type getOrderType() {
        switch (Section.fromArgs(getArguments())) {
            case OWN_ACC_OTHER_BANK:
                return Order.Type.TRANSFER_OWN_OTHER_BANK;
            case OTHER_ACC_OWN_BANK:
                return Order.Type.TRANSFER_OTHER_INSIDE_BANK;
            case OTHER_ACC_OTHER_BANK:
                return Order.Type.TRANSFER_OTHER_BANK_ACCOUNT;
            default:
                return Order.Type.TRANSFER_ORG;
        }
    }

    @Override
    protected boolean hasCommissionType() {
        return Session.getInstance().isMW();
    }

    @Override
    protected TextboxControl getAmountControl() {
        // The cast holds because all three builders add the AMOUNT field through addTextbox.
        return ((TextboxControl) formLayout.getValidateControl(AMOUNT));
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {

        // The section must be set here, because the form builders and the other overrides read
        // this field.
        section = Section.fromArgs(getArguments());

        if (formFragmentViewModel.isGroupPayment()) {
            viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
        } else {
            viewsState.setBtnText(R.string.btn_transfer);
        }

        // Only the own-bank section needs the bank list. The assignment inside the condition
        // restores the saved list, and a request is sent only when there is no saved state or no
        // saved list.
        if (section == Section.OTHER_ACC_OWN_BANK) {
            //get banks list
            if (savedInstanceState == null || (banks = savedInstanceState.getParcelableArrayList(BANKS_DATA)) == null)
                sendRequest(new GetNetworkBanksRequest().addListener(new BanksRequestListener(this)));
        }

        // The VAT list is needed only by the two organization sections, and it is restored or
        // requested in the same way.
        if (section == Section.ORG_OTHER_BANK || section == Section.HOUSE_AND_UTILITIES) {
            //get VAT list
            if (savedInstanceState == null || (nds = savedInstanceState.getParcelableArrayList(NDS_DATA)) == null)
                sendRequest(new GetNdsValues().addListener(new VatRequestListener(this)));
        }
        // Called after the lists are restored, so anything the superclass triggers sees them
        // already set.
        super.requestData(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NestedScrollView scrollView = view.findViewById(R.id.scroll);
        // Any scroll movement hides the soft keyboard.
        if (scrollView != null)
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> UiUtils.hideKeyboard(getActivity()));
        TransferOtherFragment fragment = this;
        // One runnable is kept per view so that accountNumberChanged and onDestroyView can remove
        // the exact instance they posted.
        runnable = () -> sendRequest(new GetUserByAccountNumber(accountNumber, getBicFromControl()).addListener(new UserNameByAccountNumberListener(fragment)));
    }

    @Override
    public String getTitleName() {
        // Because checkForm can switch the section, the title follows the current section rather
        // than the arguments.
        return getString(section.title);
    }

    @Override
    protected void createForm() throws NoPayAccountsException {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        // Missing bank settings make the form read-only and turn off the 20-digit-only account
        // mode.
        isReadOnly = bankSettings == null || !bankSettings.isShowOtherTransfers();
        isAccount20only = bankSettings != null && bankSettings.account20only();
        // Both other-bank sections share one builder, which checks the section itself to decide
        // whether to add the purpose-code views.
        switch (section) {
            case OWN_ACC_OTHER_BANK:
            case OTHER_ACC_OTHER_BANK:
                createOtherBankTransferForm();
                break;
            case OTHER_ACC_OWN_BANK:
                createOwnBankTransferForm();
                break;
            case ORG_OTHER_BANK:
                createOrganizationForm(false);
                break;
            case HOUSE_AND_UTILITIES:
                createOrganizationForm(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean checkForm() {
        // A loaded order marked as housing and utility switches the section, refreshes the title
        // and fixes the utility field before the superclass check runs.
        if (orderForm != null && orderForm.isHouseAndUtility()) {
            section = Section.HOUSE_AND_UTILITIES;
            setTitle();
            setUtilityFieldTrueAndGone();
        }
        return super.checkForm();
    }

    @Override
    public void onBtnClick() {
        super.onBtnClick();

        // Analytics for this section is logged only after the superclass has handled the click.
        if (section == Section.HOUSE_AND_UTILITIES)
            Analytics.logEventWithInfo("screen_house_and_utility", "button_click");
    }

    /**
     * Controls appear in the order they are added: source account, heading, payee account,
     * recipient, bank, optional purpose code, purpose combobox, purpose memo and amount.
     */
    private void createOtherBankTransferForm() throws NoPayAccountsException {
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox(FROM, R.string.payment_from,
                AccountComboboxType.P_B_OTH, (orderForm == null ? null : orderForm.getFrom())
                , order != null), this);
        fromAccountField.setBigTitle();
        formLayout.addTitle(R.string.payment_to);
        formLayout.addAccountTextbox(getAccountField((orderForm == null ? null : orderForm.getToAccNumber())
                , isReadOnly, isAccount20only), isAccount20only);
        addRecipientView();
        showBankField();

        // Purpose-code views are added only for someone else's account in another bank, and only
        // when addPurposeCodeViews finds the bank setting enabled.
        if (section == Section.OTHER_ACC_OTHER_BANK)
            addPurposeCodeViews();

        // Generated before the combobox exists, so the id is ready when the change callback first
        // fires.
        purposeComboId = View.generateViewId();
        // The combobox and the memo share the PURPOSE key. The combobox offers preset texts, and
        // the memo carries free text for the other-purpose choice.
        ComboboxControl purposeControl = formLayout.addCombobox(Field.newCombobox(PURPOSE, R.string.payment_purpose
                , getPurposeList(), false, null)).setChangeItemCallback(this);

        // The saved purpose picks its matching index. For example, text equal to the second item's
        // name selects index 1, and text matching no item selects the last entry.
        if (orderForm != null && orderForm.getPurpose() != null && !orderForm.getPurpose().isEmpty())
            purposeControl.setNewDefValue(getValuePurposeCombo(orderForm.getPurpose()));

        setIdIfViewNotNull(purposeControl, purposeComboId);

        TextboxControl purposeEdit = formLayout.addTextbox(Field.newMemo(PURPOSE, R.string.payment_purpose
                , PURPOSE_MAX_LENGTH, false, orderForm == null ? null : orderForm.getPurpose())
                .setReadOnly(isReadOnly));

        // The assignment inside the call also records purposeId for changeItem.
        setIdIfViewNotNull(purposeEdit, purposeId = View.generateViewId());

        // The memo starts hidden. It is shown below only when the saved purpose matches no preset
        // item.
        ViewUtilsKt.setVisibility(purposeEdit, false, true);

        // isHaveCustomValuePurposeCombo returns false for a null orderForm, so the getPurpose
        // calls inside are never made on null.
        if (isHaveCustomValuePurposeCombo(orderForm)) {
            purposeEdit.setVisibility(View.VISIBLE);
            purposeEdit.setValue(orderForm.getPurpose());
        }

        formLayout.addTextbox(Field.newTextbox(AMOUNT, R.string.payment_sum, R.string.empty
                , orderForm != null ? orderForm.getSumS() : null, true, true, true), this).setTag("amountForCrossService");

        // The view may not exist yet, so the bottom margin is hidden only when both the view and
        // the margin are found.
        if (view != null) {
            View vMarginBottom = view.findViewById(R.id.bottom_margin);
            if (vMarginBottom != null)
                vMarginBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same steps as the other-bank builder. Here, though, the bank field comes before the
     * recipient, the account textbox is observed, and purpose-code views are always attempted.
     */
    private void createOwnBankTransferForm() throws NoPayAccountsException {
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox(FROM, R.string.payment_from,
                AccountComboboxType.P_B_OWN, (orderForm == null ? null : orderForm.getFrom())
                        , order != null), this);
        fromAccountField.setBigTitle();
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        formLayout.addTitle(R.string.payment_to);
        // Must be set before addRecipientView, which makes the recipient read-only when masked
        // names are shown.
        isNeedShowMaskedAccountName = bankSettings != null && bankSettings.isShowMaskedAccountName();

        accountNumberControl = formLayout.addAccountTextbox(getAccountField((orderForm == null ? null : orderForm.getToAccNumber()), isReadOnly, isAccount20only), isAccount20only);
        // The fragment is passed as the LifecycleOwner, so every change in the account value calls
        // accountNumberChanged while the fragment is active.
        if (isNeedShowMaskedAccountName)
            accountNumberControl.getLiveValue().observe(this, v -> this.accountNumberChanged());

        showBankField();
        addRecipientView();

        purposeComboId = View.generateViewId();
        addPurposeCodeViews();

        ComboboxControl purposeControl = formLayout.addCombobox(Field.newCombobox(PURPOSE, R.string.payment_purpose
                , getPurposeList(), false, null)).setChangeItemCallback(this);

        if (orderForm != null && orderForm.getPurpose() != null && !orderForm.getPurpose().isEmpty())
            purposeControl.setNewDefValue(getValuePurposeCombo(orderForm.getPurpose()));

        setIdIfViewNotNull(purposeControl, purposeComboId);

        TextboxControl purposeEdit = formLayout.addTextbox(Field.newMemo(PURPOSE, R.string.payment_purpose
                , PURPOSE_MAX_LENGTH, false, orderForm == null ? null : orderForm.getPurpose())
                .setReadOnly(isReadOnly));

        setIdIfViewNotNull(purposeEdit, purposeId = View.generateViewId());
        ViewUtilsKt.setVisibility(purposeEdit, false, true);

        if (isHaveCustomValuePurposeCombo(orderForm)) {
            purposeEdit.setVisibility(View.VISIBLE);
            purposeEdit.setValue(orderForm.getPurpose());
        }

        formLayout.addTextbox(Field.newTextbox(AMOUNT, R.string.payment_sum, R.string.empty
                , orderForm != null ? orderForm.getSumS() : null, true, true, true), this).setTag("amountForCrossService");

        if (view != null) {
            View vMarginBottom = view.findViewById(R.id.bottom_margin);
            if (vMarginBottom != null)
                vMarginBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Organization and housing forms have no purpose combobox, only the memo. They add INN, KPP,
     * VAT and housing fields in that order around the recipient.
     */
    private void createOrganizationForm(boolean showHouseAndUtilityFields) throws NoPayAccountsException {
        AccountFieldWithType accountField = Field.newCombobox(FROM, R.string.payment_from, AccountComboboxType.P_B_ORG
                , orderForm == null ? null : orderForm.getFrom(), order != null);
        fromAccountField = formLayout.addAccountsControl(accountField, this);
        fromAccountField.setBigTitle();
        formLayout.addTitle(R.string.payment_to);
        // Reset so the recipient field is editable unless the whole form is read-only.
        isNeedShowMaskedAccountName = false;
        formLayout.addAccountTextbox(getAccountField(orderForm == null ? null : orderForm.getToAccNumber(), isReadOnly, isAccount20only), isAccount20only);

        showBankField();
        formLayout.addTextbox(getInnField((orderForm == null ? null : orderForm.getToInn()), isReadOnly), this);
        addRecipientView();
        kppField = formLayout.addTextbox(getKppField((orderForm == null ? null : orderForm.getToKpp()), isReadOnly));

        // When the VAT list is non-empty its first item is the default, for example the first
        // loaded rate. An existing order's VAT id takes precedence over it.
        String defaultNds = nds.isEmpty() ? null : nds.get(0).getId();
        formLayout.addCombobox(getNdsField(orderForm != null ? orderForm.getNdsValueId() : defaultNds, isReadOnly));

        TextboxControl purpose = formLayout.addTextbox(Field.newMemo(PURPOSE, R.string.payment_purpose, PURPOSE_MAX_LENGTH
                , false, orderForm == null ? null : orderForm.getPurpose()).setReadOnly(isReadOnly));

        if (FakturaApp.isRazvitistolica())
            purpose.setTooltip(getString(R.string.payment_purpose_hint));

        setIdIfViewNotNull(purpose, purposeId = View.generateViewId());

        // The housing fields are always added. showHouseAndUtilityFields only fixes the utility
        // flag on and hides it.
        addHouseAndUtilityFields(true, isReadOnly);

        if (showHouseAndUtilityFields) {
            setUtilityFieldTrueAndGone();
        }

        formLayout.addTextbox(Field.newTextbox(AMOUNT, R.string.payment_sum, R.string.empty
                , orderForm != null ? orderForm.getSumS() : null, true, true, true), this).setTag("amountForCrossService");
    }

    /**
     * Adds both controls only when the selected bank enables purpose codes. Otherwise
     * purposeCodeCombo and amountOfRecovery stay null, and changeItem checks purposeCodeCombo
     * before using either.
     */
    private void addPurposeCodeViews() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        boolean isShowPurposeCodeField = bankSettings != null && bankSettings.isPurposeCodeEnabled();

        if (isShowPurposeCodeField) {
            // Created with a null key. changeItem later sets the request key from the selected
            // code.
            purposeCodeCombo = formLayout.addCombobox(Field.newCombobox(null, R.string.income_type_code
                    , getPurposeCodeList(),false, orderForm == null ? null : orderForm.getPurposeCode()), this)
                    .setChangeItemCallback(this);

            (amountOfRecovery = formLayout.addTextbox(Field.newTextbox(REPAYMENT_AMOUNT
                    , R.string.recovery_amount, R.string.recovery_amount_hint,
                    (orderForm == null || orderForm.getAmountOfRecovery() == null ? null : String.valueOf(orderForm.getAmountOfRecovery()))
                    , true, true, false)
                    , this)).setVisibility(View.GONE);
        }
    }

    /**
     * A saved order's bank wins over everything. Without one, a list of exactly one bank
     * preselects that bank and makes the field read-only; for example, one network bank gives a
     * locked autocomplete showing it.
     */
    private void showBankField() {
        boolean isSingleBank = banks != null && banks.size() == 1;
        toBank = orderForm == null ? isSingleBank ? banks.get(0) : null : orderForm.getToBank();
        boolean isReadOnlyLocal = isSingleBank || isReadOnly;
        // An editable combobox is used only in the own-bank section when there is not a single
        // bank. Every other case shows an autocomplete that is filled with toBank.
        if (section == Section.OTHER_ACC_OWN_BANK && !isReadOnlyLocal) {
            ArrayList<SelectItem> bankItems = null;
            if (banks != null) {
                // The "select value" placeholder is put at index 0 of a copy of the banks list,
                // so the shared list itself never holds it.
                bankItems = new ArrayList<>(banks);
                bankItems.add(0, SelectItem.SELECT_VALUE);
            }
            // Stored so getBicFromControl and changeItem can find this combobox.
            bankBicId = View.generateViewId();
            setIdIfViewNotNull(formLayout.addCombobox(Field.newCombobox(PAYEE_BANK_ID, R.string.account_props_bank, bankItems
                    , true, toBank != null ? toBank.getId() : null)).setChangeItemCallback(this), bankBicId);
        } else {
            formLayout.addAutoComplete(Field.newTextbox(PAYEE_BANK_ID, R.string.account_props_bank, R.string.bank_hint, null).setRequired(true).setReadOnly(isReadOnlyLocal), this).updateValue(toBank);
        }
    }

    private void addRecipientView() {
        // The recipient is read-only also when masked names are shown, because the lookup fills
        // it. getRecipientPrefixField returns null for the own-account section, hence the null
        // guard.
        recipientView = formLayout.addTextbox(getRecipientPrefixField((orderForm == null ? null : orderForm.getToName()), isReadOnly || isNeedShowMaskedAccountName));
        if (recipientView != null)
            recipientView.setSingleLine(true);
    }

    /**
     * Returns true when the saved purpose equals no preset name, including a null purpose or an
     * empty list. An empty purpose matches the blank first item and returns false.
     */
    private boolean isHaveCustomValuePurposeCombo(@Nullable OrderForm orderForm) {
        if (orderForm == null)
            return false;

        for (SelectItem pos : getPurposeList())
            if (pos.getName().equals(orderForm.getPurpose()))
                return false;

        return true;
    }

    /**
     * Returns the index of the first name equal to position, otherwise the last index, which is
     * the other-purpose entry. With an empty list it returns -1.
     */
    private int getValuePurposeCombo(String position) {

        List<SelectItem> list = getPurposeList();

        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getName().equals(position))
                return i;

        return list.size() - 1;
    }

    /**
     * Each list starts with a blank item and ends with other-purpose, which getValuePurposeCombo
     * and changeItem rely on. The list is empty when there is no context or for the organization
     * sections.
     */
    private List<SelectItem> getPurposeList() {
        List<SelectItem> purposeList = new ArrayList<>();
        if (getContext() != null) {
            Resources resources = getContext().getResources();

            switch (section) {
                case OWN_ACC_OTHER_BANK:
                    purposeList.add(new SelectItem("", ""));
                    purposeList.add(new SelectItem(resources.getString(R.string.transfer_own_without_nds), R.string.transfer_own_without_nds));
                    purposeList.add(new SelectItem(resources.getString(R.string.repayment_without_nds), R.string.repayment_without_nds));
                    purposeList.add(new SelectItem(resources.getString(R.string.other_purpose), R.string.other_purpose));
                    break;
                case OTHER_ACC_OWN_BANK:
                case OTHER_ACC_OTHER_BANK:
                    purposeList.add(new SelectItem("", ""));
                    purposeList.add(new SelectItem(resources.getString(R.string.transfer_money_without_nds), R.string.transfer_money_without_nds));
                    purposeList.add(new SelectItem(resources.getString(R.string.repayment_without_nds), R.string.repayment_without_nds));
                    purposeList.add(new SelectItem(resources.getString(R.string.transfer_family_without_nds), R.string.transfer_family_without_nds));
                    purposeList.add(new SelectItem(resources.getString(R.string.transfer_time_without_nds), R.string.transfer_time_without_nds));
                    purposeList.add(new SelectItem(resources.getString(R.string.other_purpose), R.string.other_purpose));
                    break;
                default:
                    break;
            }
        }

        return purposeList;
    }

    /**
     * Four income-type items. changeItem compares selections against the income_type_code_0 to
     * income_type_code_3 strings.
     */
    private List<SelectItem> getPurposeCodeList () {
        List<SelectItem> purposeCodeList = new ArrayList<>();
        if (getContext() != null) {
            Resources resources = getContext().getResources();
            purposeCodeList.add(new SelectItem(resources.getString(R.string.income_type_code_0_value), R.string.income_type_code_0));
            purposeCodeList.add(new SelectItem(resources.getString(R.string.income_type_code_1_value), R.string.income_type_code_1));
            purposeCodeList.add(new SelectItem(resources.getString(R.string.income_type_code_2_value), R.string.income_type_code_2));
            purposeCodeList.add(new SelectItem(resources.getString(R.string.income_type_code_3_value), R.string.income_type_code_3));
        }

        return purposeCodeList;
    }

    private void setIdIfViewNotNull(View view, Integer id) {
        if (view != null)
            view.setId(id);
    }

    /**
     * Example: typing the 20th character marks the number done, and because it differs from "", it
     * is stored and a lookup is posted one second later. Deleting a character leaves 19, which
     * cancels the pending lookup and resets accountNumber to "", so retyping the same number
     * triggers a new lookup.
     */
    private void accountNumberChanged() {
        String accountNumberNew = accountNumberControl.getValue();
        isAccountNumberDone = accountNumberNew != null && (accountNumberNew.length() == 20 || accountNumberNew.length() == 25);
        if (isAccountNumberDone && !accountNumberNew.equals(accountNumber)) {
            accountNumber = accountNumberNew;
            handler.postDelayed(runnable, TIME_DELAY_REQUEST);
        } else if (!isAccountNumberDone) {
            handler.removeCallbacks(runnable);
            accountNumber = "";
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending lookup so it cannot run after the view is gone, and clears the number
        // so a recreated view starts over.
        handler.removeCallbacks(runnable);
        accountNumber = "";
        super.onDestroyView();
    }

    /**
     * The BIC comes from the selected combobox item when it carries one, or from toBank when no
     * combobox exists. An empty result falls back to the head bank's main branch, or "" if there
     * is none. When a combobox exists but its item has no BIC, toBank is not consulted.
     */
    private String getBicFromControl() {
        ComboboxControl comboboxControl = getView().findViewById(bankBicId);
        String bic = "";
        if (comboboxControl != null && comboboxControl.getSelectedItem() instanceof SelectItemWithBic) {
            bic = ((SelectItemWithBic) comboboxControl.getSelectedItem()).getBic();
        } else if (comboboxControl == null && toBank instanceof SelectItemWithBic) {
            bic = ((SelectItemWithBic) toBank).getBic();
        }
        return bic.isEmpty() ? getBicFromHead() : bic;
    }

    private String getBicFromHead() {
        // Returns the BIC of the first head bank info marked as the main branch.
        for (BankInfo bankInfo : BanksHelper.getHeadBankInfos()) {
            if (bankInfo.isMainBranch()) {
                return bankInfo.getBic();
            }
        }
        return "";
    }

    @Override
    protected Request createRequest() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        Request request;
        TemplateGroupTO selectedGroup = formFragmentViewModel.getSelectedGroup();

        // When the bank allows these transfers, a full transfer request is built. Housing is sent
        // under the ORG_OTHER_BANK name with its flag set to true. A group id string is passed
        // only when a selected group has a non-null id.
        if (bankSettings != null && bankSettings.isShowOtherTransfers()) {
            if (section == Section.HOUSE_AND_UTILITIES)
                request = new TransferToOtherAccountRequest(Section.ORG_OTHER_BANK.name(), formLayout
                        , getTemplateId(), getPfmCategoryCode(), getSrvCodes(), true
                        , formFragmentViewModel.isGroupPayment(), selectedGroup != null && selectedGroup.getId() != null ? selectedGroup.getId().toString() : null
                        , formFragmentViewModel.getEditedServiceOrderId());
            else
                request = new TransferToOtherAccountRequest(section.name(), formLayout, getTemplateId()
                        , getPfmCategoryCode(), getSrvCodes(), false, formFragmentViewModel.isGroupPayment()
                        , selectedGroup != null && selectedGroup.getId() != null ? selectedGroup.getId().toString() : null
                        , formFragmentViewModel.getEditedServiceOrderId());
        } else {
            // Otherwise only the source account, the amount and the order id are sent, as a
            // pay-order request.
            String from = formLayout.getValue(FROM);
            String sum = formLayout.getValue(AMOUNT);
            request = new PayOrderRequest(from, sum, getOrderId(), getTemplateId(), getPfmCategoryCode());
        }
        return request;
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new TransferOtherConfirmPaymentListener(this);
    }

    private static class TransferOtherConfirmPaymentListener extends ConfirmPaymentListener {
        public TransferOtherConfirmPaymentListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            super.setBundle(resultData);
            // The stored fragment has a general type, so the cast is checked first, and success is
            // logged only for the housing section.
            if (fragment instanceof TransferOtherFragment && ((TransferOtherFragment) fragment).section == Section.HOUSE_AND_UTILITIES)
                Analytics.logEventWithInfo("screen_house_and_utility", "success");
        }
    }

    private Field getAccountField(String toAccount, boolean isReadOnly, boolean isAccount20 ) {
        // The flag after isAccount20 is false only for the organization and housing sections.
        return Field.newAccountTextboxField(getContext(), "payeeAccountNumber", R.string.account_recipient
                , toAccount, isAccount20, section != Section.ORG_OTHER_BANK && section != Section.HOUSE_AND_UTILITIES, isReadOnly);
    }

    private Field getRecipientPrefixField(String toName, boolean isReadOnly) {
        // Own-account transfers get no recipient field. Persons get the full-name labels and
        // organizations get the name labels.
        if (section == Section.OWN_ACC_OTHER_BANK)
            return null;
        int title = 0, hint = 0;
        if (section == Section.OTHER_ACC_OWN_BANK || section == Section.OTHER_ACC_OTHER_BANK) {
            title = R.string.fio_recipient;
            hint = R.string.fio_recipient_hint;

        } else if (section == Section.ORG_OTHER_BANK || section == Section.HOUSE_AND_UTILITIES) {
            title = R.string.name_recipient;
            hint = R.string.name_recipient_hint;
        }
        // Only the sections matched above get a field. The name is required and limited to
        // PAYEE_NAME_MAX_LENGTH characters.
        if (title != 0) {
            Field field = Field.newTextbox(PAYEE_NAME, title, hint, toName)
                    .setRequired(true)
                    .setReadOnly(isReadOnly);
            field.addValidator(Validator.maxLength(PAYEE_NAME_MAX_LENGTH));
            return field;
        }
        return null;
    }

    private Field getInnField(String toInn, boolean isReadOnly) {
        // The INN field exists only in the two organization sections, and it uses the shared INN
        // validator.
        if (section != Section.ORG_OTHER_BANK && section != Section.HOUSE_AND_UTILITIES)
            return null;
        Field field = Field.newTextbox(getInnKey(), R.string.account_props_inn_short, R.string.empty, toInn, false, true, true);
        field.addValidator(ValidatorUtils.getInnValidator(getContext()));
        field.setReadOnly(isReadOnly);
        return field;
    }

    private Field getKppField(String toKpp, boolean isReadOnly) {
        // Housing hides the KPP field when formParams asks for it. The organization-specific hint
        // is used only for ORG_OTHER_BANK with formParams present and KPP not hidden; for example,
        // null formParams gives the generic hint.
        if (section == Section.HOUSE_AND_UTILITIES && formParams != null && formParams.getHideKppField())
            return null;
        int hintRes = section == Section.ORG_OTHER_BANK && formParams != null && !formParams.getHideKppField() ?
                R.string.kpp_hint_organization_and_budget : R.string.kpp_hint;
        Field field = Field.newTextbox(getKppKey(), R.string.account_props_kpp_short, hintRes, toKpp);
        field.addValidator(ValidatorUtils.getKppValidator(getContext()));
        field.setReadOnly(isReadOnly);
        return field;
    }

    private Field getNdsField(String toNds, boolean isReadOnly) {
        // The placeholder goes at the front of nds only when no VAT value is preset, so an empty
        // choice is shown first; like the banks list, only a copy of the shared list is changed.
        ArrayList<SelectItem> ndsItems = new ArrayList<>(nds);
        if (TextUtils.isEmpty(toNds))
            ndsItems.add(0, SelectItem.SELECT_VALUE);
        Field field = Field.newCombobox("nds", R.string.vat, ndsItems, true, toNds);
        field.setReadOnly(isReadOnly);
        return field;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The lists are saved after the superclass state, under the same keys that requestData
        // reads.
        super.onSaveInstanceState(outState);
        // Both lists are saved without placeholders; the form adds its placeholder to a copy.
        outState.putParcelableArrayList(BANKS_DATA, banks);
        outState.putParcelableArrayList(NDS_DATA, nds);
    }

    @Override
    public String getAnalyticsScreenName() {
        // Reads the section from the arguments, so a form switched to housing by checkForm still
        // reports its original screen name.
        return Section.fromArgs(getArguments()).analyticsScreenName;
    }

    /**
     * Stores the VAT list under its result key and re-runs checkForm, so an organization form
     * waiting for the list can continue.
     */
    protected static class VatRequestListener extends InsteadOfContentRequestListener<TransferOtherFragment> {
        VatRequestListener(TransferOtherFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.nds = resultData.getParcelableArrayList("com.ftc.faktura.extra.ndsValues");
            fragment.checkForm();
        }
    }

    /**
     * Does the same for the network bank list, which showBankField needs.
     */
    protected static class BanksRequestListener extends InsteadOfContentRequestListener<TransferOtherFragment> {
        BanksRequestListener(TransferOtherFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.banks = resultData.getParcelableArrayList("com.ftc.faktura.extra.networkBanks");
            fragment.checkForm();
        }
    }

    /**
     * Hides the progress indicator, then passes the masked payee name and bank BIC from the result
     * to setPayeeName.
     */
    private static class UserNameByAccountNumberListener extends InsteadOfContentRequestListener<TransferOtherFragment> {

        UserNameByAccountNumberListener(TransferOtherFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.viewsState.progressHide();
            String userName = resultData.getString("maskedPayeeName");
            String bankBic = resultData.getString("bankBic");
            fragment.setPayeeName(userName, bankBic);
        }
    }

    /**
     * When both the name and the BIC are non-empty, the masked name is shown and the field is
     * locked. Otherwise the saved order's name, or "", is restored and the field becomes editable.
     */
    private void setPayeeName(String name, String bankBic) {
        if (recipientView != null) {
            boolean isControlUnlock = !name.equals("") && !bankBic.equals("") && formLayout != null;
            String text = orderForm == null || TextUtils.isEmpty(orderForm.getToName()) ? "" : orderForm.getToName();

            recipientView.setValue(isControlUnlock ? name : text);
            recipientView.setReadOnly(isControlUnlock);
        }
    }

    /**
     * Handles three kinds of selection in turn: the purpose combobox, the bank combobox in
     * own-bank mode, and the purpose-code combobox.
     */
    @Override
    public void changeItem(int viewId, String itemTittle) {
        // Any purpose choice resets the memo to the saved custom purpose or "". The memo is shown
        // only when the choice is other-purpose.
        if (viewId == purposeComboId && formLayout.findViewById(purposeComboId) != null) {
            TextboxControl purposeControl = formLayout.findViewById(purposeId);
            boolean isOtherPurpose = itemTittle.equals(getContext().getResources().getString(R.string.other_purpose));

            String purpose = isHaveCustomValuePurposeCombo(orderForm) ? orderForm.getPurpose() : "";
            purposeControl.setValue(purpose);
            ViewUtilsKt.setVisibility(purposeControl, isOtherPurpose, true);

        } else if (isNeedShowMaskedAccountName && recipientView != null && section == Section.OTHER_ACC_OWN_BANK
                && isAccountNumberDone && (recipientView.getValue().isEmpty() || recipientView.isReadOnly())
                && viewId == bankBicId && !lastBic.equals(itemTittle)) {
            sendRequest(new GetUserByAccountNumber(accountNumber, getBicFromControl()).addListener(new UserNameByAccountNumberListener(this)));
            lastBic = itemTittle;

        } else if (purposeCodeCombo != null && purposeCodeCombo.getId() == viewId) {
            // Code 0 sets the request key to the empty-string resource, and every other code sets
            // it to PURPOSE_CODE. The recovery amount is visible only for codes 1 and 3 and is
            // cleared for codes 0 and 2.
            String purposeCodeReqKey = !itemTittle.equals(getResources().getString(R.string.income_type_code_0)) ? PURPOSE_CODE : getResources().getString(R.string.empty);
            purposeCodeCombo.setReqKey(purposeCodeReqKey);
            ViewUtilsKt.setVisibility(amountOfRecovery, itemTittle.equals(getResources().getString(R.string.income_type_code_1)) ||
                    itemTittle.equals(getResources().getString(R.string.income_type_code_3)), true);
            if (itemTittle.equals(getResources().getString(R.string.income_type_code_0)) || itemTittle.equals(getResources().getString(R.string.income_type_code_2)))
                amountOfRecovery.setValue(getResources().getString(R.string.empty));
        }
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {

        // The housing section uses its own icon, and every other section uses the transfer icon.
        int iconRes = R.drawable.ic_transfer_another;
        if (section == Section.HOUSE_AND_UTILITIES)
            iconRes = R.drawable.ic_transfer_house_utilities;

        return new PaymentToolbarParams(getTitleName(), null,
                iconRes, R.color.app_green,
                R.color.payment_form_appbar_background_color, false, null);
    }

    @Override
    protected String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    protected String getInnKey() {
        // Payee field keys that the superclass uses to find the INN, KPP and organization-name
        // fields.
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
     * Each section carries a title resource and an analytics screen name. The two account-number
     * sections for another bank share both values.
     */
    public enum Section {
        OWN_ACC_OTHER_BANK(R.string.by_account_number_other_bank, "screen_trans_by_acc_num_other_bank"),
        OTHER_ACC_OWN_BANK(R.string.by_account_number_own_bank, "screen_trans_by_acc_num_own_bank"),
        ORG_OTHER_BANK(R.string.organization, "screen_transfer_organization"),
        OTHER_ACC_OTHER_BANK(R.string.by_account_number_other_bank, "screen_trans_by_acc_num_other_bank"),
        HOUSE_AND_UTILITIES(R.string.house_and_utility_services, "screen_house_and_utility");

        int title;
        String analyticsScreenName;

        Section(int title, String analyticsScreenName) {
            this.title = title;
            this.analyticsScreenName = analyticsScreenName;
        }

        static Section fromArgs(Bundle bundle) {
            // A null bundle means ORG_OTHER_BANK. Enum.valueOf throws IllegalArgumentException for
            // an unknown name and NullPointerException for a missing one.
            return bundle == null ? ORG_OTHER_BANK : Section.valueOf(bundle.getString(SECTION_MODE));
        }
    }
}

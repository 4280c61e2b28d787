/*
 * A screen for a phone-number transfer to another bank, built on PaymentFragment, that moves
 * through three steps. First it checks for an incident, and only with none does it load the form
 * parameters. Then it builds the form and fetches the payee banks once an account and, when not
 * paying oneself, a phone are known. Finally a server reply that the form changed shows the payee,
 * commission and total and locks the fields. Nested listeners carry each response back into the
 * fragment's shared fields, and customBackBehaviour can reopen the locked step for editing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsCheckFramosIncidentsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsPayeeBanksRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsTransferRequest;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Commission;
import ru.taltavia.faktura.multibank.model.DeepLinkShareObject;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.FpsPayeeBanks;
import ru.taltavia.faktura.multibank.model.FpsTransfer;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.PhoneControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.model.freport.FpsC2cFReport;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithToolbar;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.IdentifierForLogs;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class FpsFragment extends PaymentFragment implements SaveContact, BackInterface {


    /**
     * Argument keys for the Bundle built by the newInstance overloads and read back in
     * getOrderType, requestData, createForm and getBackStepCountAfterConfirm.
     */
    private static final String FORMS_PARAM = "forms_param";
    private static final String MYSELF = "myself";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String PURPOSE_CODE = "purposeCode";
    private static final String CONTINUE_CLICK = "нажатие на кнопку \"Далее\", после выбора банка";
    /**
     * Maximum length passed to the comment memo field in createForm.
     */
    private static final int DEFAULT_MAX_LENGTH = 140;
    private static final String FROM_CHOOSE_PHONE_TRANSFER_KEY =
            "fps_fragment_from_choose_phone_transfer_key";
    /**
     * Resolved from Koin in the constructor; it carries the selected payee bank and the payee bank
     * list between this fragment and SearchBankFragment.
     */
    private final IFpsViewModel fpsViewModel;
    /**
     * Comment and amount as they were at the last button press, seeded with "" so the first
     * comparison in sendSecondStepAnalytics never meets null.
     */
    private String previousCommentValue;
    private String previousAmountValue;
    /**
     * Set when a bank arrives from selectedBankData and cleared after the next button press has
     * logged the bank-choice event.
     */
    private boolean isChooseBank = false;
    private TextboxControl totalAmount;
    /**
     * Last payee bank response; null until BanksRequestListener delivers one, and createRequest
     * and onChangeEvent use that null to re-run the account callable.
     */
    private FpsPayeeBanks fpsPayeeBanks;
    private TextboxControl amount;
    private TextboxControl payee;
    private MaskControl phoneControl;

    /**
     * Bank id sent with FpsTransferRequest: first the response's default bank, then replaced by
     * any bank the user picks in SearchBankFragment.
     */
    private String payeeBankId;
    private TextboxControl payeeBank;
    /**
     * Instance state kept by requestData so that callSuperRequestData can hand it to the
     * superclass once the incident check comes back clean.
     */
    private Bundle savedState;
    private boolean myself;
    private TextboxControl comment;
    private ComboboxControl purposeCodeCombo;
    private TextboxControl commissionAmount;
    /**
     * Reused by setBankIcon on every icon load and replaced with the worker it returns.
     */
    private ImageWorker imageWorker = null;
    /**
     * True when the last incident check reported an incident; checkForm then fails without calling
     * the superclass check.
     */
    private boolean hasFpsFramosIncident = false;
    /**
     * True while a payee bank request is pending, so checkForm keeps the progress indicator
     * visible until BanksRequestListener clears it.
     */
    private boolean progressShouldWork = false;
    /**
     * Read once from the selected bank's settings at construction; without it the back gesture
     * cannot return from the locked third step.
     */
    private final boolean fpsEditEnabled;
    /**
     * True after a SERVICE_FORM_HAS_BEEN_CHANGED reply locks the form; passed to
     * FpsTransferRequest and reset by customBackBehaviour.
     */
    private boolean isCurrentStepIsThrid = false;
    /**
     * Set by customBackBehaviour so the next button press sends the analytics for returning to the
     * second step.
     */
    private boolean backToSecondStepFlag = false;

    public FpsFragment() {
        // Both final fields are filled in the constructor, so a selected bank must already be in
        // BanksHelper when the fragment is created, or editing stays off.
        fpsViewModel = KoinJavaComponent.get(IFpsViewModel.class);
        fpsEditEnabled = BanksHelper.getSelectedBank() != null
                && BanksHelper.getSelectedBank().getSettings().getFpsEditEnabled();
        previousAmountValue = "";
        previousCommentValue = "";
    }

    @Override
    protected Order.Type getOrderType() {
        // Without arguments, or when the "myself" flag is absent, this falls back to the transfer
        // to another person.
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(MYSELF, false) ?
                Order.Type.TRANSFER_OWN_OTHER_BANK_PHONE : Order.Type.TRANSFER_OTHER_OTHER_BANK_PHONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identifierForLogs = new IdentifierForLogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        TextBufferAnalytic textBufferAnalytic = new TextBufferAnalytic(this);
        // The paste runs on this thread about 100 ms after resume and receives whatever
        // phoneControl holds then, which stays null when paying oneself.
        new Handler().postDelayed(() -> textBufferAnalytic.pastePhone(phoneControl), 100);
    }

    /**
     * Метод создает класс FPS перевода.
     *
     * @param phoneNumber телефон получателя
     * @param myself      признак перевода самому себе
     * @return экземпляр класса
     */
    public static Fragment newInstance(String phoneNumber, boolean myself) {
        // Only the flag and the phone are stored; createForm later pre-fills the phone field from
        // this argument and triggers the bank request at once.
        Fragment fpsFragment = new FpsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MYSELF, myself);
        bundle.putString(PHONE_NUMBER, phoneNumber);
        fpsFragment.setArguments(bundle);
        return fpsFragment;
    }

    /**
     * Метод создает класс FPS перевода.
     *
     * @param phoneNumber                   телефон получателя
     * @param myself                        признак перевода самому себе
     * @param fromChoosePhoneTransferScreen признак того, что цепочка была запущена из
     *                                      экрана Выбора номера телефона при переводе по телефону
     * @return экземпляр класса
     */
    public static Fragment newInstance(String phoneNumber, boolean myself,
                                       boolean fromChoosePhoneTransferScreen) {
        // The extra flag makes getBackStepCountAfterConfirm return 2 instead of 1.
        Fragment fpsFragment = new FpsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MYSELF, myself);
        bundle.putString(PHONE_NUMBER, phoneNumber);
        bundle.putBoolean(FROM_CHOOSE_PHONE_TRANSFER_KEY, fromChoosePhoneTransferScreen);
        fpsFragment.setArguments(bundle);
        return fpsFragment;
    }

    /**
     * Метод создает класс FPS перевода.
     *
     * @param myself признак перевода самому себе
     * @return экземпляр класса
     */
    public static Fragment newInstance(boolean myself) {
        Fragment fpsFragment = new FpsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MYSELF, myself);
        fpsFragment.setArguments(bundle);
        return fpsFragment;
    }

    /**
     * Метод создает класс FPS перевода.
     *
     * @param myself     признак перевода самому себе
     * @param formParams параметры
     * @return экземпляр класса
     */
    public static Fragment newInstance(boolean myself, FormParams formParams) {
        // The FormParams stored here replace orderForm in createForm, which pre-fills the account,
        // phone, payee name, amount, purpose code and comment.
        Fragment sbpFragment = new FpsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MYSELF, myself);
        bundle.putParcelable(FORMS_PARAM, formParams);
        sbpFragment.setArguments(bundle);
        return sbpFragment;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // The superclass data load is deferred: it starts only in
        // FpsCheckFramosIncidentsStartListener, once the check reports no incident.
        Analytics.logEvent("FpsFragment_check_framos");
        Bundle arguments = getArguments();
        myself = arguments != null && arguments.getBoolean(MYSELF);
        sendRequest(new FpsCheckFramosIncidentsRequest(identifierForLogs)
                .addListener(new FpsCheckFramosIncidentsStartListener(this)));
        this.savedState = savedInstanceState;
    }

    /**
     * Метод для запроса параметров формы.
     * Вызывается только в случае если нет инцидентов во фрамосе.
     */
    private void callSuperRequestData() {
        Analytics.logEvent("FpsFragment_check_form_params");
        super.requestData(savedState);
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        Analytics.logEvent("FpsFragment_create_form");
        // Observes the bank picked in SearchBankFragment through the shared view model and copies
        // its id, name and icon into the payee bank field.
        fpsViewModel.selectedBankData().observe(this, object -> {
            BankSelectItem bank = (BankSelectItem) object;
            payeeBankId = bank.getId();
            payeeBank.setValue(bank.getName());
            imageWorker = payeeBank.setBankIcon(imageWorker, bank.getIcon());
            isChooseBank = true;
        });
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getParcelable(FORMS_PARAM) != null) {
            Analytics.logEvent("FpsFragment_FORM_PARAM_not_null");
            formParams = arguments.getParcelable(FORMS_PARAM);
            if (formParams != null) {
                orderForm = formParams.getOrderForm();
            }
        }

        fromAccountField = formLayout.addAccountsControl(
                Field.newCombobox(
                        "from", R.string.write_off_with, AccountComboboxType.FPS,
                        orderForm == null ? null : orderForm.getFrom(), order != null),
                this
        );
        fromAccountField.setBigTitle();

        // Shared by the account field, the phone pre-fill, createRequest and onChangeEvent, and
        // chooses between two actions. With no account product, or a phone still unfilled for a
        // transfer to another person, it only repeats the incident check. Otherwise it asks for
        // the payee banks, but only when none are loaded yet or the account's bank differs from
        // the one in the last response.
        Callable callable = () -> {
            if (fromAccountField.isEmptyProduct() || (!myself && !phoneControl.isRawTextFillForValidate())) {
                sendRequest(new FpsCheckFramosIncidentsRequest(identifierForLogs)
                        .addListener(new FpsCheckFramosIncidentsListener(this)));
            } else if (fpsPayeeBanks == null || fromAccountField.getBankId() != fpsPayeeBanks.getBankId()) {
                if (fromAccountField.getValue() != null) {
                    FpsPayeeBanksRequest request = new FpsPayeeBanksRequest(
                            fromAccountField.getBankId(),
                            fromAccountField.getValue(),
                            phoneControl == null ? null : phoneControl.getValue(),
                            identifierForLogs);
                    sendRequest(request.addListener(new BanksRequestListener(this)));
                    // Set only when the request is actually sent, so checkForm shows progress only
                    // while a bank list is pending.
                    progressShouldWork = true;
                }
            }
        };
        fromAccountField.setCallable(callable);

        // The phone field is created only for a transfer to another person and only once; when
        // paying oneself phoneControl stays null and the callable skips the phone check.
        if (!myself && phoneControl == null) {
            Field phone = Field.newPhone("phoneNumber", R.string.payee_phone, false);
            phone.addValidator(new Validator(Validator.ValidatorType.REQUIRED, orderForm == null ? null : orderForm.getToPhoneNumber(),
                    getString(R.string.enter_recipient_phone)));
            phoneControl = formLayout.addMaskedTextbox(phone, this);
            phoneControl.setNeedPastePhoneNumber(true);
            phoneControl.setValue(orderForm == null ? null : orderForm.getToPhoneNumber());
            // A phone passed in the arguments overrides the orderForm value, looks up the matching
            // contact name and icon, and calls the callable directly so the banks load without
            // user input.
            if (arguments != null && arguments.getString(PHONE_NUMBER) != null
                    && !TextUtils.isEmpty(arguments.getString(PHONE_NUMBER))) {
                String phoneNumber = arguments.getString(PHONE_NUMBER);
                PhoneControl.retrieveContactRecord(phoneControl.getPersonName(), phoneControl.getPersonIcon(), phoneNumber);
                phoneControl.setValue(phoneNumber);
                callable.methodToPass();
            }
        }

        // Hidden, read-only field; it is shown with the payee's details only when the server
        // replies SERVICE_FORM_HAS_BEEN_CHANGED.
        payee = formLayout.addTextbox(Field.newTextbox(
                null, R.string.payment_payee, R.string.empty,
                orderForm == null ? null : orderForm.getToName(), false, false, false), this);
        payee.setReadOnly(true);
        payee.setVisibility(View.GONE);

        payeeBank = formLayout.addTextbox(Field.newTextbox(
                R.string.cur_payee_bank, R.string.cur_payee_bank).setRequired());
        // Not focusable by touch, so a tap opens SearchBankFragment and the bank comes back
        // through the view model observer above.
        payeeBank.getEditText().setFocusableInTouchMode(false);
        payeeBank.getEditText().setOnClickListener(view -> {
            SearchBankFragment fragment = SearchBankFragment.newInstance();
            fragment.setTargetFragment(FpsFragment.this, getId());
            innerClick(fragment);
        });
        // This field and the ones below stay hidden until setFpsPayeeBanks receives a non-empty
        // bank list.
        payeeBank.setVisibility(View.GONE);

        createPurposeCodeComboBox();

        amount = formLayout.addTextbox(Field.newTextbox(
                "amount", R.string.payment_sum, R.string.empty, orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        amount.setVisibility(View.GONE);

        commissionAmount = formLayout.addTextbox(Field.newTextbox("commissionAmount", R.string.commission_sum,
                R.string.empty,
                null, true, true, true).setReadOnly(true));
        commissionAmount.setVisibility(View.GONE);

        totalAmount = formLayout.addTextbox(Field.newTextbox(
                "totalAmount", R.string.total_sum, R.string.empty, null, true, true, true).setReadOnly(true));
        totalAmount.setVisibility(View.GONE);

        Field commentField = Field.newMemo("comment", R.string.message_to_recipient, DEFAULT_MAX_LENGTH, false, (orderForm != null ? orderForm.getToMessage() : null));
        commentField.addValidator(ValidatorUtils.getNamePatternValidator(getContext()));
        comment = formLayout.addTextbox(commentField);
        comment.setVisibility(View.GONE);
        comment.setSingleLine(true);
        viewsState.setBtnText(R.string.continue_btn);
        // onBtnClick runs before the analytics, so the message length is logged only when the
        // comment field is visible, meaning after the banks have loaded.
        viewsState.getBtn().setOnClickListener(view -> {
            onBtnClick();
            if (comment != null && comment.isVisible()) {
                Analytics.logMessageLength(
                        "sending_message_with_payment",
                        this.getClass().getSimpleName(),
                        String.valueOf(comment.getValue().length()));
            }
            if (isChooseBank) {
                Analytics.logEventPushWithParameter(
                        "fps_choose_bank",
                        "item_id",
                        CONTINUE_CLICK);
                isChooseBank = false;
            }
        });

    }

    /**
     * Stores the bank response before checking it, so even an empty list records its bank id and
     * the callable will not request again for the same account bank. A null or empty list shows
     * the no-accounts error. Otherwise the phone is locked, the default bank is preselected, and
     * the rest of the form is shown.
     */
    private void setFpsPayeeBanks(FpsPayeeBanks fpsPayeeBanks) {
        this.fpsPayeeBanks = fpsPayeeBanks;
        if (fpsPayeeBanks == null || fpsPayeeBanks.getPayeeBanks() == null || fpsPayeeBanks.getPayeeBanks().isEmpty()) {
            viewsState.setErrorShow(R.string.no_payment_accounts);
        } else {
            if (fpsPayeeBanks.getPayeeBanks() != null) {
                fpsViewModel.updateBankList(fpsPayeeBanks.getPayeeBanks());
            }
            if (phoneControl != null) {
                phoneControl.setReadOnly(true);
            }
            // The default bank becomes the bank that will be sent until the user picks another
            // one.
            payeeBankId = fpsPayeeBanks.getDefaultPayeeBank();
            fpsViewModel.updateDefaultPayeeBank(fpsPayeeBanks.getDefaultPayeeBank());

            List<BankSelectItem> banks = fpsPayeeBanks.getPayeeBanks();
            String defBank = fpsPayeeBanks != null ? fpsPayeeBanks.getDefaultPayeeBank() : null;
            // With no default bank the field is left empty and the user has to choose a bank.
            if (TextUtils.isEmpty(defBank)) {
                payeeBank.setValue(null);
                payeeBank.hideBankIcon();
            } else if (banks != null && banks.size() > 0) {
                for (BankSelectItem item : banks) {
                    // Only the item whose id equals the default gets the suffix; because the name
                    // is changed on the item itself, the suffixed name also ends up in the list
                    // that was handed to the view model above.
                    if (!TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(defBank) && item.getId().equals(defBank)) {
                        item.setName(item.getName() + " (по умолчанию)");
                        payeeBank.setValue(item.getName());
                        imageWorker = payeeBank.setBankIcon(imageWorker, item.getIcon());
                    }
                }
            }
            payeeBank.setVisibility(View.VISIBLE);
            if (purposeCodeCombo != null) {
                purposeCodeCombo.setVisibility(View.VISIBLE);
            }
            amount.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            viewsState.setContentShow();
        }
    }

    /**
     * Called only after customBackBehaviour has reopened the form. It logs the amount and comment
     * events only when those values differ from the ones saved at the last button press.
     */
    private void sendSecondStepAnalytics() {
        backToSecondStepFlag = false;
        Analytics.logEvent("fps_back_from_confirm");
        if (amount.getValue() != null && !amount.getValue().equals(previousAmountValue)) {
            Analytics.logEvent("fps_sum_enter");
        }
        if (comment.getValue() != null && !comment.getValue().equals(previousCommentValue)) {
            Analytics.logEvent("fps_comment_enter");
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.by_fps_other_bank);
    }

    @Override
    public void onBtnClick() {
        // The check comes before the values are saved, so the comparison is made against the press
        // that led to the locked step.
        if (backToSecondStepFlag) {
            sendSecondStepAnalytics();
        }

        previousAmountValue = amount.getValue();
        previousCommentValue = comment.getValue();

        super.onBtnClick();
    }

    @Override
    protected Request createRequest() {
        // With no banks loaded yet, the button re-runs the account callable to fetch them and
        // returns no request.
        if (fpsPayeeBanks == null) {
            if (fromAccountField != null) {
                fromAccountField.callMethodToPass();
            }
            return null;
        } else {
            TemplateGroupTO templateGroup = formFragmentViewModel.getSelectedGroup();
            // isCurrentStepIsThrid is false for the first confirmation, which makes the server
            // return SERVICE_FORM_HAS_BEEN_CHANGED, and true for the final transfer from the
            // locked step.
            return new FpsTransferRequest(fromAccountField.getBankId(), formLayout, getTemplateId(),
                    getPfmCategoryCode(), payeeBankId, identifierForLogs,
                    formFragmentViewModel.isGroupPayment(),
                    templateGroup != null && templateGroup.getId() != null ? templateGroup.getId().toString() : null,
                    formFragmentViewModel.getEditedServiceOrderId(),
                    isCurrentStepIsThrid);
        }
    }

    @Override
    public void onReconfirmClicked(String verificationCode, Request request) {
        // Resends the same request object with the verification code attached.
        request.setVerificationCode(verificationCode);
        sendRequest(request);
    }

    @Override
    public void onChangeEvent(String key, boolean continueCalc) {
        super.onChangeEvent(key, continueCalc);
        // Keeps trying the callable on every form change until banks arrive, so entering a full
        // phone number triggers the bank request.
        if (fpsPayeeBanks == null && fromAccountField != null) {
            fromAccountField.callMethodToPass();
        }
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        switch (ex.getErrorCode()) {
            case ErrorHandler.SERVER_MESSAGE_CODE:
            case ErrorHandler.SERVICE_UNAVAILABLE:
            case ErrorHandler.INVALID_PARAMETERS:
                // Only messages that UiUtils rates as critical replace the screen with the error
                // fragment; other messages go to the default dialog.
                if (ex.getMessage() != null && UiUtils.isCriticalError(ex.getMessage())) {
                    replaceLastFragment(ErrorFragment.newInstanceForSbp(
                            UtilsKt.getStringFromRemote(R.string.unavailable_service_in_moment),
                            ex.getMessage(),
                            identifierForLogs.getLogFlowId()));
                    // Only transfers to another person are reported, here and in
                    // getFormParamsRequest.
                    if (getOrderType() == Order.Type.TRANSFER_OTHER_OTHER_BANK_PHONE) {
                        logErrorEvent(ex);
                    }
                    return true;
                }
                return super.showCustomErrorDialog(ex, request, type);
            case ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST:
                // Leaves the switch and reaches the superclass call after it.
                break;
            case ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED:
                // The reply's details carry the transfer preview, so the payee, commission and
                // total are filled from it and every input is locked for the final step.
                FpsTransfer fpsTransfer = ex.getDetails().getParcelable("json/fpsTransfer");
                payee.setVisibility(View.VISIBLE);
                payee.setValue(fpsTransfer != null ?
                        fpsTransfer.getPam() : null);
                // The commission and total rows appear only when the preview includes a
                // commission.
                if (fpsTransfer != null && fpsTransfer.getCommission() != null) {
                    Commission commission = fpsTransfer.getCommission();
                    commissionAmount.setNewDefValue(String.valueOf(commission.getCommissionAmount()));
                    commissionAmount.setCurrency(commission.getCommissionCurrency());
                    commissionAmount.setVisibility(View.VISIBLE);
                    totalAmount.setNewDefValue(String.valueOf(commission.getTotalAmount()));
                    totalAmount.setCurrency(commission.getTotalCurrency());
                    totalAmount.setVisibility(View.VISIBLE);
                }
                fromAccountField.setReadOnly(true);
                payeeBank.setReadOnly(true);
                amount.setReadOnly(true);
                comment.setReadOnly(true);

                viewsState.setBtnText(R.string.btn_transfer);
                // From here createRequest sends the final transfer, and customBackBehaviour can
                // undo this step.
                isCurrentStepIsThrid = true;
                return true;
            case ErrorHandler.VERIFY_CODE:
                String message = ex.getMessage();
                ConfirmDialog.Builder builder = ConfirmDialog.createBuilder(this)
                        .setTargetFragment(this, 1);


                // The exception's message is shown only when it is not empty and SSL validation is
                // off; otherwise the request's own confirmation text is used, if it has any.
                if (!TextUtils.isEmpty(message) && !Request.isSslValidationEnabled()) {
                    builder.setMessage(message);
                } else if (request.getConfirmDialogMessage() != null) {
                    builder.setMessage(request.getConfirmDialogMessage());
                }
                builder.setOtpMessage(request.getBundle() != null ?
                        (OtpMessage) request.getBundle().getParcelable("otp_key") : null);
                // The dialog keeps the request so the entered code can be sent through
                // onReconfirmClicked.
                builder.show().setVerifiedRequest(request);
                return true;
            default:
                logErrorEvent(ex);
                return super.showCustomErrorDialog(ex, request, type);
        }
        return super.showCustomErrorDialog(ex, request, type);
    }

    private void logErrorEvent(CustomRequestException ex) {
        // Sends the same order type, flow id, error code and message both as a report and as an
        // analytics event.
        sendFReportData(new FpsC2cFReport("fpC2cTransfer",
                getOrderType().name(), identifierForLogs.getLogFlowId(), ex.getErrorCode(), ex.getMessage()));
        Bundle eventBundle = new Bundle();
        eventBundle.putString("fpsC2cOrderType", getOrderType().name());
        eventBundle.putInt("fpsC2cExceptionCode", ex.getErrorCode());
        eventBundle.putString("fpsC2cExceptionMessage", ex.getMessage());
        eventBundle.putString("logFlowId", identifierForLogs.getLogFlowId());
        Analytics.logEvent("fpC2cTransfer", eventBundle);
    }

    @Override
    protected Request getFormParamsRequest() {
        Request formParamsRequest = super.getFormParamsRequest();
        if (getOrderType() == Order.Type.TRANSFER_OTHER_OTHER_BANK_PHONE) {
            formParamsRequest.appendParameter("logFlowId", identifierForLogs.getLogFlowId());
        }
        return formParamsRequest;
    }

    @Override
    public boolean onPositiveButtonClicked(int rc, Bundle args) {
        // Request code 18 carries a share object, and its text is sent through the system share
        // action; the superclass handler then runs in every case.
        if (rc == 18) {
            DeepLinkShareObject shareObject = args.getParcelable("DeepLinkShareObject");
            if (shareObject != null) {
                Analytics.logEventWithInfo("fpsSberInstruction", "fpsSberInstruction_share");
                ActionUtils.sendText(getContext(), shareObject.getShare(), R.string.share);
            }
        }
        return super.onPositiveButtonClicked(rc, args);
    }

    @Override
    public boolean onCancelButtonClicked(int rc, Bundle args) {
        switch (rc) {
            // Both codes leave the transfer and open the template payments screen in place of this
            // one.
            case -300:
            case 17:
                replaceLastFragment(new PaymentsWithTemplatesFragment());
                return true;
            case 18:
                // For code 18 the fragment built from the "deeplink" argument replaces this one
                // only when a fragment exists for it; the event is handled either way.
                DeepLinkShareObject shareObject = args.getParcelable("DeepLinkShareObject");
                if (shareObject != null) {
                    Analytics.logEventWithInfo("fpsSberInstruction", "fpsSberInstruction_close");
                    Fragment deepLinkFragment = DeepLinkUtils.getFragmentByLink(
                            Uri.parse(args.getString("deeplink")), getContext());
                    if (deepLinkFragment != null) replaceLastFragment(deepLinkFragment);
                    return true;
                } else {
                    return super.onCancelButtonClicked(rc, args);
                }
            default:
                return super.onCancelButtonClicked(rc, args);
        }
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        Bundle arguments = getArguments();
        // Starting from the phone choice screen adds one extra screen to unwind after
        // confirmation.
        return arguments != null && arguments.getBoolean(FROM_CHOOSE_PHONE_TRANSFER_KEY) ? 2 : 1;
    }

    /**
     * Adds the purpose code combo only when the selected bank's settings enable it; otherwise
     * purposeCodeCombo stays null and later code skips it.
     */
    private void createPurposeCodeComboBox() {
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        boolean purposeCodeEnabled = settings != null && settings.isPurposeCodeEnabled();
        if (purposeCodeEnabled) {
            purposeCodeCombo = formLayout.addCombobox(
                    Field.newCombobox(null, R.string.income_type_code,
                            getPurposeCodeList(), false, orderForm == null ? null : orderForm.getPurposeCode()), this);
            purposeCodeCombo.setChangeItemCallback((controlId, value) -> {
                if (purposeCodeCombo != null && purposeCodeCombo.getId() == controlId) {
                    // Picking the income_type_code_0 label sets the request key to the
                    // R.string.empty resource; any other pick sets it to "purposeCode".
                    String reqKey = value.equals(getResources().getString(R.string.income_type_code_0)) ?
                            getResources().getString(R.string.empty) : PURPOSE_CODE;
                    purposeCodeCombo.setReqKey(reqKey);
                }
            });
            purposeCodeCombo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the four purpose code items from string resources, and returns an empty list when the
     * fragment has no context.
     */
    private List<SelectItem> getPurposeCodeList() {
        List<SelectItem> items = new ArrayList<SelectItem>();
        if (getContext() != null) {
            Resources res = getContext().getResources();
            items.add(new SelectItem(res.getString(R.string.income_type_code_0_value),
                    R.string.income_type_code_0));
            items.add(new SelectItem(res.getString(R.string.income_type_code_1_value),
                    R.string.income_type_code_1));
            items.add(new SelectItem(res.getString(R.string.income_type_code_2_value),
                    R.string.income_type_code_2));
            items.add(new SelectItem(res.getString(R.string.income_type_code_3_value),
                    R.string.income_type_code_3));
        }
        return items;
    }

    @Override
    protected boolean checkForm() {
        // The short-circuit skips the superclass check when there is an incident, and the event
        // name gets the result appended, such as "FpsFragment_checkFormtrue".
        boolean result = !hasFpsFramosIncident && super.checkForm();
        if (progressShouldWork) viewsState.progressShow();
        Analytics.logEvent("FpsFragment_checkForm" + result);
        return result;
    }

    /**
     * Replaces viewsState with a toolbar view state built on the current one, then shows the
     * service unavailable empty state; getView() must not be null at that point.
     */
    private void showFpsFramosIncident() {
        Analytics.logEvent("FpsFragment_showFpsFramosIncident");
        viewsState.progressHide();
        viewsState.contentShow();
        viewsState = new ViewStateWithToolbar(getView(), viewsState.getInState(),
                true, R.id.btn, this, getEmptyStateImage(), (ImageButton) getView().findViewById(R.id.payBackButton));
        ((ViewStateWithToolbar) viewsState)
                .setEmptyShow(null, R.drawable.ic_error_info_bank, R.string.service_unavailable, R.string.complete_operation_contact_bank, R.string.close, true, true);
    }

    @Override
    public boolean customBackBehaviour() {
        // Runs only on the locked third step and only when the bank allows editing. It hides the
        // commission rows, unlocks the inputs, restores the button text and flags the return for
        // analytics. Returning true consumes the back press; false leaves it to the default
        // handling.
        if (fpsEditEnabled && isCurrentStepIsThrid) {
            commissionAmount.setVisibility(View.GONE);
            totalAmount.setVisibility(View.GONE);
            fromAccountField.setReadOnly(false);
            fromAccountField.refreshClickListeners();
            payeeBank.setReadOnly(false);
            // Made non-focusable by touch again so a tap still opens the bank search rather than
            // the keyboard.
            payeeBank.getEditText().setFocusableInTouchMode(false);
            amount.setReadOnly(false);
            comment.setReadOnly(false);
            payee.setVisibility(View.GONE);
            viewsState.setBtnText(R.string.continue_btn);
            isCurrentStepIsThrid = false;
            backToSecondStepFlag = true;
            return true;
        }
        return false;
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new FpsTransferRequestListener(this);
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getResources().getString(R.string.fps_menu_title),
                getResources().getString(R.string.by_fps_other_bank),
                R.drawable.ic_sbp, android.R.color.white, R.color.fps_main_color, false, null);
    }

    @Override
    public String getPhoneNumber() {
        // Returns "" rather than null when there is no phone field, as when paying oneself, or
        // when it is empty.
        return phoneControl != null && phoneControl.getValue() != null ? phoneControl.getValue() : "";
    }

    /**
     * Used by the account callable: on an incident it shows the incident screen, but unlike the
     * start listener it never loads the form.
     */
    protected static class FpsCheckFramosIncidentsListener extends OverContentRequestListener<FpsFragment> {
        FpsCheckFramosIncidentsListener(FpsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle result) {
            fragment.hasFpsFramosIncident = result.getBoolean("hasFpsFramosIncident", false);
            if (fragment.hasFpsFramosIncident) {
                fragment.showFpsFramosIncident();
            }
        }
    }

    /**
     * Response to the first incident check sent from requestData; only a missing or false
     * "hasFpsFramosIncident" lets the form parameters load.
     */
    protected static class FpsCheckFramosIncidentsStartListener extends OverContentRequestListener<FpsFragment> {
        FpsCheckFramosIncidentsStartListener(FpsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle result) {
            fragment.hasFpsFramosIncident = result.getBoolean("hasFpsFramosIncident", false);
            if (fragment.hasFpsFramosIncident) {
                fragment.showFpsFramosIncident();
            } else {
                fragment.callSuperRequestData();
            }
        }
    }

    /**
     * Handles the transfer response returned through getVerifyListener.
     */
    protected static class FpsTransferRequestListener extends OverContentRequestListener<FpsFragment> {
        FpsTransferRequestListener(FpsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle result) {
            // Refreshes the finances data, then opens the confirmation screen with the back-stack
            // flag added to the response bundle.
            fragment.fpsViewModel.updateGetMyFinancesPageData();
            result.putBoolean("one_more_back_stack", fragment.isNeedOneMoreBackStack());
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(result, fragment, true), null);
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException exception) {
            // Ignores errors for requests this listener no longer tracks. The progress indicator
            // stays up for NEED_REPEAT_TRANSFER_REQUEST, and every other error hides it before the
            // fragment's dialog handling.
            if (requestList.contains(request)) {
                requestList.remove(request);
                if (getViewState() != null && exception.getErrorCode() != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                    getViewState().progressHide();
                }
                fragment.showCustomErrorDialog(exception, request, getType());
            }
        }
    }

    /**
     * Delivers the payee bank list into the form and ends the progress that checkForm kept showing
     * while progressShouldWork was set.
     */
    protected static class BanksRequestListener extends InsteadOfContentRequestListener<FpsFragment> {
        BanksRequestListener(FpsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle result) {
            FpsPayeeBanks fpsPayeeBanks = result.getParcelable("json/fpsPayeeBanks");
            fragment.setFpsPayeeBanks(fpsPayeeBanks);
            fragment.viewsState.progressHide();
            fragment.progressShouldWork = false;
        }
    }

    @Override
    protected String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_transfer_fps";
    }
}

/*
 * Runs an in-bank transfer to another client found by phone number. createForm builds the form
 * from a source account combobox, a required phone field with user search, an optional message and
 * the amount. It fills them from an existing order form, or else from the phone and name in the
 * arguments. findUser clears requestList and sends a lookup whose result goes to the recipient
 * control. A button press reaches the parent's submit only while requestList is empty. A server
 * error saying the recipient is the user's own account marks the phone field and may offer a move
 * to the inner transfer screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Handler;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FindUserByPhoneRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferByPhoneNumberRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchUserByPhoneControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.SaveContact;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class TransferByPhoneFragment extends PaymentFragment
        implements SearchUserByPhoneControl.IFindUserListener, SaveContact {
    private static final String PHONE_KEY = "phone_key";
    protected SearchUserByPhoneControl recipient;
    private static final String NAME_KEY = "name_key";

    public static TransferByPhoneFragment newInstance(String phone) {
        TransferByPhoneFragment fragment = new TransferByPhoneFragment();
        Bundle args = new Bundle();
        args.putString(PHONE_KEY, phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds on the one-argument factory so the phone is already set, then adds the name and a
     * flag under the one_more_back_stack_confirm key.
     */
    public static TransferByPhoneFragment newInstance(String phone, String name, boolean isNeedOneMoreBackStackConfirm) {
        TransferByPhoneFragment fragment = newInstance(phone);
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(NAME_KEY, name);
        args.putBoolean("one_more_back_stack_confirm", isNeedOneMoreBackStackConfirm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        TextBufferAnalytic analytic = new TextBufferAnalytic(this);
        Handler handler = new Handler();
        // Each resume schedules pastePhone on the recipient control 100 ms later, on a Handler
        // bound to the current thread's looper.
        handler.postDelayed(() -> analytic.pastePhone(recipient), 100);
    }

    @Override
    protected Order.Type getOrderType() {
        return Order.Type.TRANSFER_OTHER_PHONE_INSIDE_BANK;
    }

    @Override
    protected void createForm() throws NoPayAccountsException {

        final Bundle arguments = this.getArguments();
        // In group payment mode the button shows a remote continue text instead of the transfer
        // label.
        if (formFragmentViewModel.isGroupPayment()) {
            viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
        } else {
            viewsState.setBtnText(R.string.btn_transfer);
        }

        // Reuses the source account of an existing order form when there is one; the last flag
        // tells the combobox whether an order is present.
        String accountUuid = orderForm == null ? null : orderForm.getFrom();
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_from,
                AccountComboboxType.TRANSFER_BY_PHONE, accountUuid, order != null), this);
        fromAccountField.setBigTitle();

        Field recipientTemplate = Field.newPhone("phoneNumber", R.string.detail_payee, false);
        // The field is created as not required, so emptiness is caught by this REQUIRED validator
        // with its own message.
        recipientTemplate.addValidator(new Validator(
                Validator.ValidatorType.REQUIRED,
                null,
                getString(R.string.enter_recipient_phone)
        ));
        recipient = formLayout.addSearchUserByPhoneControl(recipientTemplate, this);
        recipient.setNeedPastePhoneNumber(true);

        String recipientValue = null;
        String messageValue = null;
        // An order form takes priority: when both exist, the phone argument is ignored and the
        // phone and message come from the order form.
        if (orderForm != null) {
            recipientValue = orderForm.getToPhoneNumber();
            messageValue = orderForm.getToMessage();
        } else if (arguments != null) {
            recipientValue = arguments.getString(PHONE_KEY);
        }
        recipient.setValue(recipientValue);
        // A name argument is handed to the search control even when the phone came from the order
        // form.
        if (arguments != null && arguments.containsKey(NAME_KEY)) {
            recipient.setRequestData(arguments.getString(NAME_KEY));
        }

        // The comment is prefilled only from an order form and is shown as a single line.
        Field messageTemplate = Field.newMemo("comment", R.string.message_to_recipient, 20, false, messageValue);
        messageTemplate.addValidator(ValidatorUtils.getNamePatternValidator(getContext()));
        formLayout.addTextbox(messageTemplate).setSingleLine(true);

        String sumValue = null;
        if (orderForm != null) {
            // The amount is prefilled only from an order form; otherwise it starts empty.
            sumValue = orderForm.getSumS();
        }
        formLayout.addTextbox(
                Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                        sumValue, true, true, true));
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.by_phone_number_own_bank);
    }

    @Override
    public void onBtnClick() {
        // Focus is moved off the phone control before deciding whether to submit.
        if (recipient.isFocused()) {
            formLayout.requestFocus();
        }
        // While requestList is not empty the press only runs validation; the parent's submit runs
        // only when it is empty.
        if (!requestList.isEmpty()) {
            validate();
        } else {
            super.onBtnClick();
        }
    }

    @Override
    protected Request createRequest() {
        TemplateGroupTO selectedGroup = formFragmentViewModel.getSelectedGroup();
        // The recipient name comes from the search control's lookup; a group id is sent as a
        // string only when a selected group with a non-null id exists.
        return new TransferByPhoneNumberRequest(
                recipient.getUserName(),
                formLayout,
                getTemplateId(),
                getPfmCategoryCode(),
                getSrvCodes(),
                formFragmentViewModel.isGroupPayment(),
                selectedGroup == null || selectedGroup.getId() == null ? null : selectedGroup.getId().toString(),
                formFragmentViewModel.getEditedServiceOrderId()
        );
    }

    @Override
    protected String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_trans_by_phone_number_own_bank";
    }

    @Override
    public void findUser(String phone) {
        // Earlier entries in requestList are dropped before each new lookup, whose result
        // UserRequestListener routes to the recipient control.
        requestList.clear();
        sendRequest(
                new FindUserByPhoneRequest(phone)
                        .addListener(new UserRequestListener(this)),
                false
        );
    }

    @Override
    public void showSelfErrorDialog() {
        SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this)
                .setNegativeButtonText(R.string.negative);
        // If the selected bank allows transfers to own accounts, the dialog offers a go-to button
        // with request code 10, handled in onPositiveButtonClicked; otherwise it only explains
        // that this is not available.
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings != null && bankSettings.isShowTransfersToMyAcc()) {
            builder.setTargetFragment(this, 10)
                    .setMessage(R.string.transfer_to_self)
                    .setPositiveButtonText(R.string.go_to);
        } else {
            builder.setMessage(R.string.no_transfer_to_my_acc);
        }
        builder.show();
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle extras) {
        //noinspection SwitchStatementWithTooFewBranches
        switch (requestCode) {
            case 10:
                // Code 10 comes from the own-accounts offer in showSelfErrorDialog; the current
                // screen is replaced by the inner transfer form.
                replaceLastFragment(new TransferInnerFragment());
                return true;
            default:
                return super.onPositiveButtonClicked(requestCode, extras);
        }
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException exception,
                                         Request request,
                                         int listenerType) {
        // With no activity or no exception nothing is shown and false is returned.
        if (getActivity() == null || exception == null) {
            return false;
        }
        // Only this error code is handled here; every other code goes to the parent's handling.
        if (exception.getErrorCode() == ErrorHandler.USE_TRANSFERS_TO_OWN_ACCS) {
            recipient.setSelfError();
            showSelfErrorDialog();
            return true;
        }
        return super.showCustomErrorDialog(exception, request, listenerType);
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(
                getTitleName(),
                null,
                R.drawable.ic_transfer_another,
                R.color.app_green,
                R.color.payment_form_appbar_background_color,
                false,
                null
        );
    }

    @Override
    public String getPhoneNumber() {
        // Never returns null: a missing control or a null value yields an empty string.
        return recipient != null && recipient.getValue() != null ? recipient.getValue() : "";
    }

    private static class UserRequestListener extends OverViewRequestListener<TransferByPhoneFragment> {
        UserRequestListener(TransferByPhoneFragment fragment) {
            super(fragment);
        }

        /**
         * Lookup results are shown through the recipient control, which acts as this listener's
         * view.
         */
        @Override
        protected OverViewRequestListener.IView getView() {
            return fragment.recipient;
        }
    }
}

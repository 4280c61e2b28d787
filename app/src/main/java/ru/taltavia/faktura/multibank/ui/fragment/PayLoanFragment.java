/*
 * Builds the loan payment form on top of PaymentFragment. createForm adds a label with the loan's
 * name, a from-account combobox and an amount field. The amount field is prefilled by
 * getDefaultSum and takes the loan's currency. The button text depends on whether the form is part
 * of a group payment. createRequest later turns the loan id, the amount and the chosen account
 * into a PayCreditRequest, together with the template, category, 3-D Secure and group data from
 * the base class. getLoan is read again on each call, so the arguments take precedence over the
 * repeated order's loan.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.PayCreditRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.network.request.Request;

/**
 * Loan payment: from one of the user's accounts into the loan, the amount preset to the next
 * payment. The loan comes in the arguments, or from the order being repeated.
 */
public class PayLoanFragment extends PaymentFragment {

    /**
     * Argument key; newInstance stores the loan under it even when the loan is null.
     */
    private static final String LOAN = "loan";

    private TextboxControl amount;

    public static Fragment newInstance(@Nullable Loan loan) {
        PayLoanFragment fragment = new PayLoanFragment();
        Bundle args = new Bundle();
        // A null loan is stored as is; getLoan then falls back to the loan of the repeated order.
        args.putParcelable(LOAN, loan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Order.Type getOrderType() {
        return Order.Type.CREDIT_PAYMENT;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.loan_repayment);
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), null, R.drawable.ic_payment_loan,
                android.R.color.white, R.color.payment_form_appbar_background_color, false, null);
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_pay_loan";
    }

    @Override
    protected String getAnalyticsCategory() {
        return "loans";
    }

    @Nullable
    private Loan getLoan() {
        Bundle args = getArguments();
        Loan loan = args == null ? null : args.getParcelable(LOAN);
        // orderForm is set only by checkFormParams, once form parameters exist, so before that
        // only the argument can supply the loan.
        if (loan == null && orderForm != null) {
            loan = orderForm.getLoan();
        }
        return loan;
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        Loan loan = getLoan();
        if (loan == null) {
            // Without a loan the form cannot be built; the exception carries the generic
            // server-error text.
            throw new NoValidFormException(getString(R.string.server_error_no_code));
        }
        formLayout.addLabelControl(R.string.loan, loan.getProductName());
        // The preselected account is the repeated order's from-account, if there is one; the last
        // argument is true only when an order was passed in.
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_from,
                AccountComboboxType.P_LOAN, orderForm == null ? null : orderForm.getFrom(), order != null), this);
        fromAccountField.setBigTitle();
        amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                getDefaultSum(loan), true, true, true), this);
        // The amount field shows the loan's currency, not the currency of the chosen account.
        amount.setCurrency(loan.getCurrency());
        // In a group payment, ConfirmPaymentListener opens the next item's form instead of a
        // result screen, so the button reads Continue instead of Pay.
        if (formFragmentViewModel.isGroupPayment()) {
            viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
        } else {
            viewsState.setBtnText(R.string.btn_pay);
        }
    }

    /**
     * The sum of the order being repeated, else the next scheduled payment, else the payment
     * amount the bank gives for the loan.
     */
    @Nullable
    private String getDefaultSum(Loan loan) {
        // Example trace: a repeated order with sum "1500" gives "1500". Otherwise, a next payment
        // of 2500.0 gives "2500.0". Failing both, the loan's payment amount is used. If all are
        // null, the result is null and the field starts empty.
        if (orderForm != null && orderForm.getSumS() != null) {
            return orderForm.getSumS();
        }
        LoanPayment next = loan.getNextPayment();
        // A next payment with a null amount falls through to the loan's payment amount.
        Double sum = next != null && next.getAmount() != null ? next.getAmount() : loan.getPaymentAmount();
        return sum == null ? null : String.valueOf(sum);
    }

    @Override
    protected TextboxControl getAmountControl() {
        return amount;
    }

    @Override
    protected Request createRequest() {
        Loan loan = getLoan();
        // null means sendActionRequest sends nothing; amount stays null until createForm has run.
        if (loan == null || amount == null) {
            return null;
        }
        TemplateGroupTO selectedGroup = formFragmentViewModel.getSelectedGroup();
        // The selected group's id is sent as a string only when both the group and its id exist,
        // otherwise null.
        return new PayCreditRequest(loan.getId(), amount.getValue(), fromAccountField.getValue(),
                getTemplateId(), getPfmCategoryCode(), getThreeDsMethodCompId(),
                getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(), isCode19isAlreadyTaken(),
                formFragmentViewModel.isGroupPayment(),
                selectedGroup != null && selectedGroup.getId() != null ? selectedGroup.getId().toString() : null,
                formFragmentViewModel.getEditedServiceOrderId());
    }
}

/*
 * Runs a loan early-repayment form screen. It can start from a loan passed in the arguments, or
 * from a deep link that carries an open date and a contract number. In the deep-link case it first
 * loads the client's loans, picks a matching one and reports failures through showStub. Once a
 * loan is known, showLoanContent wires the controls and the screen fetches the repayment
 * parameters into the shared `form` field. `form` drives updatePage, the amount validator and the
 * date limits, and it is replaced whenever the mode or the payment date changes. createRequest
 * then sends the choices made on the form.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetEarlyRepaymentParamsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendEarlyRepaymentRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams.EarlyRepayment;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Фрагмент проведения досрочного погашения по кредиту
 */
public class LoanEarlyRepaymentFragment extends FormFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Analytics event names logged by LoansRequestListener while it resolves the deep-linked loan,
     * one for each outcome.
     */
    private static final String FIND_LOAN_FOR_EARLY_REPAYMENT = "find_loan_for_early_repayment";
    private static final String GO_TO_REPAYMENT = "go_to_repayment";
    private static final String FOUNDED_LOAN_CAN_T_BE_REPAYMENT = "founded_loan_can_t_be_repayment";
    private static final String FOUNDED_FEW_LOAN_FOR_EARLY_REPAYMENT = "founded_few_loan_for_early_repayment";
    private static final String NO_LOAN_FOR_EARLY_REPAYMENT = "no_loan_for_early_repayment";

    /**
     * Full/partial mode group and the term/amount reduce group; both stay null until
     * showLoanContent looks them up, and every later handler dereferences them.
     */
    private ru.taltavia.faktura.multibank.ui.view.RadioGroup mode;
    private ru.taltavia.faktura.multibank.ui.view.RadioGroup reduce;
    private DateControl dateControlFull;
    private DateControl dateControlPartial;
    private TextboxControl amountControl;
    private TextView comment;

    /**
     * Set either from the arguments in requestData or by LoansRequestListener; its id keys every
     * parameters request.
     */
    @SuppressWarnings("CanBeFinal")
    protected Loan loan;

    /**
     * Latest repayment parameters from the server; each parameters response overwrites it, and
     * onSaveInstanceState keeps it across recreation.
     */
    @SuppressWarnings("CanBeFinal")
    protected EarlyRepaymentParams form;

    private HideEmptyTextView bottomInfoBlock;
    /**
     * FORM_KEY names the saved form in the instance state; the other keys name fragment arguments
     * written by newInstance.
     */
    private static final String FORM_KEY = "form_key";
    private static final String OPEN_BY_DEEP_LINK = "by_deep_link";
    private static final String FULL_DEEP_LINK = "full_deep_link";
    private static final String LOAN_OPEN_DATE_FROM_DEEP_LINK = "loan_open_date_from_deep_link";
    private static final String LOAN_DISPLAY_NUMBER_FROM_DEEP_LINK = "loan_display_number_from_deep_link";
    /**
     * Mode button seen last; -1 until showLoanContent reads the initial check, so onCheckedChanged
     * refetches only on a real switch.
     */
    private int lastCheckedId = -1;

    public LoanEarlyRepaymentFragment() {
    }

    /**
     * Deep-link entry point: sets the flag and stores both lookup strings; the full link is stored
     * only when non-null, and showStub later passes it to the error screen.
     */
    public static LoanEarlyRepaymentFragment newInstance(final String openDate, final String displayNumberWithSign, final Uri deepLink) {
        LoanEarlyRepaymentFragment fragment = new LoanEarlyRepaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(OPEN_BY_DEEP_LINK, true);
        bundle.putString(LOAN_OPEN_DATE_FROM_DEEP_LINK, openDate);
        bundle.putString(LOAN_DISPLAY_NUMBER_FROM_DEEP_LINK, displayNumberWithSign);
        if (deepLink != null) {
            bundle.putString(FULL_DEEP_LINK, deepLink.toString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The info block is looked up in the view built by the base class; updatePage fills it
        // from the form.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bottomInfoBlock = view.findViewById(R.id.bottomInfoBlock);
        return view;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // With no arguments nothing is requested and the screen stays as the base class left it.
        if (getArguments() != null) {
            // The deep-link branch needs the flag and both lookup keys; if a key is missing, the
            // loan is read from the arguments instead.
            if (getArguments().getBoolean(OPEN_BY_DEEP_LINK) && getArguments().containsKey(LOAN_OPEN_DATE_FROM_DEEP_LINK) &&
                    getArguments().containsKey(LOAN_DISPLAY_NUMBER_FROM_DEEP_LINK)) {
                GetFinancesRequest request = new GetFinancesRequest(ProductsInfo.TypeMode.LOANS);
                request.addListener(new LoansRequestListener(this,
                        getArguments().getString(LOAN_OPEN_DATE_FROM_DEEP_LINK),
                        getArguments().getString(LOAN_DISPLAY_NUMBER_FROM_DEEP_LINK)));
                sendRequest(request, false);
            } else {
                // showLoanContent is called even for a null loan and then does nothing.
                loan = ProductDetailFragment.getLoan(getArguments());
                showLoanContent(loan);
                // The assignment inside the condition restores the saved form; parameters are
                // fetched only when there is no saved state or it held no form.
                if (loan != null && (savedInstanceState == null ||
                        (form = savedInstanceState.getParcelable(FORM_KEY)) == null)) {
                    sendGetEarlyRepaymentParamsRequest();
                }
            }
        }
    }

    /**
     * Receives the list of loans and resolves the deep-linked loan, or shows the stub screen.
     */
    static class LoansRequestListener extends InsteadOfContentRequestListener<LoanEarlyRepaymentFragment> {

        private final String loanOpenDate;
        private final String loanDisplayNumber;

        public LoansRequestListener(final LoanEarlyRepaymentFragment fragment, final String loanOpenDate, final String loanDisplayNumber) {
            super(fragment, null);
            this.loanOpenDate = loanOpenDate;
            this.loanDisplayNumber = loanDisplayNumber;
        }

        @Override
        public void setBundle(final Bundle resultData) {
            // The products object is used without a null check, so the response must carry it
            // under this key.
            ProductsInfo productsInfo = resultData.getParcelable("com.ftc.faktura.extra.productResponse");
            ArrayList<Loan> findLoans = new ArrayList<>();
            // Matches by exact string equality; the stored number gets the "№" sign prepended, so
            // "123" matches a loan shown as "№123".
            for (Loan loan : productsInfo.getLoans()) { // находим все кредиты, удовлетворяющие дате открытия и номеру договора
                if (loan.getOpenDate().equals(loanOpenDate)
                        && loan.getDisplayNumberWithSign().equals("№" + loanDisplayNumber)) {
                    Analytics.logEventWithInfo(FIND_LOAN_FOR_EARLY_REPAYMENT, loanOpenDate + " " + loanDisplayNumber + " " + loan.canEarlyRepayment());
                    findLoans.add(loan);
                }
            }
            // Only counts above one are logged; each single match was already logged inside the
            // loop.
            if (findLoans.size() > 1) { // если нашли несколько, логируем их количество в статистике
                Analytics.logEventWithInfo(FOUNDED_FEW_LOAN_FOR_EARLY_REPAYMENT, String.valueOf(findLoans.size()));
            }
            if (findLoans.size() == 0) {
                Analytics.logEventWithInfo(NO_LOAN_FOR_EARLY_REPAYMENT, loanOpenDate + " " + loanDisplayNumber);
                fragment.showStub(); // не нашли наш кредит
            } else {
                // Picks one loan out of the matches; a null result means none can be taken into
                // the form.
                Loan loan = UtilsKt.findLoanForEarlyRepayment(findLoans);
                if (loan != null) { // нашли, показываем
                    Analytics.logEventWithInfo(GO_TO_REPAYMENT, loanOpenDate + " " + loanDisplayNumber);
                    // The loan is set before showLoanContent, because the deep-link flag makes
                    // that method request parameters using the loan's id.
                    fragment.loan = loan;
                    fragment.showLoanContent(loan);
                } else { // найденные кредиты нельзя погасить досрочно
                    Analytics.logEventWithInfo(FOUNDED_LOAN_CAN_T_BE_REPAYMENT, loanOpenDate + " " + loanDisplayNumber);
                    fragment.showStub(); // показываем заглушку
                }
            }
        }
    }

    /**
     * Fills the loan header, binds the form controls, hides the modes the loan does not allow and
     * attaches the validators and date callbacks.
     */
    private void showLoanContent(final Loan loan) {
        if (loan != null) {
            View view = viewsState.getContent().findViewById(R.id.loan_codes);
            ((TextView) view.findViewById(R.id.name)).setText(loan.getProductName());
            ((TextView) view.findViewById(R.id.contract)).setText(loan.hasName() ? loan.getHint() : null);
            String date = loan.getMaturityDate();
            // The close-date line is left untouched when the maturity date is empty.
            if (!TextUtils.isEmpty(date)) {
                ((TextView) view.findViewById(R.id.close_date)).setText(getString(R.string.loans_detail_date_of_end_contract, date));
            }
            // These lookups must run before createForm, updatePage or onCheckedChanged, which all
            // use the fields without null checks.
            mode = formLayout.findViewById(R.id.mode);
            reduce = formLayout.findViewById(R.id.reduce);
            dateControlFull = formLayout.findViewById(R.id.date_full);
            dateControlPartial = formLayout.findViewById(R.id.date_partial);
            dateControlFull.setFragment(this);
            dateControlPartial.setFragment(this);
            amountControl = formLayout.findViewById(R.id.amount);
            amountControl.addValidator(Validator.SUM_VALIDATOR);
            amountControl.setCurrency(loan.getCurrency());
            comment = formLayout.findViewById(R.id.comment);
            // The initial check is recorded before the listener is attached, so later callbacks
            // can tell a real change from a repeat.
            lastCheckedId = mode.getCheckedRadioButtonId();
            mode.setOnCheckedChangeListener(this);
            if (!loan.canEarlyRepayment()) {
                mode.findViewById(R.id.partial).setVisibility(View.GONE);
            }
            if (!loan.canEarlyFullRepayment()) {
                mode.findViewById(R.id.full).setVisibility(View.GONE);
            }
            // Amount check that depends on the mode: it takes the amount validators of the partial
            // or full repayment in the current form. A read-only amount passes, and a missing
            // repayment passes null validators.
            amountControl.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, null) {
                @Override
                protected String specificValidate(final String value) {
                    if (amountControl.isReadOnly()) {
                        return null;
                    }
                    List validators = null;
                    EarlyRepayment repayment = mode.getCheckedRadioButtonId() == R.id.partial
                            ? form.getPartialRepayment() : form.getFullRepayment();
                    if (repayment != null) {
                        validators = repayment.getAmountValidators();
                    }

                    return Validator.validate(getContext(), validators, amountControl.getValue(), Field.Input.CURRENCYBOX, false);
                }
            });
            // Both callbacks ignore changes while formLayout is updating, so dates set in code by
            // updatePage don't trigger another fetch; only a date that passes validation asks for
            // new parameters.
            dateControlPartial.setCallable(() -> {
                if (!formLayout.isUpdating() && dateControlPartial.validate()) {
                    changeEvent(dateControlPartial.getValue());
                }
            });

            dateControlFull.setCallable(() -> {
                if (!formLayout.isUpdating() && dateControlFull.validate()) {
                    changeEvent(dateControlFull.getValue());
                }
            });
            // In the deep-link path requestData sends no parameters request, so it is sent here
            // once the loan is known.
            if (getArguments() != null && getArguments().getBoolean(OPEN_BY_DEEP_LINK, false)) { // if open by deep link, get form
                sendGetEarlyRepaymentParamsRequest();
            }
        }
    }

    /**
     * Requests parameters with no date; FormRequestListener rebuilds the whole page from the
     * reply.
     */
    private void sendGetEarlyRepaymentParamsRequest() {
        sendRequest(new GetEarlyRepaymentParamsRequest(loan.getId(), null)
                .addListener(new FormRequestListener(this)));
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // A form with a mode shows the reduce options. A mode other than ANY leaves only the
        // matching option and checks it. A null form throws, using the early-repayment error text.
        if (form != null) {
            EarlyRepaymentParams.Mode mode = form.getMode();
            for (int i = 0; i < reduce.getChildCount(); i++) {
                reduce.getChildAt(i).setVisibility(mode != null ? View.VISIBLE : View.GONE);
            }

            if (mode != null && mode != EarlyRepaymentParams.Mode.ANY) {
                reduce.findViewById(R.id.reduce_amount).setVisibility(mode == EarlyRepaymentParams.Mode.AMOUNT ? View.VISIBLE : View.GONE);
                reduce.findViewById(R.id.reduce_time).setVisibility(mode == EarlyRepaymentParams.Mode.TERM ? View.VISIBLE : View.GONE);
                reduce.checkOnlyVisibleButton();
            }
            // Checks the mode button that remains after showLoanContent hid the unsupported ones.
            this.mode.checkOnlyVisibleButton();
        } else {
            throw new NoValidFormException(getString(R.string.loans_early_repayment_error));
        }
    }

    /**
     * On a reply, stores the form, runs checkForm, sets the date limits, then redraws for the
     * checked mode with isChangeDate false.
     */
    private static class FormRequestListener extends InsteadOfContentRequestListener<LoanEarlyRepaymentFragment> {

        FormRequestListener(final LoanEarlyRepaymentFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(final Bundle resultData) {
            fragment.form = resultData.getParcelable("json/getEarlyRepaymentParams");
            fragment.checkForm();
            fragment.setPeriodDateRepayment(fragment.form);
            fragment.updatePage(fragment.mode.getCheckedRadioButtonId(), false);
        }
    }

    /**
     * Shows the date control for the chosen mode and redraws from the current form at once. The
     * fresh parameters requested after that redraw the page again when they arrive.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        dateControlFull.setVisibility(checkedId == R.id.full ? View.VISIBLE : View.GONE);
        dateControlPartial.setVisibility(checkedId == R.id.partial ? View.VISIBLE : View.GONE);
        updatePage(checkedId, false);
        if (lastCheckedId != checkedId) {
            lastCheckedId = checkedId;
            sendGetEarlyRepaymentParamsRequest();
        }
    }

    /**
     * Partial mode proposes chooseCurrentAmount and stays editable. Full mode locks the field when
     * the server gives a current amount, for example 1500.0 gives a read-only "1500.0", and leaves
     * it editable otherwise.
     */
    private void setCurrentAmount(final EarlyRepaymentParams form) {
        if (form != null) {
            if (mode.getCheckedRadioButtonId() == R.id.partial) {
                Double current = form.getPartialRepayment() != null ? form.getPartialRepayment().chooseCurrentAmount() : null;
                amountControl.setNewDefValue(current != null ? String.valueOf(current) : null);
                amountControl.setReadOnly(false);
            } else {
                Double current = form.getFullRepayment() != null ? form.getFullRepayment().getCurrentAmount() : null;
                if (current == null) {
                    amountControl.setReadOnly(false);
                } else {
                    amountControl.setReadOnly(true);
                }
                amountControl.setNewDefValue(current != null ? String.valueOf(current) : null);
            }
        }
    }

    @Override
    protected Request createRequest() {
        EarlyRepaymentParams.Mode reduceType = null;
        if (reduce.getVisibility() == View.VISIBLE) {
            if (reduce.getCheckedRadioButtonId() == R.id.reduce_time) {
                reduceType = EarlyRepaymentParams.Mode.TERM;
            } else if (reduce.getCheckedRadioButtonId() == R.id.reduce_amount) {
                reduceType = EarlyRepaymentParams.Mode.AMOUNT;
            }
        }

        // The date comes from the control of the checked mode, and the boolean says whether the
        // repayment is full.
        return new SendEarlyRepaymentRequest(loan.getId(),
                mode.getCheckedRadioButtonId() == R.id.full, amountControl.getDoubleValue(),
                (mode.getCheckedRadioButtonId() == R.id.full ? dateControlFull : dateControlPartial).getValue(),
                reduceType != null ? reduceType.name() : null);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.loans_early_repayment);
    }

    /**
     * Asks for parameters for the chosen date. Its listener only redraws the page, without
     * checkForm or new date limits.
     */
    private void changeEvent(final String date) {
        sendRequest(new GetEarlyRepaymentParamsRequest(loan.getId(), date)
                .addListener(new ChangeDateRequestListener(this)));
    }

    private static class ChangeDateRequestListener extends OverContentRequestListener<LoanEarlyRepaymentFragment> {

        ChangeDateRequestListener(final LoanEarlyRepaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(final Bundle resultData) {
            fragment.form = resultData.getParcelable("json/getEarlyRepaymentParams");
            fragment.onDateChange(fragment.mode.getCheckedRadioButtonId());
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saving the form lets requestData skip the parameters request after recreation.
        super.onSaveInstanceState(outState);
        outState.putParcelable(FORM_KEY, form);
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.application_complete,
                getString(R.string.application_complete_go_to));
    }

    @Override
    public String getClickableSpanText() {
        // The link text is offered only when the selected bank's settings show the documents
        // section; null means no link.
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        return bankSettings != null && bankSettings.isShowDocsSection() ?
                getString(R.string.application_complete_go_to) : null;
    }

    @Override
    public void onSpanClick() {
        // Opens the notifications screen through the drawer; nothing happens when there is no
        // drawer.
        DrawerMenuLayout menuLayout = getDrawerMenu();
        if (menuLayout != null) {
            menuLayout.onDrawerItemClick(NotificationsFragment.newInstance(), false);
        }
    }

    /**
     * Событие открытия экрана
     */
    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_loan_early_repayment", null);
    }

    /**
     * Redraws for a date chosen by the user, so the proposed dates come from the new reply.
     */
    private void onDateChange(final int checkId) {
        updatePage(checkId, true);
    }

    /**
     * Marks formLayout as updating for the whole redraw so the date callbacks ignore the values
     * set here; it needs a non-null form.
     */
    private void updatePage(final int checkId, final boolean isChangeDate) {
        formLayout.setUpdating(true);
        EarlyRepayment repayment = null;
        // Any id other than the two modes leaves repayment null, which hides both date controls
        // below.
        switch (checkId) {
            case R.id.partial: {
                repayment = form.getPartialRepayment();
                reduce.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.full: {
                repayment = form.getFullRepayment();
                reduce.setVisibility(View.GONE);
                break;
            }
        }
        if (repayment != null) {
            // Holds the negation of the form's flag: when true, the date is fixed and the control
            // is made read-only.
            boolean isDateCanBeChanged = !repayment.isDateCanBeChanged();
            if (checkId == R.id.partial) {
                if (isChangeDate) {
                    // After a date change, a fixed date takes chooseCurrentDate and an editable
                    // one takes getCurrentDate. On the first draw, an editable date starts at
                    // getMinPaymentDate instead.
                    dateControlPartial.setDefValue(isDateCanBeChanged ? repayment.chooseCurrentDate() : repayment.getCurrentDate());
                } else {
                    dateControlPartial.setDefValue(isDateCanBeChanged ? repayment.chooseCurrentDate() : repayment.getMinPaymentDate());
                }
                dateControlPartial.setReadOnly(isDateCanBeChanged);
                // Hidden when the server asks for it, or when the date is fixed and has no value
                // to show.
                dateControlPartial.setVisibility(
                        repayment.isHidePaymentDate() || (TextUtils.isEmpty(dateControlPartial.getValue()) && isDateCanBeChanged) ?
                                View.GONE : View.VISIBLE);
            } else {
                // Full mode uses the opposite pairing from partial: a fixed date takes
                // getCurrentDate and an editable one takes chooseCurrentDate.
                dateControlFull.setDefValue(isDateCanBeChanged ? repayment.getCurrentDate() : repayment.chooseCurrentDate());
                dateControlFull.setReadOnly(isDateCanBeChanged);
                dateControlFull.setVisibility(
                        repayment.isHidePaymentDate() || (TextUtils.isEmpty(dateControlFull.getValue()) && isDateCanBeChanged) ?
                                View.GONE : View.VISIBLE);
            }
            // Fills in the server amount first; setCurrentAmount below may then replace the
            // default and the read-only state.
            updateSumAmount(repayment.getCurrentAmount());
        } else {
            dateControlFull.setVisibility(View.GONE);
            dateControlPartial.setVisibility(View.GONE);
        }
        setCurrentAmount(form);
        // The comment is cleared with an empty string when the mode has no repayment.
        ViewUtilsKt.setSpannableText(comment, repayment == null ? "" : repayment.getComment());
        // Without an info block in the form, the block keeps its earlier text.
        if (form.getInfoBlock() != null) {
            bottomInfoBlock.setHtmlText(form.getInfoBlock().getBottomInfoBlock(), null, false);
        }
        formLayout.setUpdating(false);
    }

    /**
     * A null sum leaves whatever amount is already in the field.
     */
    private void updateSumAmount(final Double sum) {
        if (sum != null) {
            amountControl.setValue(String.valueOf(sum));
        }
    }

    /**
     * Limits each date picker to the min and max payment dates of its repayment; a missing date
     * gives a null bound, and forbidden dates are set only when the repayment exists.
     */
    private void setPeriodDateRepayment(final EarlyRepaymentParams form) {
        EarlyRepayment paymentPart = form.getPartialRepayment();
        EarlyRepayment paymentFull = form.getFullRepayment();
        dateControlPartial.setPeriodDate(getDataValue(paymentPart, false), getDataValue(paymentPart, true));
        dateControlFull.setPeriodDate(getDataValue(paymentFull, false), getDataValue(paymentFull, true));
        if (paymentPart != null) {
            dateControlPartial.setForbiddenDates(paymentPart.getForbiddenDatesValues());
        }
        if (paymentFull != null) {
            dateControlFull.setForbiddenDates(paymentFull.getForbiddenDatesValues());
        }
    }

    /**
     * Turns the max date when isMaxDate is true, or the min date otherwise, into milliseconds with
     * TimeUtils; a missing repayment or date gives null.
     */
    private Long getDataValue(final EarlyRepayment repayment, final boolean isMaxDate) {
        if (isMaxDate && repayment != null && repayment.getMaxPaymentDate() != null) {
            return TimeUtils.getMilSecDate(repayment.getMaxPaymentDate());
        } else if (!isMaxDate && repayment != null && repayment.getMinPaymentDate() != null) {
            return TimeUtils.getMilSecDate(repayment.getMinPaymentDate());
        }
        return null;
    }

    /**
     * Replaces this screen with the deep-link error screen and passes the original link when the
     * arguments kept one.
     */
    public void showStub() {
        DeepLinkErrorFragment fragment = new DeepLinkErrorFragment();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(FULL_DEEP_LINK)) {
            fragment.setDeepLink(Uri.parse(bundle.getString(FULL_DEEP_LINK)));
        }
        replaceLastFragment(fragment);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_early_repayment_form;
    }

}

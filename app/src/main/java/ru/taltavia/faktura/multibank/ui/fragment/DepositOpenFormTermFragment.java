/*
 * Builds and drives the deposit-opening form page for a single currency, working as a child of the
 * DepositOpenFormFragment held as the target fragment. The currency comes from the arguments, and
 * checkTerm uses it to fetch the matching DepositOpenFormTerm from the target; the page closes
 * itself when no term is found. Accounts are requested through an AccountsRequestHelper, and once
 * they load, checkForm runs and createForm lays out the sum, initial-payment and account fields.
 * The controls are added with this fragment as host, so their changes reach onChangeEvent, which
 * copies the current values into the term's service term and notifies the target. The continue
 * button validates, pushes the final values and goes back.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.AdditionalFieldForCombobox;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositOpenFormTerm;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Acts as the change-event host for its controls, as the listener the parent form calls on form
 * changes, and as the host that owns the accounts request helper.
 */
public class DepositOpenFormTermFragment extends FormFragment implements ValidateControl.ChangeEventHost, DepositOpenFormFragment.OnDepositOpenFormChangeListener, AccountsRequestHelper.Host {

    /**
     * Value written into the initial-payment field when that field is locked, that is, when funds
     * are to be added later.
     */
    public static final String ZERO = "0";
    /**
     * Value of the extra combobox options ("add funds later" or "open new account"); comparing a
     * selected account value to it tells such an option apart from a real account.
     */
    private static final String EMPTY_VALUE = "-1";
    private static final String CURRENCY_TERM = "curTerm";
    /**
     * These field keys double as the action strings switched on in onChangeEvent, so renaming one
     * breaks that dispatch.
     */
    private static final String AMOUNT_REQ_KEY = "amount";
    private static final String ENTRY_AMOUNT_REQ_KEY = "entryAmount";
    private static final String ACCOUNT_FOR_OPEN_REQ_KEY = "accountForOpen";

    private TextboxControl amount;
    private TextboxControl entryAmount;
    private TextView exchangeAmount;
    private AccountsControl accountForOpen;
    /**
     * The percent and return account controls stay null when createForm does not add them, so
     * every reader null-checks them.
     */
    private AccountsControl accountForPercent;
    private AccountsControl accountForReturn;

    private DepositOpenFormFragment target;
    /**
     * Term for the argument currency, refreshed by checkTerm; it keeps its previous value when the
     * currency argument is missing.
     */
    private DepositOpenFormTerm openTerm;

    /**
     * Copied from the target in checkTerm; when it is true, no sum validators are attached to
     * either sum field.
     */
    private boolean isOnlyOneSumForOpenMulti;

    /*
     Создает новый фрагмент с параметрами валюты
     */
    public static Fragment newInstance(DepositOpenFormFragment depositOpenFormFragment, Currency term) {
        DepositOpenFormTermFragment fragment = new DepositOpenFormTermFragment();
        // The target is read back in requestData and setBundleInfoForLogScreen, so the parent form
        // must be the fragment passed here.
        fragment.setTargetFragment(depositOpenFormFragment, 42);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CURRENCY_TERM, term);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_form_with_toolbar;
    }

    @Override
    protected Request createRequest() {
        return null;
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        DepositOpenFormFragment f = (DepositOpenFormFragment) getTargetFragment();
        if (f != null) {
            bundleInfo.putLong("id", f.getProductId());
        }
    }

    /*
     Выставляем текст кнопки и запрашиваем счета
     */
    @Override
    protected void requestData(@Nullable Bundle savedInstanceState) {
        viewsState.setBtnText(R.string.continue_btn);
        // target must be set before checkTerm runs, because checkTerm dereferences it.
        this.target = (DepositOpenFormFragment) getTargetFragment();
        // Stops before any accounts request when no term exists for the currency; checkTerm has
        // already navigated back by then.
        if (!checkTerm()) {
            return;
        }
        // The helper gets the saved state; accountsLoaded, part of the Host interface handed to
        // it, is where checkForm then runs.
        accountsHelper = new AccountsRequestHelper(this, savedInstanceState);
        accountsHelper.checkAccounts();
    }

    /*
     Событие изменения формы: перестраиваем форму заново
     */
    @Override
    public void onFormChange() {
        // The existing controls are removed before checkForm so the rebuilt form does not
        // duplicate fields; nothing is rebuilt when the term has gone.
        if (checkTerm()) {
            formLayout.clearForm();
            checkForm();
        }
    }

    @Override
    public void onFormChangeHideProgress() {
        viewsState.progressHide();
    }

    @Override
    public void onFormChangeShowProgress() {
        viewsState.progressShow();
    }

    /**
     * Refreshes openTerm and isOnlyOneSumForOpenMulti from the target, and returns false after
     * navigating back when no term is available. A missing currency argument keeps the earlier
     * term, so the check fails only if no term was ever found.
     */
    protected boolean checkTerm() {
        Currency currency = getArguments().getParcelable(CURRENCY_TERM);
        if (currency != null) {
            openTerm = target.getDepositOpenTerm(currency);
            isOnlyOneSumForOpenMulti = target.isOnlyOneSumForOpenMulti();
        }
        if (openTerm == null) {
            onBackPressed();
            return false;
        }
        return true;
    }

    /*
    устанавливаем заголовок
   */
    @Override
    public void setTitle() {
        if (view != null) {
            TextView titleView = view.findViewById(R.id.formTitle);
            if (titleView != null) {
                titleView.setText(R.string.open_deposit);
            }
        }
    }

    /*
    Метод строит вёрстку из View объектов для введённой валюты.
     */
    @Override
    protected void createForm() throws NoPayAccountsException {

        if (view != null) {
            View backButton = view.findViewById(R.id.formBackButton);
            if (backButton != null) {
                backButton.setOnClickListener(v -> onBackPressed());
            }
        }

        Double amountDouble = openTerm.getSelectedDepositAmount();
        Currency currency = openTerm.getCurrency();

        // сумма
        boolean onlyTerm = openTerm.hasStaticDepositAmount();
        // Prefills the sum with the selected amount; for example, 50000.0 becomes the text
        // "50000.0", and null leaves the field empty.
        Field amountField = Field.newTextbox(AMOUNT_REQ_KEY, R.string.general_deposit_sum, R.string.empty, amountDouble == null ? null : String.valueOf(amountDouble), true, false, true).addChangeEvent();

        Double minDepositAmount = openTerm.getMinDepositAmount();
        Double maxDepositAmount = openTerm.getMaxDepositAmount();
        Currency minDepositCurrency = openTerm.getMinDepositCurrency();
        Currency maxDepositCurrency = openTerm.getMaxDepositCurrency();

        // если мы можем вводить сумму, проставляем валидаторы суммы, мин и макс сумм
        if (currency != null && !isOnlyOneSumForOpenMulti) {
            // Validators apply only when the currency is known and the sum may be entered. Min and
            // max are enforced only when their currency equals the term currency, so a limit given
            // in another currency shows in the hint but is not checked.
            amountField.addValidator(Validator.SUM_VALIDATOR);

            if (currency.equals(minDepositCurrency) && minDepositAmount != null) {
                amountField.addValidator(Validator.minValue(minDepositAmount));
            }
            if (currency.equals(maxDepositCurrency) && maxDepositAmount != null) {
                amountField.addValidator(Validator.maxValue(maxDepositAmount));
            }
        }

        String minMaxHint;
        // если сумма задана, ставим amountField на ридонли
        // иначе генерируем подсказку с минимальной и максимальной суммой
        if (onlyTerm) {
            // A fixed sum is read-only and gets no hint; otherwise the hint shows the range built
            // from the four limit values.
            amountField.setReadOnly(true);
            minMaxHint = null;
        } else {
            minMaxHint = StringUtils.generateFromToAmountsWithDash(getContext(), minDepositAmount, minDepositCurrency, maxDepositAmount, maxDepositCurrency);
        }

        // amount is assigned here and read by the entry-amount validator,
        // needRequestExchangeAmount and onChangeEvent, so those depend on createForm having run.
        amount = formLayout.addTextbox(amountField, this);
        amount.setCurrency(currency);
        amount.setErrorHint(minMaxHint);

        // если периоды даны, устанавливаем их, или устанавливаем ставку
        if (openTerm.getPeriods() != null) {
            // Periods take precedence over a single rate; when both are null, neither block is
            // shown.
            formLayout.addTitle(R.string.terms_of_deposit);

            final DepositAmountIntervalView amountIntervalView = new DepositAmountIntervalView(getContext());
            amountIntervalView.setAmountInterval(null,
                openTerm.getCurrency(),
                openTerm.getPeriods(),
                R.string.period_of_deposit_floating);
            formLayout.addViewWithPadding(amountIntervalView);
        } else if (openTerm.getRate() != null) {
            final View textWithPadding = View.inflate(getContext(), R.layout.text_with_padding, null);
            final TextView rateTextView = textWithPadding.findViewById(R.id.text);
            rateTextView.setText(getString(R.string.your_rate, NumberUtils.formatPercent(openTerm.getRate())));
            formLayout.addView(textWithPadding);
        }


        // Выбирают счета
        boolean loadMoneyLater = openTerm.isCanOpenWithoutFullAmount(); //Разрешено открытие вклада без полной суммы

        // When partial funding is allowed, the open account gets a section title and an extra "add
        // funds later" option whose value is EMPTY_VALUE. Otherwise the combobox itself gets the
        // big title.
        if (loadMoneyLater) {
            formLayout.addTitle(R.string.transfer_to_deposit);
        }

        int accountOpenLabelRes = loadMoneyLater ? R.string.transfer_from_account : R.string.transfer_to_deposit_from_account;
        Field accountForOpenField = Field.newCombobox(ACCOUNT_FOR_OPEN_REQ_KEY, accountOpenLabelRes, openTerm.getAccountsForOpen(), true, openTerm.getSelectedAccountForOpen());

        AdditionalFieldForCombobox add = loadMoneyLater ? new AdditionalFieldForCombobox(EMPTY_VALUE, getString(R.string.add_funds_to_deposit_later)) : null;

        accountForOpen = formLayout.addAccountsControl(accountForOpenField, this, add, true);

        if (!loadMoneyLater) {
            accountForOpen.setBigTitle();
        }

        if (loadMoneyLater) {
            // Initial-payment prefill: the stored entry amount if there is one; otherwise the
            // minimum deposit when the sum is fixed, and empty when it is not.
            Field entryAmountField = Field.newTextbox(ENTRY_AMOUNT_REQ_KEY, R.string.sum_of_initial_payment, R.string.empty, openTerm.getEntryAmount() == null ? (onlyTerm ? String.valueOf(minDepositAmount) : null) : String.valueOf(openTerm.getEntryAmount()), true, false, true);

            if (!isOnlyOneSumForOpenMulti) {
                entryAmountField.addValidator(Validator.SUM_VALIDATOR);
            }
            // Reads both controls instead of the text argument and fails when the initial payment
            // exceeds the sum, e.g. 150000 against 100000. A blank or unparsable value on either
            // side passes.
            entryAmountField.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, getString(R.string.initial_payment_more_than_deposit)) {

                @Override
                protected String specificValidate(String text) {
                    Double amountDouble = amount.getDoubleValue();
                    Double entryAmountDouble = entryAmount.getDoubleValue();


                    if (amountDouble != null && entryAmountDouble != null && entryAmountDouble > amountDouble) {
                        return getMessage();
                    }

                    return null;
                }
            });

            // entryAmount exists only when partial funding is allowed, and every later use
            // null-checks it.
            entryAmount = formLayout.addTextbox(entryAmountField, this);
            entryAmount.setCurrency(currency);
        }

        final View textHintWithPadding = View.inflate(getContext(), R.layout.text_hint_with_padding, null);
        exchangeAmount = textHintWithPadding.findViewById(R.id.text);
        formLayout.addView(textHintWithPadding);

        // The percent account appears only when the target capitalizes interest on another account
        // and the term offers such accounts. The "open new account" option is added only when the
        // term allows it.
        if (target.isCapitalizationOnOtherAccount() && openTerm.hasAccountsForPercent()) {
            Field accountForPercentField = Field.newCombobox(null, R.string.account_for_interest_payment, openTerm.getAccountsForPercent(), true, openTerm.getSelectedAccountForPercent());

            AdditionalFieldForCombobox accountForPercentAdd = !openTerm.isCanOpenPercentAccount()
                ? null : new AdditionalFieldForCombobox(EMPTY_VALUE, getString(R.string.open_new_account));

            accountForPercent = formLayout.addAccountsControl(accountForPercentField, this, accountForPercentAdd, false);
            accountForPercent.setBigTitle();
        }

        // The return account follows the same pattern and is shown whenever the term has return
        // accounts.
        if (openTerm.hasAccountsForReturn()) {
            Field accountForReturnField = Field.newCombobox(null, R.string.account_for_deposit_return, openTerm.getAccountsForReturn(), true, openTerm.getSelectedAccountForReturn());

            AdditionalFieldForCombobox accountForReturnAdd = !openTerm.isCanOpenReturnAccount()
                ? null : new AdditionalFieldForCombobox(EMPTY_VALUE, getString(R.string.open_new_account));

            accountForReturn = formLayout.addAccountsControl(accountForReturnField, this, accountForReturnAdd, false);
            accountForReturn.setBigTitle();
        }

        // Choosing the "add funds later" option locks the initial payment at "0" and clears the
        // exchange hint. Picking a real account unlocks the field but does not restore the earlier
        // value.
        Callable checkEntryAmount = () -> {
            if (entryAmount != null) {
                entryAmount.setReadOnly(EMPTY_VALUE.equals(accountForOpen.getValue()));

                if (entryAmount.isReadOnly()) {
                    entryAmount.setValue(ZERO);
                    exchangeAmount.setText(null);
                }
            }
        };
        accountForOpen.setCallable(checkEntryAmount);

        // The first check is posted to the current thread's queue, so it runs after createForm
        // returns and applies the lock when the initial selection is already the "later" option.
        Handler handler = new Handler();
        handler.postDelayed(checkEntryAmount::methodToPass, 2);
    }

    /*
     Проверяем что есть сумма более 0 или сумма замещения более 0

     true надо реквестить сумму замещения, иначе нет
     */
    private boolean needRequestExchangeAmount() {
        // проверяем что есть сумма замещения, и она более нуля
        boolean ignoreAmount = false;
        // When the initial-payment field exists, only its value counts, so a zero payment returns
        // false even with a sum of 500. The total sum is consulted only when there is no such
        // field.
        if (entryAmount != null) {
            Double entryAmountDouble = entryAmount.getDoubleValue();
            ignoreAmount = entryAmountDouble != null && !NumberUtils.isZero(entryAmountDouble);
        }

        // проверяем что сумма !=0 и !=null
        boolean useAmount = false;
        if (entryAmount == null) {
            Double amountDouble = amount.getDoubleValue();
            useAmount = amountDouble != null && !NumberUtils.isZero(amountDouble);
        }

        // если мы сумму замещения не нашли, и общую не нашли, то ничего реквестить не нужно
        return ignoreAmount || useAmount;
    }

    /*
    передаём действие перехода форме
     */
    @Override
    public boolean stealNextAction(boolean bottomNavigation) {
        return formLayout.stealNextAction(bottomNavigation, getActivity());
    }

    /*
    Слушаем изменения в полях сумма, сумма замены, список счетов
     */
    @Override
    public void onChangeEvent(String action, boolean requestNeeded) {
        // необходимо проверять суммы и получить актуальный сервис термы
        final DepositOpenServiceForm.Term serviceTerm = openTerm.getServiceTerm();

        // A null action, as sent by onBtnClick, skips the per-field handling and only pushes the
        // values.
        if (action != null) {
            switch (action) {
                case AMOUNT_REQ_KEY:
                    // если ввели сумму, ставим сумму замещения равную ей
                    double minEntryAmountDouble = 0d;
                    // The initial payment follows the sum while it is blank, unparsable or still
                    // equal to the service term amount (0 when absent). For example, a payment of
                    // 0 tracks a new sum of 70000, while a typed 30000 is kept.
                    if (serviceTerm != null && serviceTerm.getAmount() != null) {
                        minEntryAmountDouble = serviceTerm.getAmount();
                    }

                    if (entryAmount != null && !entryAmount.isReadOnly() && (entryAmount.isEmpty() ||
                        entryAmount.getDoubleValue() == null ||
                        NumberUtils.equals(entryAmount.getDoubleValue(), minEntryAmountDouble))) {
                        entryAmount.setValue(amount.getValue());
                    }
                    break;
                case ENTRY_AMOUNT_REQ_KEY:
                case ACCOUNT_FOR_OPEN_REQ_KEY:
                    // For the initial payment or the open account, the caller's flag is replaced
                    // by whether a nonzero sum is present. The cached exchange amount is cleared
                    // so a stale value is not reused.
                    requestNeeded = needRequestExchangeAmount();
                    openTerm.setExchangeAmount(null);
                    break;
            }
        }
        if (requestNeeded) {
            formLayout.requestFocus();
        }

        // Without a service term, nothing is pushed and the target is not notified.
        if (serviceTerm != null) {
            // сумма
            Double amountDouble = amount.getDoubleValue();

            // сумма замещения
            Double entryAmountDouble = null;
            // A read-only initial payment is sent as null rather than its "0" text.
            if (entryAmount != null && !entryAmount.isReadOnly()) {
                entryAmountDouble = entryAmount.getDoubleValue();
            }

            // валюта счета для пополнения
            Currency currency = accountForOpen.getCurrency();

            // счет для пополнения
            String accountForOpenValue = accountForOpen.getValue();

            // счет для процентов
            String accountForPercentValue = accountForPercent == null ? null : accountForPercent.getValue();

            // счет для возврата депозита
            String accountForReturnValue = accountForReturn == null ? null : accountForReturn.getValue();

            // Hands all six values to the service term, then passes requestNeeded on to the
            // target.
            serviceTerm.setData(amountDouble, entryAmountDouble, currency, accountForOpenValue, accountForPercentValue, accountForReturnValue);

            target.onChangeEventFromInnerPage(requestNeeded);
        }
    }

    @Override
    public boolean isUpdatingForm() {
        return formLayout.isUpdating();
    }

    /*
    событие клика на кнопку продолжить
     */
    @Override
    public void onBtnClick() {
        if (!validate()) {
            return;
        }

        formLayout.requestFocus();
        // Pending target requests keep the page open after validation, so the user must press the
        // button again once they finish.
        if (target.getRequestList() != null && !target.getRequestList().isEmpty()) {
            return;
        }

        // Pushes the final values without asking for a request, then leaves the page.
        onChangeEvent(null, false);

        onBackPressed();
    }

    /*
    логаем
     */
    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_currency", null);
    }

    /*
    счета загружены, строим форму
     */
    @Override
    public void accountsLoaded(int accountCount) {
        checkForm();
    }

    /**
     * Created in requestData; before that it is null, and getAccountsRequestHelper returns it as
     * is.
     */
    protected AccountsRequestHelper accountsHelper;

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsHelper;
    }
}

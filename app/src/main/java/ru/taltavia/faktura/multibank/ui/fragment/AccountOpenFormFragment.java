/*
 * Shows a form for opening an account or deposit on one product. requestData reads the product id
 * from the arguments and either restores the form and chosen currency after recreation or fetches
 * the form, whose listener stores it, refreshes the title and calls checkForm. createForm builds
 * the views from that form, and each currency choice rebuilds the replenishment block and the list
 * of terms from that currency's term. createRequest then collects the currency code, branch,
 * source account and amount, taking a value only from a control that is visible.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountOpenFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.OpenAccountRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountOpenForm;
import ru.taltavia.faktura.multibank.model.AccountProduct;
import ru.taltavia.faktura.multibank.model.AccountProductTerm;
import ru.taltavia.faktura.multibank.model.AdditionalFieldForCombobox;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Courses;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.FilialOffice;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.FileControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TransferTextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * Экран-форма для открытия счета/вклада на конкретный продукт.
 * <p/>
 * Параметры передаются в виде {@link Bundle}:
 * <p/>
 * {@code acproduct_id} ({@link Long}) - идентификатор продукта
 */
public class AccountOpenFormFragment extends FormFragment implements
        AccountsRequestHelper.Host, BackInterface, CurrenciesAdapter.ClickListener, FileControl.IDownloadListener,
        Courses.CoursesView {

    /**
     * Argument and saved-state keys; the product id is always stored, while the product itself is
     * stored only by the second factory method.
     */
    private static final String PRODUCT_ID = "acproduct_id";
    private static final String PRODUCT_KEY = "acproduct";
    private static final String CURRENCY_KEY = "currency_key";
    /**
     * Keeps the loaded form across recreation so that requestData does not fetch it again.
     */
    private static final String SAVED_FORM = "saved_form";
    /**
     * Value of the extra "add funds later" item in the account combobox; choosing it hides the
     * amount field and the rate hint.
     */
    private static final String EMPTY_VALUE = "-1";

    private AccountsRequestHelper accountsRequestHelper;
    private RecyclerView currenciesList;
    private ComboboxControl office;
    private TransferTextboxControl amount;
    private AccountsControl account;
    /**
     * Null until the form is fetched or restored; createForm refuses to build while it is still
     * null.
     */
    private AccountOpenForm form;
    private long productId;
    private AccountProduct accountProduct;
    private Courses courses;
    /**
     * Currency restored from saved state and handed to the currencies adapter as its initial
     * selection.
     */
    private Currency savedCurrency;

    /**
     * Both containers are found in createForm, so onCurrencyClick can only run once createForm has
     * set them.
     */
    private ViewGroup replenishView;
    private ViewGroup termsView;

    /**
     * Without the product parcel, requestData has no bank name and leaves that label hidden.
     */
    public static Fragment newInstance(long productId, boolean only) {
        AccountOpenFormFragment fragment = new AccountOpenFormFragment();
        Bundle args = new Bundle();
        args.putLong(PRODUCT_ID, productId);
        args.putBoolean("opk_one_prod", only);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the product itself, so requestData can show its bank name.
     */
    public static Fragment newInstance(AccountProduct accountProduct, boolean only) {
        AccountOpenFormFragment fragment = new AccountOpenFormFragment();
        Bundle args = new Bundle();
        args.putLong(PRODUCT_ID, accountProduct.getId());
        args.putParcelable(PRODUCT_KEY, accountProduct);
        args.putBoolean("opk_one_prod", only);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; only the back button is wired here, and it goes
        // through onBackPressed so the custom back behaviour applies.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ImageButton back = (ImageButton) v.findViewById(R.id.fragmentAccountOpenFormBackButton);
        back.setOnClickListener(view -> onBackPressed());
        return v;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // Both factory methods set arguments, so getArguments is not null when the fragment is
        // built through them.
        productId = getArguments().getLong(PRODUCT_ID);
        accountProduct = getArguments().getParcelable(PRODUCT_KEY);
        // The bank name is shown only when a product was passed and its bank name is not empty.
        if (accountProduct != null && !TextUtils.isEmpty(accountProduct.getBankName())) {
            TextView bankName = (TextView) view.findViewById(R.id.bankName);
            bankName.setVisibility(View.VISIBLE);
            bankName.setText(accountProduct.getBankName());
        }

        accountsRequestHelper = new AccountsRequestHelper(this, savedInstanceState);
        viewsState.setBtnText(R.string.open_account);
        if (savedInstanceState != null) {
            savedCurrency = savedInstanceState.getParcelable(CURRENCY_KEY);
            form = savedInstanceState.getParcelable(SAVED_FORM);
        }
        // Courses gets the saved state too, so rate data survives recreation together with the
        // form.
        courses = Courses.create(savedInstanceState, this, viewsState.getContent());
        // The request is sent only when no form was restored; after a rotation the saved form is
        // reused instead.
        if (form == null) {
            sendRequest(new AccountOpenFormRequest(productId).addListener(new OpenFormRequestListener(this)));
        }
    }

    @Override
    protected boolean checkForm() {
        // Accounts are checked only when a form exists and has account fields; the short circuit
        // skips checkAccounts otherwise, and the base check must pass in every case.
        return (form == null || !form.containsAccountsFields() || accountsRequestHelper.checkAccounts())
                && super.checkForm();
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // A missing form, or one that cannot be opened, makes the screen show a message to contact
        // the bank instead of the form.
        if (form == null || !form.canOpen()) {
            throw new NoValidFormException(getString(R.string.to_open_account_contact_your_bank));
        }

        currenciesList = (RecyclerView) formLayout.findViewById(R.id.currencies_list);
        // Horizontal list of the form's currencies; savedCurrency preselects the one chosen before
        // recreation.
        currenciesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        currenciesList.setAdapter(new CurrenciesAdapter(this, form.getCurrencies(), savedCurrency));

        office = (ComboboxControl) formLayout.findViewById(R.id.bank_branch);
        List<FilialOffice> offices = form.getOffices();
        // The branch picker is hidden when there are no offices and made read-only when there is
        // exactly one.
        if (offices == null || offices.isEmpty()) {
            office.setVisibility(View.GONE);
        } else {
            office.setReadOnly(offices.size() == 1);
            office.validateLoadedData(offices);
        }

        String desc = form.getDescription();
        TextView description = (TextView) formLayout.findViewById(R.id.description);
        ViewUtilsKt.setSpannableText(description, desc);

        String url = form.getUrl();
        View urlView = formLayout.findViewById(R.id.url);
        // With no link, the link view is hidden, and the spacer goes too only when the description
        // is also hidden.
        if (TextUtils.isEmpty(url)) {
            urlView.setVisibility(View.GONE);
            if (description.getVisibility() == View.GONE) {
                formLayout.findViewById(R.id.description_space).setVisibility(View.GONE);
            }
        } else {
            // The URL is read again at click time rather than captured now.
            urlView.setOnClickListener(v -> ActionUtils.actionView(getContext(), form.getUrl()));
        }

        List<String> fileNames = form.getFileNames();
        if (fileNames != null) {
            ViewGroup attachContainer = (ViewGroup) formLayout.findViewById(R.id.attach_container);
            // Old attachment views are removed first so that rebuilding the form does not add the
            // files twice.
            attachContainer.removeAllViews();

            for (int i = 0, size = fileNames.size(); i < size; i++) {
                String fileName = fileNames.get(i);

                FileControl attachView = new FileControl(getContext());
                // Each file is addressed by product id and its list position, for example the
                // second file gets index 1.
                attachView.setDownloadMode("ACCOUNT_PRODUCT", fileName, productId, i);
                attachView.setFragment(this);
                attachContainer.addView(attachView);
            }
        }

        termsView = (ViewGroup) formLayout.findViewById(R.id.additional_terms);

        replenishView = (ViewGroup) formLayout.findViewById(R.id.replenish_block);
        amount = (TransferTextboxControl) replenishView.findViewById(R.id.amount);
        amount.selectCurrencyTo();
        account = (AccountsControl) replenishView.findViewById(R.id.account);
        account.setFragment(this);
        // Runs when the source account changes: the "add funds later" value hides the amount and
        // the rate hint; a real account sets the exchange from that account's bank and currency
        // into the chosen currency and refreshes the rates.
        account.setCallable(() -> {
            int visibility = EMPTY_VALUE.equals(account.getValue()) ? View.GONE : View.VISIBLE;
            amount.setVisibility(visibility);
            courses.setVisibility(visibility);
            if (!account.isEmptyProduct()) {
                amount.setCurrencyFromTo(account.getBankId(), account.getCurrency(), getCurrency(), true);
                courses.accountChanged();
            }
        });
        // The account picker starts on the "add funds later" value.
        account.setNewDefValue(EMPTY_VALUE);
        // Builds the replenishment block and terms for the initial currency; this must follow the
        // assignment of amount and account, which generateReplenishBlock uses.
        onCurrencyClick();
        // Each change of the amount refreshes the rate hint.
        amount.setCallable(() -> courses.updateHintCourse(true));

        CheckboxControl agreement = (CheckboxControl) formLayout.findViewById(R.id.agreement);
        agreement.setAgreementText(form.getAgreement(), true, true);
        agreement.setValidateText(getString(R.string.account_agree_warning));
        agreement.setFragment(this);
    }

    @Override
    public void setTitle() {
        TextView openingAccountTextView = (TextView) getView().findViewById(R.id.fragmentAccountOpenFormTitleAccount);
        // Shows a generic title until the form arrives; the request listener calls this again once
        // the form is set.
        openingAccountTextView.setText(form == null ? getString(R.string.open_account) :
                getString(R.string.open_product_name, form.getName()));
    }

    @Override
    public void onCurrencyClick() {
        // Called both by the currencies adapter on a click and by createForm; a null currency is
        // passed on as is to getTerm.
        AccountProductTerm term = form.getTerm(getCurrency());
        generateReplenishBlock(term);
        generateAdditionalTerms(term);
    }

    private void generateReplenishBlock(@Nullable AccountProductTerm term) {
        // The replenishment block is shown only when the term lists accounts that can fund the
        // opening.
        List<SelectItem> accounts = term == null ? null : term.getAccountsForOpen();
        if (accounts == null || accounts.isEmpty()) {
            replenishView.setVisibility(View.GONE);
        } else {
            replenishView.setVisibility(View.VISIBLE);

            Currency currency = term.getCurrency();
            amount.setCurrency(currency);
            // Old validators are dropped so that limits from a previously chosen currency do not
            // stack up.
            amount.clearValidators();

            Double minEntryAmount = term.getMinEntryAmount();
            Double maxEntryAmount = term.getMaxEntryAmount();
            Currency minEntryCurrency = term.getMinEntryCurrency();
            Currency maxEntryCurrency = term.getMaxEntryCurrency();
            if (currency != null) {
                amount.addValidator(Validator.SUM_VALIDATOR);
                // A limit is enforced only when its currency matches the term's currency; for a
                // USD term with a 100 USD minimum, minValue(100) is added, while a minimum given
                // in another currency is only shown in the hint.
                if (currency.equals(minEntryCurrency) && minEntryAmount != null) {
                    amount.addValidator(Validator.minValue(minEntryAmount));
                }
                if (currency.equals(maxEntryCurrency) && maxEntryAmount != null) {
                    amount.addValidator(Validator.maxValue(maxEntryAmount));
                }
            }

            String errorHint = null;
            // A fixed entry amount makes the field read-only and pre-filled with the minimum, for
            // example 1000.0 becomes "1000.0"; otherwise the field is editable with a from-to
            // hint.
            if (term.hasStaticEntryAmount()) {
                amount.setReadOnly(true);
                amount.setNewDefValue(String.valueOf(minEntryAmount));
            } else {
                amount.setReadOnly(false);
                errorHint = StringUtils.generateFromToAmountsWithDash(getContext(),
                        minEntryAmount, minEntryCurrency, maxEntryAmount, maxEntryCurrency);
            }
            amount.setErrorHint(errorHint);

            // The term's accounts become the picker's choices, then the "add funds later" item is
            // added with the empty value.
            account.setIds(accounts, true);
            try {
                account.addToAccountsRequestHelper(this, new AdditionalFieldForCombobox(EMPTY_VALUE,
                        getString(R.string.add_funds_to_account_later)));
            } catch (NoPayAccountsException e) {
                // A NoPayAccountsException is only recorded and swallowed, so the block stays
                // visible.
                FakturaApp.crashlytics.recordException(e);
            }
        }
    }

    private void generateAdditionalTerms(@Nullable AccountProductTerm term) {
        // Removes children from the last one down to index 1, keeping the first child; going
        // backwards keeps the remaining indices valid. The block stays hidden until a term yields
        // at least one line.
        for (int i = termsView.getChildCount() - 1; i > 0; i--) {
            termsView.removeViewAt(i);
        }
        termsView.setVisibility(View.GONE);
        if (term == null) {
            return;
        }
        Context context = getContext();
        // At most five lines come out: credit, debit, initial amount, additional contributions and
        // minimum balance.
        List<String> terms = new ArrayList<>(5);

        // A null flag means the term says nothing, so no line is added either way.
        if (term.isCreditEnabled() != null) {
            terms.add(getString(term.isCreditEnabled() ? R.string.product_credit_yes : R.string.product_credit_no));
        }

        if (term.isDebitEnabled() != null) {
            terms.add(getString(term.isDebitEnabled() ? R.string.product_debit_yes : R.string.product_debit_no));
        }

        String initialAmount = StringUtils.generateFromToAmounts(context, term.getMinEntryAmount(),
                term.getMinEntryCurrency(), term.getMaxEntryAmount(), term.getMaxEntryCurrency());
        if (!TextUtils.isEmpty(initialAmount)) {
            terms.add(getString(R.string.product_initial_amount, initialAmount));
        }

        String additionalAmount = StringUtils.generateFromToAmounts(context, term.getMinCreditAmount(),
                term.getMinCreditCurrency(), term.getMaxCreditAmount(), term.getMaxCreditCurrency());
        if (!TextUtils.isEmpty(additionalAmount)) {
            terms.add(getString(R.string.product_additional_contributions, additionalAmount));
        }

        String minBalance;
        // A minimum balance amount, with its currency symbol after a space, takes precedence over
        // a percentage, which is shown followed by "%"; with neither, no line is added.
        if (term.getMinBalanceAmount() != null) {
            Currency currency = term.getMinBalanceCurrency();
            minBalance = NumberUtils.formatSum(term.getMinBalanceAmount()) +
                    (currency == null ? "" : " " + currency.getCurrencySymbol());
        } else if (term.getMinBalancePercent() != null) {
            minBalance = term.getMinBalancePercent() + "%";
        } else {
            minBalance = null;
        }
        if (!TextUtils.isEmpty(minBalance)) {
            terms.add(getString(R.string.product_minimum_balance, minBalance));
        }

        if (!terms.isEmpty()) {
            termsView.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (String text : terms) {
                // Each line is inflated from the dot_text layout without attaching it, then added
                // to the block, which keeps the block's layout parameters.
                View view = inflater.inflate(R.layout.dot_text, termsView, false);
                ((TextView) view.findViewById(R.id.text)).setText(text);
                termsView.addView(view);
            }
        }
    }

    /**
     * Returns null before the currencies list exists or when it has no adapter; createRequest then
     * sends no currency code.
     */
    private Currency getCurrency() {
        CurrenciesAdapter adapter = currenciesList == null ? null : (CurrenciesAdapter) currenciesList.getAdapter();
        return adapter == null ? null : adapter.getCurrent();
    }

    @Override
    public boolean customBackBehaviour() {
        // Back handling is delegated to oneProductBackBehaviour.
        return oneProductBackBehaviour();
    }

    @Override
    public void download(@NonNull FileControl hostControl) {
        // Stores the control that asked for a download, then runs the action through the
        // permission helper.
        this.hostControl = hostControl;
        PermissionUtils.safeCalledAction(this);
    }

    @Override
    protected boolean validate() {
        // When the amount involves a currency exchange and the chosen account does not allow
        // debits, an error is shown and base validation is skipped.
        if (amount.isCurrencyExchange()) {
            Account acc = account.getAccount();
            if (acc != null && !acc.getPermissions().isDebitAvailable()) {
                showValidateError(R.string.no_conversion_from_account);
                return false;
            }
        }
        return super.validate();
    }

    @Override
    protected Request createRequest() {
        Currency currency = getCurrency();
        // Values from hidden controls are sent as null; for example, a hidden replenishment block
        // yields null for both account and amount.
        String officeValue = (office.getVisibility() == View.VISIBLE) ? office.getValue() : null;
        boolean replenishVisible = replenishView.getVisibility() == View.VISIBLE;
        String accountValue = (replenishVisible && account.getVisibility() == View.VISIBLE) ? account.getValue() : null;
        String amountValue = (replenishVisible && amount.getVisibility() == View.VISIBLE) ? amount.getValue() : null;
        return new OpenAccountRequest(productId, currency != null ? currency.getCode() : null, officeValue,
                accountValue, amountValue);
    }

    @Override
    public Courses getCourses() {
        return courses;
    }

    @Override
    public int getCoursesText() {
        // Gives the online-rate hint when an exchange has an account that allows online rates, 0
        // for an exchange account without them, and the empty string resource when there is no
        // exchange or no account.
        return amount.isCurrencyExchange() && account.getAccount() != null ?
                (account.getAccount().getPermissions().isOnlineRateAvailable() ? R.string.currency_exchange_empty_course
                        : 0)
                : R.string.empty;
    }

    @Override
    public TransferTextboxControl getSumView() {
        return amount;
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsRequestHelper;
    }

    @Override
    public void accountsLoaded(int resultAccountsLoaded) {
        // The result code is ignored; loaded accounts simply re-run the form check.
        checkForm();
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.application_complete, getString(R.string.application_complete_go_to));
    }

    @Override
    public String getClickableSpanText() {
        // The link to the documents section is offered only when the selected bank's settings show
        // that section; otherwise null is returned.
        final BankSettings selectedBankSettings = BanksHelper.getSelectedBankSettings();
        final boolean canGoToDocs = selectedBankSettings != null && selectedBankSettings.isShowDocsSection();
        return canGoToDocs ? getString(R.string.application_complete_go_to) : null;
    }

    @Override
    public void onSpanClick() {
        // Opens notifications through the drawer menu, doing nothing when there is no drawer.
        DrawerMenuLayout drawerMenuLayout = getDrawerMenu();
        if (drawerMenuLayout != null) {
            drawerMenuLayout.onDrawerItemClick(NotificationsFragment.newInstance(), false);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_account", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the form and currency lets requestData skip the network request after recreation.
        outState.putParcelable(SAVED_FORM, form);
        outState.putParcelable(CURRENCY_KEY, getCurrency());
        courses.saveState(outState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_account_open_form;
    }

    /**
     * Receives the loaded form under the key "json/accountOpenForm", stores it on the fragment,
     * then refreshes the title and re-checks the form.
     */
    protected static class OpenFormRequestListener extends InsteadOfContentRequestListener<AccountOpenFormFragment> {

        OpenFormRequestListener(AccountOpenFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.form = bundle.getParcelable("json/accountOpenForm");
            fragment.setTitle();
            fragment.checkForm();
        }
    }
}

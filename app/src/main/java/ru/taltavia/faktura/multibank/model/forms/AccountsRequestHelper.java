/*
 * Loads the user's account list through a finances request sent by the host fragment, and keeps it
 * together with a load-result code. It fills registered AccountsControl views with a product list
 * built for each control. checkAccounts starts the request when nothing usable is held; the
 * listener stores the response, pushes lists into the views through setAccountsToSpinners, and
 * reports the code to host.accountsLoaded. Views added before loading get lists when the response
 * arrives; views added after a successful load get them at once. saveState and the constructor
 * carry info and the code across recreation, and the protected hooks let subclasses exclude an
 * account, filter by currency or allow adding accounts.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.request.Request;

public class AccountsRequestHelper {

    /**
     * Bundle keys shared by saveState and the restoring constructor; both sides must use the same
     * pair.
     */
    private static final String ACCOUNTS_LOADED_RESULT = "accounts_loaded_result_helper";
    private static final String ACCOUNTS_INFO = "accounts_info_helper";

    /**
     * Parsed accounts response; null until the request returns or a saved state restores it.
     */
    protected AccountsInfo info;

    /**
     * Результат загрузки списка счетов. 0, если успешно, иначе -
     * ресурс строки с текстом ошибки. Если -1, то еще не загружали и нужно загрузить.
     */
    protected int accountsLoadedResult = -1;
    /**
     * Controls in registration order, null until the first addView or addRelatedViews. A control's
     * position here is the curIndex later passed to getExcludeId, so the order matters.
     */
    private List<AccountsControl> views;
    protected DataDroidFragment fragment;
    protected AccountsRequestHelper.Host host;

    public AccountsRequestHelper(DataDroidFragment fragment, Bundle savedInstance) {
        this.fragment = fragment;
        // The fragment must implement Host, otherwise this cast throws ClassCastException.
        host = (AccountsRequestHelper.Host) fragment;

        if (null != savedInstance) {
            // Restoring reads both keys that saveState writes. If info comes back null,
            // checkAccounts starts a new request.
            accountsLoadedResult = savedInstance.getInt(ACCOUNTS_LOADED_RESULT);
            info = savedInstance.getParcelable(ACCOUNTS_INFO);
        }
    }

    /**
     * For a card not limited to inner transfers, the control whose id equals aId gets the card's
     * product id as its default, other controls keep their current value, and all lists are
     * rebuilt. For an inner-transfer-only card, only controls whose type has b2p card setting 101
     * get the card as their chosen product, and nothing is rebuilt.
     */
    public void addOtherCard(B2PCard card, int aId) {
        boolean isNotTransfer = !card.cardForOnlyInnerTransfer();

        for (AccountsControl av : views) {
            if (isNotTransfer) {
                av.setNewDefValue(aId == av.getId() ? card.getProductId() : av.getValue());
            } else {
                if (av.getType().getB2pCardSettings() == 101) {
                    av.setChosenProduct(card);
                }
            }
        }

        if (isNotTransfer) {
            try {
                // A failure here is only logged; accountsLoadedResult is left as it was.
                setAccountsToSpinners();
            } catch (NoPayAccountsException ex) {
                FakturaApp.crashlytics.recordException(ex);
            }
        }
    }

    public void dellOtherCard(B2PCard card) {
        info.dellCard(card);
    }

    /**
     * Returns true when info is held and the code is not negative, which includes the
     * no-payment-accounts string id. While the code is -1 every call sends another request,
     * because the code changes only when the listener runs.
     */
    public boolean checkAccounts() {
        if (info == null || accountsLoadedResult < 0) {
            accountsLoadedResult = -1;

            createRequest();

            return false;
        } else {
            return true;
        }
    }

    public AccountsInfo getAccountsInfo() {
        return info;
    }

    private void createRequest() {
        Request req;
        // Budget screens request fresh data without the cache; other hosts may get a cached list.
        if (host instanceof BudgetFragment) {
            req = GetFinancesRequest.newAccountsRequestWithoutCache();
        } else {
            req = GetFinancesRequest.newAccountsRequest();
        }

        // The listener is an inner class, so it writes straight into this helper's info and
        // accountsLoadedResult.
        req.addListener(new AccountsVisibleListener(fragment));

        fragment.sendRequest(req, false);
    }

    private class AccountsVisibleListener extends InsteadOfContentRequestListener<DataDroidFragment> {

        AccountsVisibleListener(DataDroidFragment callback) {
            super(callback, null);
        }

        @Override
        public void setBundle(Bundle data) {
            info = data.getParcelable("com.ftc.faktura.extra.productResponse");

            try {
                setAccountsToSpinners();

                // Set to 0 only after every view has taken its list. If a list has nothing to pay
                // from, the code becomes a string resource id instead, so checkAccounts returns
                // true while isAccountLoadedSuccessfully returns false.
                accountsLoadedResult = 0;
            } catch (NoPayAccountsException ex) {
                FakturaApp.crashlytics.recordException(ex);

                accountsLoadedResult = R.string.no_payment_accounts;
            }

            // The host is told on both outcomes and gets either 0 or the error string id.
            host.accountsLoaded(accountsLoadedResult);
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAccountLoadedSuccessfully() {
        return accountsLoadedResult == 0;
    }

    /**
     * добавить вью, на которое нужно подставить счета. Но прежде чем добавить счета,
     * получим список счетов, при этом учитвая, что в нем могут быть счета, которые
     * трогать нельзя. В частности, это счета второго контрола.
     *
     * @param acc              вью, на которое должны подставить счета.
     * @param additionalField если задан один счет в форме вне списка, который
     *                         должен быть добавлен в начало списка для
     *                         выбора.
     * @throws ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException if no accounts to show
     */
    public void addView(AccountsControl acc, PayProduct additionalField) throws NoPayAccountsException {
        if (views == null) {
            views = new ArrayList<>(2);
        }
        views.add(acc);

        // Before a successful load the control is only registered and gets its list from the
        // listener. Later refills go through setAccountsToSpinners, which passes null, so
        // additionalField is prepended only on this path.
        if (accountsLoadedResult == 0) {
            PayProductsList payProductsList = getPayProductsList(acc, views.size() - 1, additionalField);
            acc.setAccountsInfo(payProductsList);
        }
    }

    /**
     * добавить два связанных поля для работы. Списки счетов подставляются
     * сначала тому полю, у которого больше приоритет.
     */
    public void addRelatedViews(AccountsControl acc1, AccountsControl acc2) throws NoPayAccountsException {
        if (views == null) {
            views = new ArrayList<>(2);
        }
        views.add(acc1);
        views.add(acc2);

        if (accountsLoadedResult == 0) {
            // acc1 is always treated as index 0 and acc2 as index 1 for exclusion.
            PayProductsList payProductsList1 = getPayProductsList(acc1, 0, null);
            PayProductsList payProductsList2 = getPayProductsList(acc2, 1, null);

            // Перед добавлением надо обообщить, что хранимый продукт уже не годится.
            acc1.chooser.selectedProduct = null;
            acc2.chooser.selectedProduct = null;

            // The list with the higher priority is set first; with equal priorities acc1 goes
            // first.
            if (payProductsList2.getPriority() > payProductsList1.getPriority()) {
                acc2.setAccountsInfo(payProductsList2);
                acc1.setAccountsInfo(payProductsList1);
            } else {
                acc1.setAccountsInfo(payProductsList1);
                acc2.setAccountsInfo(payProductsList2);
            }

        }
    }

    /**
     * прикрепить спиннеры
     */
    private void setAccountsToSpinners() throws NoPayAccountsException {
        // With no views, the only work is to check the host's default type, if it has one. That
        // check can throw and so mark the load as failed; with no default type nothing is checked.
        if (views == null || views.isEmpty()) {
            AccountComboboxType defType = null;
            if (host instanceof HostWithDefaultType) {
                defType = ((HostWithDefaultType) host).getDefaultType();
            }

            if (null != defType) {
                PayProductsList payProductsList = AccountsListsHelper.validateAccountsInfo(info, defType,
                        null, false, null);

                checkAbilityToPay(payProductsList);
            }
        } else {
            for (int i = 0; i < views.size(); i++) {
                AccountsControl v = views.get(i);

                // Index i lets a subclass exclude, for this control, an account picked in another
                // control.
                PayProductsList payProductsList = getPayProductsList(v, i, null);
                v.setAccountsInfo(payProductsList);
            }
        }
    }

    private PayProductsList getPayProductsList(AccountsControl ac, int curIndex,
                                               PayProduct additionalField) throws NoPayAccountsException {
        PayProductsList payProductsList;

        AccountComboboxType type = ac.getType();
        // Typed controls get accounts filtered by type from info. Untyped controls get the
        // products listed by their own ids, with additionalField put first when given.
        if (type != null) {
            payProductsList = getPayProductsListForType(type, getExcludeId(curIndex),
                    getAlwaysAccount(type), curIndex, getFilterCurrencyCode());
            payProductsList.setCanAddNewAccountInControl(canAddNewAccountInControl());

            // In template mode a list of fewer than two products makes the control read-only, and
            // the pay check is skipped, so templates never throw here.
            if (host instanceof TemplateHost && ((TemplateHost) host).isTemplate()) {
                if (payProductsList.getProducts().size() < 2) {
                    ac.setReadOnly(true);
                }
            } else {
                checkAbilityToPay(payProductsList);
            }
        } else {
            payProductsList = getProductsByIds(ac.getIds());

            if (null != additionalField) {
                payProductsList.addPayProduct(0, additionalField);
            }
        }

        return payProductsList;
    }

    /**
     * curIndex is unused here and is passed on for overriding subclasses.
     */
    protected PayProductsList getPayProductsListForType(AccountComboboxType type, String excludeId, boolean alwaysAccount, int curIndex, String filterCurrencyCode) {
        return AccountsListsHelper.validateAccountsInfo(info, type, excludeId, alwaysAccount, filterCurrencyCode);
    }

    protected PayProductsList getProductsByIds(List<SelectItem> ids) {
        return AccountsListsHelper.getProductsByIds(info, ids);
    }

    private void checkAbilityToPay(PayProductsList payProductsList) throws NoPayAccountsException {
        //если пришел пустой список - значит это счета, с которых нельзя платить
        boolean isEmpty = payProductsList == null ||
                (payProductsList.isEmptyPayProducts() && !payProductsList.isCanAddNewProductInControl());

        if (isEmpty) {
            throw new NoPayAccountsException(
                    FakturaApp.getContext().getString(R.string.no_payment_accounts));
        }
    }

    /**
     * Сохранить результат загрузки списка счетов.
     */
    public void saveState(Bundle outState) {
        // The result is saved together with info.
        outState.putInt(ACCOUNTS_LOADED_RESULT, accountsLoadedResult);
        outState.putParcelable(ACCOUNTS_INFO, info);
    }

    public void mergeAccountsWithDeposit() {
    }

    public ArrayList<Account> getAccounts() {
        // Null before loading.
        return info == null ? null : info.getAccounts();
    }

    public interface Host {

        AccountsRequestHelper getAccountsRequestHelper();

        /**
         * Receives 0 on success or the string resource id of the error.
         */
        void accountsLoaded(int i);
    }

    public interface HostWithDefaultType extends Host {
        AccountComboboxType getDefaultType();
    }

    public interface TemplateHost extends Host {

        boolean isTemplate();
        boolean isOnlyChangeParam();
    }

    /**
     * Base hooks: no excluded account, no currency filter, no forced account and no adding of
     * accounts.
     */
    protected String getExcludeId(int curIndex) {
        return null;
    }

    protected String getFilterCurrencyCode() {
        return null;
    }

    protected boolean getAlwaysAccount(AccountComboboxType type) {
        return false;
    }

    protected boolean canAddNewAccountInControl() {
        return false;
    }
}

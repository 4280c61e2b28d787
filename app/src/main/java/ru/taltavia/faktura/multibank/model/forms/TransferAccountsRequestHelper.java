/*
 * Narrows the account lists offered by each account control of a transfer screen, based on the
 * transfer section and the control's position. mergeAccountsWithDeposit fills onlyAccount and
 * exchangeAccounts from the loaded info and the fragment. getPayProductsListForType and
 * getExcludeId then read those fields, so the merge has to run after info is loaded and before the
 * lists are built. In the deposit sections the pinned account is the only choice at one position
 * and is excluded at the other, so it cannot be picked on both sides.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Bundle;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;

public class TransferAccountsRequestHelper extends AccountsRequestHelper {

    private TransferInnerFragment fragment;
    /**
     * The single account pinned to one position; it stays null until the merge finds it by id or
     * gets it from the fragment.
     */
    private Account onlyAccount;
    private TransferInnerFragment.Section type;
    /**
     * Taken from the fragment during the merge, with entries swapped for the matching freshly
     * loaded accounts.
     */
    private ArrayList<Account> exchangeAccounts;

    public TransferAccountsRequestHelper(TransferInnerFragment fragment, Bundle savedInstanceState,
                                         TransferInnerFragment.Section type) {
        super(fragment, savedInstanceState);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected PayProductsList getPayProductsListForType(AccountComboboxType src, String exceptProductId,
                                                        boolean alwaysAccount,
                                                        final int position, String currencyCode) {
        // Starts from the full loaded info and is replaced only for the section and position cases
        // below.
        AccountsInfo currentAccountsInfo = info;
        // For card replenish, position 1 is built directly from the single id in the fragment
        // arguments instead of being filtered from the list.
        if (type == TransferInnerFragment.Section.CARD_REPLENISH && position == 1) {
            return AccountsListsHelper.getProductsByIds(currentAccountsInfo, new ArrayList<SelectItem>() {{
                add(SelectItem.fromOnlyId(getOnlyAccountId()));
            }});
        }
        // Deposit exchange uses the exchange list at every position.
        if (type == TransferInnerFragment.Section.DEPOSIT_EXCHANGE) {
            currentAccountsInfo = new AccountsInfo(exchangeAccounts);
        } else if (type == TransferInnerFragment.Section.DEPOSIT_REPLENISH && position == 1
                || type == TransferInnerFragment.Section.DEPOSIT_TAKE_OFF && position == 0) {
            currentAccountsInfo = new AccountsInfo(new ArrayList<Account>() {{
                add(onlyAccount);
            }});
        }
        return AccountsListsHelper.validateAccountsInfo(currentAccountsInfo, src, exceptProductId, alwaysAccount, currencyCode);
    }

    /**
     * Возвращает id счета, исключаемого из списка для позиции контрола
     *
     * @return null, если не требуется исключать счет из списка
     */
    @Override
    protected String getExcludeId(int controlIndex) {
        // Mirrors the positions pinned in getPayProductsListForType: the side that does not list
        // the pinned deposit excludes it, and yields null while it is unresolved.
        if (type == TransferInnerFragment.Section.DEPOSIT_REPLENISH && controlIndex == 0
                || type == TransferInnerFragment.Section.DEPOSIT_TAKE_OFF && controlIndex == 1) {
            return onlyAccount != null ? onlyAccount.getProductId() : null;

        } else if (type == TransferInnerFragment.Section.CARD_REPLENISH && controlIndex == 0) {
            // Card replenish position 0 hides the target card, which position 1 lists alone.
            return getOnlyAccountId();
        }
        return null;
    }

    @Override
    protected boolean getAlwaysAccount(AccountComboboxType balanceFieldName) {
        // && binds tighter than ||, so deposit exchange returns true for any field type, while
        // take-off and replenish need the matching write-off or write-on field.
        if (type == TransferInnerFragment.Section.DEPOSIT_EXCHANGE
                || type == TransferInnerFragment.Section.DEPOSIT_TAKE_OFF
                && balanceFieldName == AccountComboboxType.OWN_ACC_WRITE_OFF
                || type == TransferInnerFragment.Section.DEPOSIT_REPLENISH
                && balanceFieldName == AccountComboboxType.OWN_ACC_WRITE_ON) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean canAddNewAccountInControl() {
        // Adding a new account is offered only in currency exchange, and only when the selected
        // bank's settings enable opening accounts.
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        return settings != null
                && settings.isOpenAccountEnabled()
                && (type == TransferInnerFragment.Section.CURRENCY_EXCHANGE);
    }

    /**
     * Возвращает id счета в единственном экземпляре.
     */
    private String getOnlyAccountId() {
        // Replenish sections read the target id from the arguments and take-off reads the source
        // id; other sections get null, so the merge skips the id search.
        final Bundle args = fragment.getArguments();
        if (type == TransferInnerFragment.Section.DEPOSIT_REPLENISH
                || type == TransferInnerFragment.Section.CARD_REPLENISH) {
            return fragment.getToId(args);

        } else if (type == TransferInnerFragment.Section.DEPOSIT_TAKE_OFF) {
            return fragment.getFromId(args);
        }
        return null;
    }

    /**
     * Обновляем привязанные к нужным позициям счета данными из полученного списка
     */
    @Override
    public void mergeAccountsWithDeposit() {
        // Null or empty info leaves every field unchanged.
        if (info != null && !info.isEmptyAccounts()) {
            String selectedId = getOnlyAccountId();
            if (selectedId != null) {
                for (Account account : info.getAccounts()) {
                    if (selectedId.equals(account.getProductId())) {
                        onlyAccount = account;
                        break;
                    }
                }
            }
            // When no loaded account matched the id, replenish falls back to the account inside
            // the fragment's deposit contract.
            if (type == TransferInnerFragment.Section.DEPOSIT_REPLENISH && onlyAccount == null) {
                DepositContractAccount account = fragment.getDepositContractAccountForReplenish();
                onlyAccount = account == null ? null : account.getAccount();
            }

            exchangeAccounts = fragment.getExchangeAccounts();
            // Slots are matched by getId(); for example, if the exchange list holds id 5 and info
            // has an account with id 5, that slot now points to the loaded object and carries its
            // current data.
            if (exchangeAccounts != null && !exchangeAccounts.isEmpty()) {
                for (Account account : info.getAccounts()) {
                    for (int i = 0; i < exchangeAccounts.size(); i++) {
                        if (account.getId() == exchangeAccounts.get(i).getId()) {
                            exchangeAccounts.set(i, account);
                        }
                    }
                }
            }
        }
    }
}

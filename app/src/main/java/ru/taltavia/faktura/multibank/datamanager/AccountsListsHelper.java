/*
 * Builds the lists of pay products (accounts, cards and b2p cards) shown in account combo boxes.
 * Both public validate methods run the shared private filter over regular and brokerage accounts.
 * That filter applies the letter flags of the combo type's filter string, each account's
 * permissions and its card mode for the type's settings id. The validate methods then append b2p
 * cards when the selected bank's MPI settings allow them. The other static methods collect
 * products by id, flatten accounts with all their cards, or pick cards for Android Pay
 * tokenization or QR cash withdrawal; the class itself keeps no state.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountSettings;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.model.Permissions;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Provides account list for combo boxes. Takes account settings into account.
 * Next levels of combo box are not provided by this helper, they are obtained
 * from current account
 */
public class AccountsListsHelper {

    /**
     * Валидация списков для подписок.
     */
    public static PayProductsList validateSubscriptionAccounts(AccountsInfo accounts, AccountComboboxType type, String exceptProductId,
                                                         boolean alwaysAccount, String currencyCode, String currentAccountExtendedId) {
        // Same flow as validateAccountsInfo, except that the current account's extended id is
        // passed on, so that account and its selected card are placed specially in the list.
        PayProductsList productsList = validateAccounts(accounts, type, exceptProductId, alwaysAccount, currencyCode, currentAccountExtendedId);
        // A null result from the shared filter (missing type, filter or accounts, or no pay
        // products) becomes an empty list, so the b2p step below and the caller never see null.
        if (productsList == null) {
            productsList = new PayProductsList(5);
        }

        // A b2p settings id of -1, or a missing type, means the combo takes no b2p cards;
        // alwaysAccount also suppresses them, because such combos list accounts only.
        int b2pId = type == null ? -1 : type.getB2pCardSettings();
        if (!alwaysAccount && b2pId != -1) {
            if ((currencyCode == null || Currency.isRu(currencyCode))
                    && BanksHelper.getSelectedBankSettings().getMpiSettings().getSettings(b2pId)) {
                // Id 100 takes the client's own b2p cards, id 101 adds no cards but still enables
                // adding one in the control, and any other enabled id takes the payer's b2p cards.
                if (b2pId == 100) {
                    productsList.addB2pCards(accounts == null ? null : accounts.getB2pCards());
                } else if (b2pId != 101) {
                    productsList.addB2pCards(accounts == null ? null : accounts.getPayerB2pCards());
                }
                productsList.setCanAddB2CardInControl(true);
            }
        }
        return productsList;
    }

    /**
     * Валидация списков для платежей.
     */
    public static PayProductsList validateAccountsInfo(AccountsInfo accounts, AccountComboboxType type, String exceptProductId,
                                                  boolean alwaysAccount, String currencyCode) {
        // Passing null as the extended id means no account is treated as selected, so every
        // account goes through the plain branch of the filter.
        PayProductsList productsList = validateAccounts(accounts, type, exceptProductId, alwaysAccount, currencyCode, null);
        if (productsList == null) {
            productsList = new PayProductsList(5);
        }

        int b2pId = type == null ? -1 : type.getB2pCardSettings();
        if (!alwaysAccount && b2pId != -1) {
            if ((currencyCode == null || Currency.isRu(currencyCode))
                    && BanksHelper.getSelectedBankSettings().getMpiSettings().getSettings(b2pId)) {
                if (b2pId == 100) {
                    productsList.addB2pCards(accounts == null ? null : accounts.getB2pCards());
                } else if (b2pId != 101) {
                    productsList.addB2pCards(accounts == null ? null : accounts.getPayerB2pCards());
                }
                productsList.setCanAddB2CardInControl(true);
            }
        }
        return productsList;
    }

    private static PayProductsList validateAccounts(AccountsInfo accounts, AccountComboboxType type, String exceptProductId,
                                                  boolean alwaysAccount, String currencyCode, String currentAccountExtendedId) {
        // Returns null rather than an empty list; both callers replace null with an empty list of
        // capacity 5.
        if (type == null || type.getFilter() == null || accounts == null || accounts.isEmptyPayProducts()) {
            return null;
        }

        //id счета из аккаунтов и id карты из счета
        String selectedAccountId = null;
        String selectedCardAuxInfo = null;
        if (currentAccountExtendedId != null) {
            // The extended id has the form "accountId#cardAuxInfo"; for example "A1#X9" gives
            // account "A1" and card aux info "X9", while "A1" alone leaves the card aux info null.
            String[] idPair = currentAccountExtendedId.split("#");
            if (idPair.length >= 1) {
                selectedAccountId = idPair[0];
            }
            if (idPair.length >= 2) {
                selectedCardAuxInfo = idPair[1];
            }
        }

        // Each letter in the filter string switches on one check independently, so a filter of
        // "pr" keeps only accounts that may pay and whose currency Currency.isRu accepts.
        String source = type.getFilter();
        boolean payFilter = source.contains("p");
        boolean ruFilter = source.contains("r");
        boolean fsgFilter = source.contains("f");
        boolean clientFilter = source.contains("c");
        boolean bankFilter = source.contains("b");
        boolean transFilter = source.contains("t");
        boolean buyCurrencyFilter = source.contains("e");
        boolean noCardsFilter = source.contains("n");
        int cardSettingsId = type.getAccountSettings();

        List<Account> accountsAll = getAccounts(accounts);
        // Capacity is twice the account count, allowing on average an account plus one card per
        // account; it is only a sizing hint.
        PayProductsList productsList = new PayProductsList(accountsAll.size() * 2); //список больше на размер счетов, если кроме карты еще и счет

        for (Account account : accountsAll) {
            Permissions perms = account == null ? null : account.getPermissions();
            // Closed accounts and accounts without permissions are dropped before any filter
            // letter is looked at.
            if (perms == null || account.isClose()) { //счет может не содержать данных, тогда он некорректен
                continue;
            }
            if (account.getProductId().equals(exceptProductId)) { //не делаем счет, исключенный фильтром
                continue;
            }
            if (payFilter && !perms.isCanPay()) {
                continue;
            }
            if (fsgFilter && !perms.isCanPayFsgAndZk()) {
                continue;
            }
            if (clientFilter && !perms.isCanTransferToOtherClients()) {
                continue;
            }
            if (bankFilter && !perms.isCanTransferToOtherBanks()) {
                continue;
            }
            // Unlike the "c" and "b" letters, "t" drops an account only when it can transfer
            // neither to other clients nor to other banks.
            if (transFilter && !perms.isCanTransferToOtherClients() && !perms.isCanTransferToOtherBanks()) {
                continue;
            }
            // An explicit currency code must match the account's currency exactly, in addition to
            // any "r" letter check.
            if (currencyCode != null && !currencyCode.equals(account.getCurrencyCode())) {
                continue;
            }
            if (ruFilter && !Currency.isRu(account.getCurrencyCode())) {
                continue;
            }
            // "e" keeps an account that can either pay or take part in a deposit exchange.
            if (buyCurrencyFilter && !perms.isCanPay() && !perms.isCanDepositExchange()) {
                continue;
            }
            // The selected account differs from the others in two ways: in DISABLED mode it is
            // still added as an account, and in WITH_CARDS mode its selected card is moved to the
            // end of the list.
            if (account.getProductId().equals(selectedAccountId)) { //для текущего счета карту делать надо
                if (alwaysAccount) {
                    productsList.addPayProduct(account);
                } else if (account.getSettings() != null) {
                    // The mode comes from the account's setting for the combo type's settings id,
                    // so the same account can show cards in one combo and only itself in another.
                    AccountSettings.Mode accountCardsMode = account.getSettings().getSetting(cardSettingsId).getMode();
                    if (accountCardsMode == AccountSettings.Mode.DISABLED) {
                        productsList.addPayProduct(account);
                    } else if (accountCardsMode == AccountSettings.Mode.WITHOUT_CARDS) {
                        // The "n" letter and credit accounts both suppress the account entry in
                        // WITHOUT_CARDS mode.
                        if (!noCardsFilter && !account.isCRD()) { //кредитку убрать отдельным флагом, а не index'ом счета
                            productsList.addPayProduct(account);
                        }
                    } else if (accountCardsMode == AccountSettings.Mode.WITH_CARDS) {
                        // The selected card is looked up by aux info over the whole account, not
                        // within the settings' card list, and is skipped inside the loop so it is
                        // added exactly once, after all other cards.
                        Card selectedCard = account.getCardByAuxInfo(selectedCardAuxInfo);
                        List<Card> cardsAll = account.getSettings().getSetting(cardSettingsId).getCards(account.getLimits());
                        if (cardsAll != null) {
                            for (Card card : cardsAll) {
                                if (card.getProductId().equals(exceptProductId)) {
                                    continue;
                                }
                                if (!card.equals(selectedCard)) {
                                    productsList.addPayProduct(card);
                                }
                            }
                        }
                        if (selectedCard != null) {
                            productsList.addPayProduct(selectedCard);
                        }
                    }
                }
            } else {
                if (alwaysAccount) {
                    productsList.addPayProduct(account);
                } else if (account.getSettings() != null) {
                    AccountSettings.Mode accountCardsMode = account.getSettings().getSetting(cardSettingsId).getMode();
                    // For accounts other than the selected one, DISABLED mode leaves them out of
                    // the list entirely.
                    if (accountCardsMode == AccountSettings.Mode.DISABLED) {
                        //ничего не добавляем
                    } else if (accountCardsMode == AccountSettings.Mode.WITHOUT_CARDS) {
                        if (!noCardsFilter && !account.isCRD()) { //кредитку убрать отдельным флагом, а не index'ом счета
                            productsList.addPayProduct(account);
                        }
                    } else if (accountCardsMode == AccountSettings.Mode.WITH_CARDS) {
                        AccountSettings accountSettings = account.getSettings();
                        // Cards are taken from the settings for this type, given the account's
                        // limits, and only the excluded product id is filtered out.
                        List<Card> cards = accountSettings.getSetting(cardSettingsId).getCards(account.getLimits());

                        for (Card card : cards) {
                            if (card.getProductId().equals(exceptProductId)) {
                                continue;
                            }
                            productsList.addPayProduct(card);
                        }
                    }
                }
            }
        }
        return productsList;
    }

    /**
     * Returns products in the order of the given ids; ids that match no account or card are
     * skipped, and empty or missing input gives an empty list rather than null.
     */
    public static PayProductsList getProductsByIds(AccountsInfo accounts, List<SelectItem> ids) {
        if (ids == null || ids.isEmpty() || accounts == null || accounts.isEmptyPayProducts()) {
            return new PayProductsList(0);
        }

        List<Account> accountsAll = getAccounts(accounts);
        PayProductsList productsList = new PayProductsList(accountsAll.size() * 2);

        for (SelectItem item : ids) {
            PayProduct product = accounts.getAccountOrCardById(item.getId());
            if (product != null) {
                productsList.addPayProduct(product);
            }
        }
        return productsList;
    }

    /**
     * Merges regular accounts and then brokerage accounts into a new list; either source list may
     * be null and is then skipped.
     */
    private static List<Account> getAccounts(AccountsInfo accounts) {
        List<Account> accountsAll = new ArrayList<>();
        List<Account> accountList = accounts.getAccounts();
        if (accountList != null) {
            accountsAll.addAll(accountList);
        }
        List<Account> brokerageAccount = accounts.getBrokerageAccount();
        if (brokerageAccount != null) {
            accountsAll.addAll(brokerageAccount);
        }
        return accountsAll;
    }

    /**
     * No permission, currency or settings filtering is done here: each non-null account is
     * followed by every card of every one of its limits.
     */
    public static PayProductsList getAccountsAndCards(ArrayList<Account> accounts) {
        PayProductsList productsList = new PayProductsList(accounts.size() * 2); //список больше на размер счетов, если кроме карты еще и счет
        for (Account account : accounts) {
            if (account != null) {
                productsList.addPayProduct(account);

                //перебираем карты
                for (Limit limit : account.getLimits()) {
                    List<Card> cards = limit.getCards();
                    for (Card card : cards) {
                        productsList.addPayProduct(card);
                    }
                }
            }
        }
        return productsList;
    }

    /**
     * Missing account list gives an empty list, not null.
     */
    public static List<Card> getAndroidPayCards(List<Account> allAccounts) {
        List<Card> cardsRequestStatus = new ArrayList<>();

        if (allAccounts == null) {
            return cardsRequestStatus;
        }

        for (Account account : allAccounts) {
            for (Limit limit : account.getLimits()) {
                for (Card card : limit.getCards()) {
                    // The status is requested for every card before the other conditions are
                    // checked; a card qualifies only if it may be added to Android Pay, the build
                    // is not AppGallery, a status exists and that status allows tokenization.
                    Integer status = AndroidPayApi.needRequestStatus(card);
                    if (card.isCanAddToAndroidPay() && !FakturaApp.isAppGallery
                            && status != null && AndroidPayApi.canTokenize(status)) {
                        cardsRequestStatus.add(card);
                    }
                }
            }
        }
        return cardsRequestStatus;
    }

    public static List<SelectItem> getCashWithdrawalCards(List<Account> allAccounts) {
        List<SelectItem> cardsForCashWithdrawal = new ArrayList<>();

        if (allAccounts == null) {
            return cardsForCashWithdrawal;
        }

        for (Account account : allAccounts) {
            for (Limit limit : account.getLimits()) {
                for (Card card : limit.getCards()) {
                    if (card.isCashWithdrawalByQrCode()) {
                        // Only the card's product id is carried into the select item, which suits
                        // later lookup through getProductsByIds.
                        cardsForCashWithdrawal.add(SelectItem.fromOnlyId(card.getProductId()));
                    }
                }
            }
        }
        return cardsForCashWithdrawal;
    }
}

/*
 * A singleton request manager that runs requests through the base network manager and keeps a
 * small per-bank cache of account data. It overrides two cache hooks. checkRequestInCache answers
 * a request from the cache by its bankId parameter. checkCache takes result bundles and updates
 * the cache: it stores an accounts response, swaps in a refreshed loan account, adds a new card to
 * banks with MPI settings, or removes a deleted card. executeSyncSafe runs a request on the
 * calling thread and turns the listed failures into a logged null, and clearCache drops every
 * cached entry.
 */
package ru.taltavia.faktura.multibank.api.datadroid;

import android.os.Bundle;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.Set;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.network.service.RequestService;

/**
 * Менеджер запросов
 *
 */
public class RequestManager extends ru.taltavia.faktura.network.impl.RequestManager {

    /**
     * LruCache counts each entry as size 1 by default, so at most six banks are kept, keyed by
     * bank id. Adding a seventh bank evicts the least recently used one.
     */
    private final LruCache<Long, AccountsInfo> accountsCache = new LruCache<>(6);

    /**
     * Singleton pattern instance getter
     *
     * @return RequestManager object
     */
    public static synchronized RequestManager from() {
        // sInstance is inherited from the base manager and created lazily; the synchronized method
        // keeps concurrent first calls from building two instances.
        if (sInstance == null) {
            sInstance = new RequestManager();
        }
        return (RequestManager) sInstance;
    }

    protected RequestManager() {
        super();
    }

    /**
     * Удаление всего кэша
     */
    public void clearCache() {
        if (accountsCache != null) {
            accountsCache.evictAll();
        }
    }

    /**
     * Функция для выполнения запроса.
     *
     * @param request запрос, который требуется выполнить
     */
    public final void execute(Request request) {
        if (request == null)
            return;

        // Always uses the application context, and passes true as the third argument whenever the
        // app is not in the foreground.
        execute(request, FakturaApp.getAppContext(), !FakturaApp.isApplicationInForeground());
    }

    /**
     * Проверка кэша и возврат уже существующих данных
     *
     * @param request запрос, данные для которого ищутся в кэше
     * @return найденные данные в кэше
     */
    @Override
    protected Bundle checkRequestInCache(Request request) {
        // The bankId parameter must hold a decimal number that Long.valueOf can parse; for
        // example, "42" looks up key 42L.
        String code = request.getParameterValue("bankId");
        Long bankId = Long.valueOf(code);

        if (bankId != null) {
            AccountsInfo accountsInfo = accountsCache.get(bankId);
            if (accountsInfo != null) {
                // A hit is wrapped under the same key that checkCache reads, so a cached answer
                // has the same shape as a fresh product response.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.ftc.faktura.extra.productResponse", accountsInfo);
                return bundle;
            }
        }

        return null;
    }

    @Override
    protected void checkCache(Bundle cache) {
        // The branch is chosen by which key the result bundle carries, and only the first matching
        // key in this order is handled.
        if (cache.containsKey("com.ftc.faktura.extra.productResponse")) {
            Long bankId = cache.getLong("bankId");
            // Bundle.getLong returns 0 when "bankId" is missing, so a zero id means the response
            // is not cached.
            if (bankId != 0) {
                // The toggle decides whether the parcelable is read as AccountsInfo or
                // ProductsInfo. Both paths store the result of optimizeForCache in the same
                // AccountsInfo cache.
                if (FeatureToggleHelper.isEnableAccountsInfoInCache()) {
                    AccountsInfo accountsInfo = cache.getParcelable("com.ftc.faktura.extra.productResponse");
                    // Only responses that report isCanCacheAccounts are stored, and each replaces
                    // any earlier entry for that bank.
                    if (accountsInfo != null && accountsInfo.isCanCacheAccounts()) {
                        accountsCache.put(bankId, accountsInfo.optimizeForCache());
                    }
                } else {
                    ProductsInfo productsInfo = cache.getParcelable("com.ftc.faktura.extra.productResponse");
                    if (productsInfo != null && productsInfo.isCanCacheAccounts()) {
                        accountsCache.put(bankId, productsInfo.optimizeForCache());
                    }
                }
            }
        } else if (cache.containsKey("json/refreshLoanInfo")) {
            long bankId = cache.getLong("bankId");
            if (bankId != 0) {
                Account account = cache.getParcelable("json/refreshLoanInfo");
                AccountsInfo accountsInfo = accountsCache.get(bankId);
                if (accountsInfo != null) {
                    ArrayList<Account> accountList = accountsInfo.getAccounts();
                    if (accountList != null) {
                        // indexOf relies on Account.equals. The refreshed account takes the place
                        // of the entry it equals at the same index, which keeps list order. An
                        // account not already cached is ignored.
                        int index = accountList.indexOf(account);
                        if (index != -1) {
                            accountList.remove(index);
                            accountList.add(index, account);
                        }
                    }
                }
            }
        } else if (cache.containsKey("json/addCard")) {
            B2PCard card = cache.getParcelable("json/addCard");
            // snapshot gives a copy of the cache's entries, so the loop iterates a fixed key set
            // while get below updates recency in the live cache.
            Set<Long> bankIds = accountsCache.snapshot().keySet();
            for (Long bankId : bankIds) {
                BankInfo bankInfo = BanksHelper.getBankInfo(bankId);
                // The new card is added only to cached banks that BanksHelper knows and whose
                // settings enable MPI.
                if (bankInfo != null && bankInfo.getSettings().isEnableMpiSettings()) {
                    AccountsInfo accountsInfo = accountsCache.get(bankId);
                    accountsInfo.addB2pCard(card);
                }
            }
        } else if (cache.containsKey("json/deleteMPICard")) {
            // The deleted card id is read as a long and removed from every cached bank that
            // BanksHelper still returns info for.
            long deletedCardId = cache.getLong("json/deleteMPICard");
            Set<Long> bankIds = accountsCache.snapshot().keySet();
            for (Long bankId : bankIds) {
                BankInfo bankInfo = BanksHelper.getBankInfo(bankId);
                if (bankInfo != null) {
                    AccountsInfo accountsInfo = accountsCache.get(bankId);
                    accountsInfo.removeB2pCard(deletedCardId);
                }
            }
        }
    }

    // опрашиваем сервер
    public Bundle executeSyncSafe(Request request) {
        // The session's last-update time is refreshed before each call, even when the call then
        // fails.
        AbstractSession.updateLastUpdateSessionTime();
        try {
            // Only the three listed exception types are caught. Each is recorded to crashlytics
            // and the method returns null, so callers must handle a null bundle.
            return RequestService.syncCall(request);
        } catch (ConnectionException | CustomRequestException | DataException e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
            return null;
        }
    }
}

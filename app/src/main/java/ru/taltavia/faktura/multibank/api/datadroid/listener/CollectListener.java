/*
 * Handles the outcome of a collect upload request. On success it marks contacts as sent in shared
 * preferences and stamps the applications sending date, each only if the matching constructor flag
 * is set. Each connection or custom error increments the static CollectHelper.sendCollectCount and
 * retries through CollectHelper while the count is at most three. Past that limit it adjusts the
 * suggestion counters instead. Because the counter is static, every instance shares one attempt
 * budget.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.SharedPreferences;
import android.os.Bundle;

import ru.taltavia.faktura.multibank.datamanager.CollectHelper;
import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class CollectListener extends EmptyRequestListener {

    /**
     * Limit checked after incrementing: if the counter begins at 0, errors one to three retry and
     * the fourth stops retrying.
     */
    private static final int MAX_ATTEMPT_SEND_COLLECT = 3;

    /**
     * These flags record which data the request carried, so only those kinds are marked sent or
     * have their counters changed.
     */
    private final boolean hasSendContacts;
    private final boolean hasSendApplications;
    private final CollectHelper collectHelper;

    public CollectListener(boolean hasSendContacts, boolean hasSendApplications,
                           CollectHelper collectHelper) {
        this.hasSendContacts = hasSendContacts;
        this.hasSendApplications = hasSendApplications;
        this.collectHelper = collectHelper;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (hasSendContacts) {
            FakturaApp.getPrefs().edit().putBoolean("is_sended_contacts_collects", true).apply();
        }
        if (hasSendApplications) {
            PermissionUtils.saveDateSendingCollect(PermissionType.APPLICATIONS);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
        sendRequestElse();
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException requestException) {
        sendRequestElse();
    }

    /**
     * Повторяет отправку, пока количество ошибок не превышает определенный лимит,
     * иначе сбрасывает счетчики предложений
     */
    private void sendRequestElse() {
        // Incremented before the comparison, so a counter at 3 becomes 4 on the next error and
        // takes the give-up branch.
        CollectHelper.sendCollectCount++;
        if (CollectHelper.sendCollectCount <= MAX_ATTEMPT_SEND_COLLECT) {
            collectHelper.startCollectAfterRequestError();
        } else {
            SharedPreferences pref = FakturaApp.getPrefs();
            if (hasSendContacts) {
                // After giving up, the contacts suggestion counter is overwritten with 1 whatever
                // it held before.
                pref.edit()
                        .putInt(PermissionType.CONTACTS.getTimesWhenSuggestKey(), 1)
                        .apply();
            }
            String timesWhenSuggestKey = PermissionType.APPLICATIONS.getTimesWhenSuggestKey();
            int timesWhenSuggest = pref.getInt(timesWhenSuggestKey, 0);
            // The applications counter drops by one only when it is non-zero and applications were
            // sent (2 becomes 1). A stored 0 stays 0, so it never goes negative.
            if (timesWhenSuggest != 0) {
                if (hasSendApplications) {
                    pref.edit()
                            .putInt(timesWhenSuggestKey, --timesWhenSuggest)
                            .apply();
                }
            }
        }
    }
}

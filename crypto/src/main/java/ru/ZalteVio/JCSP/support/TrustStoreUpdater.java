package ru.ZalteVio.JCSP.support;

import android.content.Context;

/**
 * Отметка обновлений хранилища доверенных сертификатов,
 * хранимая в отдельном файле настроек.
 */
public class TrustStoreUpdater extends MainUpdater {
    /**
     * Every mark shares this one file. Each mark is its own key, so different marks keep
     * independent state.
     */
    private static final String UPDATED_FILE   = "ca_certs.updates.prefs";

    protected TrustStoreUpdater(Context context,
                             String updateMark) {
        super(context,
              UPDATED_FILE,
              updateMark);
    }
}

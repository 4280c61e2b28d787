package ru.ZalteVio.JCSP.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Основной абстрактный класс обновлений.
 * Состояние обновления хранится в файле настроек под заданной меткой.
 */
public abstract class MainUpdater {
    /** Неинициализированное состояние, равно как и "обновить". */
    private static final int UPDATE_UNKNOWN   = 0;
    /** "Обновить". */
    private static final int UPDATE_REQUIRED  = 1;
    /** "Обновлено". */
    private static final int UPDATE_COMPLETED = 2;
    private final SharedPreferences  sharedPreferences;
    private final String  updateMark;
    private int needUpdate = UPDATE_UNKNOWN;

    protected MainUpdater(Context context,
                       String prefsName,
                       String updateMark) {
        this.updateMark = updateMark;
        sharedPreferences =
                context.getSharedPreferences(prefsName,
                                             Context.MODE_PRIVATE);
        // The state is read only once, here. A missing key yields UPDATE_UNKNOWN, which counts as
        // needing an update.
        needUpdate = sharedPreferences.getInt(
                updateMark,
                UPDATE_UNKNOWN);
    }

    /**
     * Требуется ли обновление.
     * @return неинициализированное состояние всё-таки требует
     * обновления.
     */
    public boolean needUpdate() {
        // Any other stored value, including UPDATE_COMPLETED, means no update is needed.
        return needUpdate == UPDATE_UNKNOWN
                || needUpdate == UPDATE_REQUIRED;

    }

    /**
     * Отметка, что обновление завершено.
     * @return true - если получилось отметить. В противном
     * случае вернётся false.
     */
    public boolean markUpdated() {
        boolean result;
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();
        editor.putInt(updateMark,
                UPDATE_COMPLETED);
        // commit() writes synchronously and reports success. The in-memory state changes only
        // after a successful write, so a failed write keeps needUpdate() true and the update can
        // be retried.
        result = editor.commit();
        if (result) {
            needUpdate = UPDATE_COMPLETED;
            Log.v("ACSP",
                    "Updating completed.");
        } else {
            Log.e("ACSP",
                    "Updating failed.");
        }
        return result;
    }

}

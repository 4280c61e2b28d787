package ru.alrotia.ACSP.tools.update;

import android.content.Context;

/**
 * Remembers that the CSP configuration was updated.
 */
public class ConfigUpdater {

    public static final String PREFS = "csp_config_update";
    public static final String KEY_UPDATED = "updated";

    private final Context context;

    public ConfigUpdater(Context context) {
        this.context = context;
    }

    public void markUpdated() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_UPDATED, System.currentTimeMillis()).apply();
    }
}

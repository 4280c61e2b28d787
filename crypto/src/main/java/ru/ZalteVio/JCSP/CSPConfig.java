/*
 * Keeps one process-wide application Context in a volatile field; init must run before
 * getApplicationContext, which returns null until then.
 */
package ru.ZalteVio.JCSP;

import android.content.Context;

/**
 * The application the CSP works for.
 */
public final class CSPConfig {

    public static final CSPConfig INSTANCE = new CSPConfig();

    private volatile Context applicationContext;

    private CSPConfig() {
    }

    public static void init(Context context) {
        INSTANCE.applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

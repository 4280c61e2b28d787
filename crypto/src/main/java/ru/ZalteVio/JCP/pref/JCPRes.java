/*
 * Supplies the provider's English message table; load() caches one instance in a static field the
 * first time it runs.
 */
package ru.ZalteVio.JCP.pref;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Messages of the provider.
 */
public class JCPRes extends ListResourceBundle {

    private static volatile ResourceBundle bundle;

    @Override
    protected Object[][] getContents() {
        return new Object[][]{
                {"ProviderLoaded", "JCP has been loaded."},
        };
    }

    /**
     * Loads the provider's messages.
     */
    public static void load() {
        // Later calls find the field set and reuse it; volatile makes the stored bundle visible to
        // other threads.
        if (bundle == null) {
            bundle = new JCPRes();
        }
    }
}

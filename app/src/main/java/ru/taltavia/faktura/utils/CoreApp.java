/*
 * Application subclass that stores itself in a static field when created, so static helpers can
 * reach the app context, and keeps a flag for whether the current first locale language is
 * Russian. onCreate and onConfigurationChanged both recompute that flag. The static getters read
 * this shared state, so they rely on onCreate having run first.
 */
package ru.taltavia.faktura.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

public class CoreApp extends Application {

    protected static CoreApp instance;
    /**
     * True only when the first locale's language equals "ru", ignoring case.
     */
    private static boolean isRu;
    protected static String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        defineIsRu(getLanguage());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        defineIsRu(getLanguage(newConfig));
    }

    public static String getVersionName() {
        return versionName;
    }

    protected static void defineIsRu(String language) {
        isRu = "ru".equalsIgnoreCase(language);
    }

    /**
     * Dereferences instance, so it must not be called before onCreate has set it.
     */
    public static String getLanguage() {
        Context ctx = instance.getBaseContext();
        return instance.getLanguage(ctx == null ? null : ctx.getResources().getConfiguration());
    }

    protected String getLanguage(Configuration configuration) {
        // With no configuration the language defaults to "ru", so isRu becomes true; an empty
        // locale list instead returns null, which defineIsRu turns into false.
        if (configuration == null) {
            return "ru";
        }

        LocaleList loc = configuration.getLocales();
        if (loc.isEmpty())
            return null;
        return loc.get(0).getLanguage();
    }

    public static boolean isRu() {
        return isRu;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

}

package ru.ZalteVio.JCP.pref;

import java.util.prefs.Preferences;

/**
 * User preferences of a provider class (java.util.prefs, node of the class's package).
 */
public class JCPPref {

    private final Preferences node;

    public JCPPref(Class c) {
        Preferences n;
        try {
            n = Preferences.userNodeForPackage(c);
        } catch (Throwable t) {
            n = null;
        }
        this.node = n;
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            return node != null ? node.getBoolean(key, def) : def;
        } catch (Throwable t) {
            return def;
        }
    }
}

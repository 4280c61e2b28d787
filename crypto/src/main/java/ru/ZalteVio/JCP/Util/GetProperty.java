/*
 * Reads system properties inside doPrivileged, so the read runs with this class's permissions. If
 * access is still denied, the default is returned. getBooleanProperty builds on the string reader.
 */
package ru.ZalteVio.JCP.Util;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Reads system properties with privileges.
 */
public final class GetProperty {

    private GetProperty() {
    }

    public static String getStringProperty(final String name, final String def) {
        try {
            return AccessController.doPrivileged(new PrivilegedAction<String>() {
                public String run() {
                    return System.getProperty(name, def);
                }
            });
        } catch (SecurityException e) {
            return def;
        }
    }

    public static boolean getBooleanProperty(String name, boolean def) {
        String value = getStringProperty(name, null);
        // A missing property gives def; a present value is trimmed, so " TRUE " is true and any
        // other text, e.g. "yes", is false.
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }
}

/*
 * Holds the shared message bundle of the key classes, loaded for the default locale when the class
 * is first initialized.
 */
package ru.ZalteVio.JCP.Key;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Messages of the JCP key classes.
 */
public final class GostPrivateKey {

    public static final String BUNDLE_NAME = "ru.ZalteVio.JCP.Key.resources.key";
    public static final ResourceBundle resource = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());

    private GostPrivateKey() {
    }
}

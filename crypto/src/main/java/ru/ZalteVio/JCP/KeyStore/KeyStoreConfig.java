package ru.ZalteVio.JCP.KeyStore;

import java.util.Map;

/**
 * The key store types of the JCP provider backed by key carriers.
 */
public final class KeyStoreConfig {

    private KeyStoreConfig() {
    }

    /**
     * Registers the file key stores without writing to the log (the logger may not be ready yet).
     */
    public static void registerStoreWithoutLogger(Map services) {
        // The file stores (hard disk image, floppy) live in the native CSP, which this build does
        // not have: none is registered.
    }
}

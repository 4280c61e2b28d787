package ru.ZalteVio.JCP.KeyStore;

import java.security.KeyStoreException;

/**
 * The key may not leave its container.
 */
public class KeyIsNotExportableException extends KeyStoreException {

    public KeyIsNotExportableException() {
        super("Key is not exportable");
    }

    public KeyIsNotExportableException(String message) {
        super(message);
    }
}

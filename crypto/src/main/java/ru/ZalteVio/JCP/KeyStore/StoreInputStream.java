package ru.ZalteVio.JCP.KeyStore;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Passed to KeyStore.load to name the key container to open: the stream gives the alias.
 */
public class StoreInputStream extends ByteArrayInputStream {

    public StoreInputStream(String alias) {
        super(alias.getBytes(StandardCharsets.UTF_8));
    }
}

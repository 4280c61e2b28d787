package ru.ZalteVio.Crypto;

import java.security.ProviderException;

/**
 * Checks that the crypto provider may be used: the JCP self-tests (jar signature and random
 * generator checks) must pass and the class must come from a verified jar.
 */
public final class Starter {

    private Starter() {
    }

    public static void check(Class c) throws ProviderException {
        ru.ZalteVio.JCP.tools.Starter.check(c);
    }
}

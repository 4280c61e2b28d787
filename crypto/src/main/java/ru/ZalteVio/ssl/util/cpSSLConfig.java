package ru.ZalteVio.ssl.util;

import ru.ZalteVio.JCP.Util.GetProperty;

/**
 * Settings of the TLS provider: which cryptographic provider signs and digests for it (system
 * property "ru.ZalteVio.ssl.provider", JCSP by default).
 */
public final class cpSSLConfig {

    public static final String PROVIDER_PROPERTY = "ru.ZalteVio.ssl.provider";
    public static final String JCSP = "JCSP";
    public static final String JCP = "JCP";

    private cpSSLConfig() {
    }

    public static String getDefaultDigestSignatureSSLProvider() {
        return GetProperty.getStringProperty(PROVIDER_PROPERTY, JCSP);
    }

    /**
     * True when the Java provider JCP, not the CSP, does the cryptography.
     */
    public static boolean isJCP() {
        return JCP.equals(getDefaultDigestSignatureSSLProvider());
    }
}

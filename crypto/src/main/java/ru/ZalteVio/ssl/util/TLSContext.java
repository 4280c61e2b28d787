package ru.ZalteVio.ssl.util;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds TLS contexts over the GOST trust managers of a named provider.
 */
public final class TLSContext {

    /**
     * Trust manager algorithm of the GOST TLS provider.
     */
    public static final String TRUST_ALGORITHM = "GostX509";

    private TLSContext() {
    }

    /**
     * Client context without client keys: its trust managers are built from trustStore and the
     * first one is put into trustManagers[0] when the caller passes a slot for it.
     */
    public static SSLContext initClientSSL(String provider, String protocol, KeyStore trustStore,
                                           TrustManager[] trustManagers) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TRUST_ALGORITHM, provider);
        tmf.init(trustStore);
        TrustManager[] managers = tmf.getTrustManagers();
        if (trustManagers != null && trustManagers.length > 0) {
            trustManagers[0] = managers[0];
        }
        SSLContext context = SSLContext.getInstance(protocol, provider);
        context.init(null, managers, null);
        return context;
    }
}

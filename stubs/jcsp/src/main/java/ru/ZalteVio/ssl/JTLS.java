/*
 * STAND-IN for the JTLS provider of the native CSP. Its GOST TLS contexts, trust managers and key
 * managers are handed on to the platform's TLS provider, so GOST cipher suites are not offered.
 */
package ru.ZalteVio.ssl;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;

public final class JTLS extends Provider {

    public static final String PROVIDER_NAME = "JTLS";
    public static final String INFO = "ZalteVio JTLS provider (stand-in)";

    public JTLS() {
        super(PROVIDER_NAME, 5.0, INFO);
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                put("SSLContext.GostTLSv1.2", SSLContextImpl.class.getName());
                put("Alg.Alias.SSLContext.TLSv1.2", "GostTLSv1.2");
                put("Alg.Alias.SSLContext.GostTLS", "GostTLSv1.2");
                put("Alg.Alias.SSLContext.TLS", "GostTLSv1.2");
                put("TrustManagerFactory.GostX509", GostTrustManagerFactory.class.getName());
                put("KeyManagerFactory.GostX509", GostKeyManagerFactory.class.getName());
                return null;
            }
        });
    }

    /**
     * The first installed provider other than JTLS that offers type.algorithm.
     */
    static Provider platformProvider(String type, String algorithm) {
        Provider[] providers = Security.getProviders(type + "." + algorithm);
        if (providers != null) {
            for (Provider p : providers) {
                if (!PROVIDER_NAME.equals(p.getName())) {
                    return p;
                }
            }
        }
        throw new IllegalStateException("No platform provider for " + type + "." + algorithm);
    }
}

/*
 * STAND-IN for the JTLS "GostX509" trust manager factory: the platform's default one.
 */
package ru.ZalteVio.ssl;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;

public class GostTrustManagerFactory extends TrustManagerFactorySpi {

    private final TrustManagerFactory delegate;

    public GostTrustManagerFactory() throws NoSuchAlgorithmException {
        String alg = TrustManagerFactory.getDefaultAlgorithm();
        // Throws IllegalStateException when only JTLS, or no provider at all, offers the default
        // trust manager algorithm.
        delegate = TrustManagerFactory.getInstance(alg, JTLS.platformProvider("TrustManagerFactory", alg));
    }

    @Override
    protected void engineInit(KeyStore ks) throws KeyStoreException {
        delegate.init(ks);
    }

    @Override
    protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
        delegate.init(spec);
    }

    @Override
    protected TrustManager[] engineGetTrustManagers() {
        return delegate.getTrustManagers();
    }
}

/*
 * STAND-IN for the JTLS "GostX509" key manager factory: the platform's default one.
 */
package ru.ZalteVio.ssl;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;

public class GostKeyManagerFactory extends KeyManagerFactorySpi {

    private final KeyManagerFactory delegate;

    public GostKeyManagerFactory() throws NoSuchAlgorithmException {
        String alg = KeyManagerFactory.getDefaultAlgorithm();
        // Throws IllegalStateException when no installed provider besides JTLS offers the
        // platform's default key manager algorithm.
        delegate = KeyManagerFactory.getInstance(alg, JTLS.platformProvider("KeyManagerFactory", alg));
    }

    @Override
    protected void engineInit(KeyStore ks, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        delegate.init(ks, password);
    }

    @Override
    protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
        delegate.init(spec);
    }

    @Override
    protected KeyManager[] engineGetKeyManagers() {
        return delegate.getKeyManagers();
    }
}

package ru.ZalteVio.Crypto.Key;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyManagementException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;

import ru.ZalteVio.JCP.params.CryptParamsSpec;

/**
 * Base of the GOST symmetric key generators: keys are 256 bits, parameters are a cipher
 * parameter set.
 */
public abstract class GostKeyGenerator extends KeyGeneratorSpi {

    protected CryptParamsSpec params;

    @Override
    protected void engineInit(SecureRandom random) {
        // keys come from the provider's own random generator
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("Parameters are not supported");
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
        if (keySize != 256) {
            throw new IllegalArgumentException("Key size must be 256");
        }
    }

    /**
     * Reports a key generation failure.
     */
    protected void throwEx(KeyManagementException e) {
        ProviderException pe = new ProviderException(e.getMessage());
        pe.initCause(e);
        throw pe;
    }
}

package ru.ZalteVio.JCSP.Key.foreign;

import java.security.InvalidAlgorithmParameterException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import ru.ZalteVio.JCSP.MSCAPI.CAPI;
import ru.ZalteVio.JCSP.MSCAPI.MSException;

/**
 * Generator of foreign (DES, AES) keys: the key of algId and keyLength bits is made by the CSP.
 */
public abstract class ForeignKeyGenerator extends KeyGeneratorSpi {

    protected int keyLength;
    protected int algId;

    @Override
    protected void engineInit(SecureRandom random) {
        // the CSP uses its own random generator
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("Parameters are not supported");
    }

    @Override
    protected SecretKey engineGenerateKey() {
        long[] key = new long[1];
        int result = CAPI.cryptGenKey(0L, algId, keyLength << 16, key);
        try {
            MSException.procCode(result);
        } catch (MSException e) {
            ProviderException pe = new ProviderException(e.getMessage());
            pe.initCause(e);
            throw pe;
        }
        // a key made by the CSP is held by its key container, which this build does not have
        throw new ProviderException("No CSP key container for the generated key");
    }
}

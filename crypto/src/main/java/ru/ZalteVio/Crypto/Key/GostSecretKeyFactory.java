package ru.ZalteVio.Crypto.Key;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/**
 * Base of the GOST secret key factories: a key gives back its own spec.
 */
public abstract class GostSecretKeyFactory extends SecretKeyFactorySpi {

    @Override
    protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException {
        if (key instanceof GostSecretKey && keySpec != null
                && keySpec.isInstance(((GostSecretKey) key).getSpec())) {
            return ((GostSecretKey) key).getSpec();
        }
        throw new InvalidKeySpecException("Unsupported key or key spec");
    }
}

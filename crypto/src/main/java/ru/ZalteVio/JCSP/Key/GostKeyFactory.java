/*
 * Turns key specs into this provider's keys and checks keys for translation. Public key specs that
 * implement PublicKeyInterface are wrapped in a GostPublicKey. Private key generation is left to
 * each subclass. Translation accepts only GostPublicKey or GostPrivateKey and returns it as is.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import ru.ZalteVio.JCP.Key.PublicKeyInterface;

/**
 * Key factory of the JCSP provider: public keys from their specs; keys of this provider are
 * translated to themselves.
 */
public abstract class GostKeyFactory extends KeyFactorySpi {

    protected GostKeyFactory() {
    }

    @Override
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        // A null spec fails instanceof and ends in InvalidKeySpecException, as does any other spec
        // type.
        if (keySpec instanceof PublicKeyInterface) {
            // The algorithm name is always GOST3410EL, whatever parameters the spec carries.
            return new GostPublicKey((PublicKeyInterface) keySpec, "GOST3410EL");
        }
        throw new InvalidKeySpecException("Unsupported key spec");
    }

    @Override
    protected abstract PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException;

    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        // No copy is made, so the caller gets the very same object back. A null or foreign key
        // fails both checks and is refused.
        if (key instanceof GostPublicKey || key instanceof GostPrivateKey) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key");
    }
}

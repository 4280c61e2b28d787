/*
 * Wraps a private key spec whose key stays in the CSP. The constructor first rejects a spec or
 * parameter set that is null, then stores the spec, then fills in the algorithm name and size.
 * Nothing is ever encoded, so getFormat and getEncoded give null.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

import ru.ZalteVio.JCP.Key.KeyInterface;
import ru.ZalteVio.JCP.Key.PrivateKeyInterface;

/**
 * A private key in a CSP container; it is never exported.
 */
public class GostPrivateKey implements PrivateKey {

    protected JCSPPrivateKeyInterface spec;
    protected String keyAlgorithm;
    protected int keySize;

    public GostPrivateKey(JCSPPrivateKeyInterface spec) throws InvalidKeySpecException {
        // This runs before the spec is stored, so a spec without params never produces a key
        // object.
        verifySpec(spec);
        this.spec = spec;
        // This is called from the constructor. An override therefore runs before the subclass's
        // own field initialisers.
        resolveAlgorithm(spec);
    }

    /**
     * Rejects a missing spec.
     */
    protected void verifySpec(PrivateKeyInterface parent) throws InvalidKeySpecException {
        if (parent == null || parent.getParams() == null) {
            throw new InvalidKeySpecException("Key parameters are null");
        }
    }

    protected void resolveAlgorithm(PrivateKeyInterface parent) {
        // Every spec gets the same name and size here, whatever its params say. Subclasses may
        // override this to set their own values.
        keyAlgorithm = "GOST3410EL";
        keySize = 512;
    }

    public KeyInterface getSpec() {
        return spec;
    }

    @Override
    public String getAlgorithm() {
        return keyAlgorithm;
    }

    @Override
    public String getFormat() {
        // Null tells callers there is no encoded form, because the key material is not exported.
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}

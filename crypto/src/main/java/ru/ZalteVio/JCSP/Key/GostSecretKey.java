package ru.ZalteVio.JCSP.Key;

import javax.crypto.SecretKey;

/**
 * A symmetric key held in the CSP; it is never exported.
 */
public abstract class GostSecretKey implements SecretKey {

    protected final JCSPSecretKeyInterface spec;

    protected GostSecretKey(JCSPSecretKeyInterface spec) {
        this.spec = spec;
    }

    public JCSPSecretKeyInterface getSpec() {
        return spec;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}

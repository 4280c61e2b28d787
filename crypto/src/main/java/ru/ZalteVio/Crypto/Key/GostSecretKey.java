package ru.ZalteVio.Crypto.Key;

import javax.crypto.SecretKey;

import ru.ZalteVio.JCP.Key.SecretKeyInterface;

/**
 * A symmetric GOST key of the provider; its material is not exported.
 */
public abstract class GostSecretKey implements SecretKey {

    protected final SecretKeyInterface spec;

    protected GostSecretKey(SecretKeyInterface spec) {
        this.spec = spec;
    }

    public SecretKeyInterface getSpec() {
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

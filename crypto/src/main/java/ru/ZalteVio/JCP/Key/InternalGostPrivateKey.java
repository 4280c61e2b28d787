/*
 * Exposes a provider-held private key spec and its algorithm name through the JCA PrivateKey
 * interface, reporting no format and no encoding, so callers reach the spec through getSpec.
 */
package ru.ZalteVio.JCP.Key;

import java.security.PrivateKey;

/**
 * A GOST private key held by the provider; its material never leaves it.
 */
public class InternalGostPrivateKey implements PrivateKey {

    protected final PrivateKeyInterface spec;
    protected final String keyAlgorithm;

    public InternalGostPrivateKey(PrivateKeyInterface spec, String keyAlgorithm) {
        this.spec = spec;
        this.keyAlgorithm = keyAlgorithm;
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
        // Null is the Key interface's answer for a key that has no encoding.
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}

/*
 * A public key that delegates its encoding to its spec and carries the algorithm name it was
 * given. Both values are fixed at construction. The format is reported as RAW.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.PublicKey;

import ru.ZalteVio.JCP.Key.KeyInterface;
import ru.ZalteVio.JCP.Key.PublicKeyInterface;

/**
 * A public key of the JCSP provider.
 */
public class GostPublicKey implements PublicKey {

    protected final PublicKeyInterface spec;
    protected final String keyAlgorithm;

    public GostPublicKey(PublicKeyInterface spec, String keyAlgorithm) {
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
        return "RAW";
    }

    @Override
    public byte[] getEncoded() {
        // This is evaluated on each call. A null spec passed to the constructor fails here with
        // NullPointerException.
        return spec.encode();
    }
}

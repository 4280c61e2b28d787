/*
 * Holds a public key as the CSP exports it. The constructor and both byte getters copy the arrays,
 * so no caller can change what the spec holds. A null blob or encoded array throws
 * NullPointerException at construction.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Key.PublicKeyInterface;
import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * A public key as the CSP exports it: its PUBLICKEYBLOB, its encoded point and parameters.
 */
public class PublicKeySpec implements PublicKeyInterface {

    private final byte[] blob;
    private final byte[] encoded;
    private final ParamsInterface params;

    public PublicKeySpec(byte[] blob, byte[] encoded, ParamsInterface params) {
        // The array is cloned, so later changes to the caller's array do not reach this spec.
        this.blob = blob.clone();
        this.encoded = encoded.clone();
        this.params = params;
    }

    public byte[] getBlob() {
        return blob.clone();
    }

    @Override
    public byte[] encode() {
        return encoded.clone();
    }

    @Override
    public ParamsInterface getParams() {
        return params;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A clone shares both arrays and params with the original. No method here writes to the
        // arrays.
        return super.clone();
    }
}

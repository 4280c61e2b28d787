package ru.ZalteVio.JCP.spec;

import java.security.spec.KeySpec;

/**
 * A public key as a CSP public key blob.
 */
public class PublicKeyBlobSpec implements KeySpec {

    private final byte[] blob;

    public PublicKeyBlobSpec(byte[] blob) {
        this.blob = blob.clone();
    }

    public byte[] getBlob() {
        return blob.clone();
    }
}

/*
 * Holds a 32-byte symmetric key together with its cipher parameter set. The key is made either
 * from random bytes or from bytes the caller supplies. The byte array belongs to the instance
 * alone: bytes passed in are copied, and clone gives the copy its own array.
 */
package ru.ZalteVio.JCP.Key;

import java.security.KeyManagementException;
import java.util.Arrays;

import ru.ZalteVio.JCP.Random.CPRandom;
import ru.ZalteVio.JCP.params.CryptParamsSpec;
import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * A 256-bit key of GOST R 34.12-2015 "Магма".
 */
public class MagmaKeySpec implements SecretKeyInterface {

    public static final int KEY_LENGTH = 32;

    private byte[] key;
    private final ParamsInterface params;

    /**
     * A new random key.
     */
    public MagmaKeySpec(CryptParamsSpec params, CPRandom random) throws KeyManagementException {
        byte[] k = new byte[KEY_LENGTH];
        random.nextBytes(k);
        if (Arrays.equals(k, new byte[KEY_LENGTH])) {
            throw new KeyManagementException("Weak key");
        }
        this.key = k;
        this.params = params;
    }

    /**
     * A key from its raw bytes; params null means the default parameter set.
     */
    public MagmaKeySpec(byte[] key, ParamsInterface params) throws KeyManagementException {
        // A null array or any length other than 32 is rejected before copying, so key always holds
        // exactly KEY_LENGTH bytes.
        if (key == null || key.length != KEY_LENGTH) {
            throw new KeyManagementException("Wrong key length");
        }
        // The clone means later writes to the caller's array cannot change this key.
        this.key = key.clone();
        // A null params falls back to the parameter set with OID 1.2.643.7.1.1.5.1.
        this.params = params != null ? params
                : CryptParamsSpec.getInstance(CryptParamsSpec.OID_tc26_cipher_gost_3412_2015_M);
    }

    @Override
    public ParamsInterface getParams() {
        return params;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MagmaKeySpec copy = (MagmaKeySpec) super.clone();
        // super.clone copies only the array reference; a fresh array keeps copy and original
        // independent, while the final params stays shared.
        copy.key = key.clone();
        return copy;
    }
}

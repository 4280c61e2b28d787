/*
 * Kuznechik secret key that wraps a SecretKeyInterface through GostSecretKey and reports algorithm
 * name GOST3412_2015_K.
 */
package ru.ZalteVio.Crypto.Key;

import ru.ZalteVio.JCP.Key.SecretKeyInterface;

public class GostKuznechikKey extends GostSecretKey {

    public GostKuznechikKey(SecretKeyInterface sk) {
        super(sk);
    }

    @Override
    public String getAlgorithm() {
        return "GOST3412_2015_K";
    }
}

/*
 * An RSA private key for key exchange. The spec is passed unchanged to RSAPrivateKey, which does
 * all the construction and checks.
 */
package ru.ZalteVio.JCSP.Key.rsa;

import java.security.spec.InvalidKeySpecException;

import ru.ZalteVio.JCSP.Key.JCSPPrivateKeyInterface;

/**
 * An RSA key-exchange private key.
 */
public class RSAExchPrivateKey extends RSAPrivateKey {

    public RSAExchPrivateKey(JCSPPrivateKeyInterface keySpecInterface) throws InvalidKeySpecException {
        super(keySpecInterface);
    }
}

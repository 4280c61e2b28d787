/*
 * Turns a KeySpec into a GostKuznechikKey for the secret key factory. A SecretKeyInterface is
 * wrapped as is, while a SecretKeySpec is first reduced to its encoded bytes and rebuilt as a
 * KuznechikKeySpec. Each rejection or failure becomes an InvalidKeySpecException carrying the
 * original cause, and key translation is refused outright.
 */
package ru.ZalteVio.Crypto.Key;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ru.ZalteVio.JCP.Key.KuznechikKeySpec;
import ru.ZalteVio.JCP.Key.SecretKeyInterface;
import ru.ZalteVio.JCP.tools.JCPLogger;

/*
 * SecretKeyFactory for Kuznechik keys: accepts a SecretKeyInterface
 * or a raw SecretKeySpec.
 */

final public class GostKuznechikKeyFactory extends GostSecretKeyFactory {

    protected SecretKey engineGenerateSecret(KeySpec keySpec)
            throws InvalidKeySpecException {
        JCPLogger.enter();
        // Any other spec type, null included, fails here before any key is built.
        if (!(keySpec instanceof SecretKeyInterface)
          &&
            !(keySpec instanceof SecretKeySpec)
        )
        {
            InvalidKeySpecException ikse = new InvalidKeySpecException();
            JCPLogger.thrown(ikse);
            throw ikse;
        }
        SecretKey secretKey;
        try {
            if (keySpec instanceof SecretKeyInterface)
                secretKey =
                  new GostKuznechikKey((SecretKeyInterface)keySpec);
            else {
                SecretKeySpec secretKeySpec = (SecretKeySpec)keySpec;
                byte[] encodedKey;
                try {
                    encodedKey = secretKeySpec.getEncoded();
                } catch(Exception e) {
                    JCPLogger.error(
                      "secretKeySpec.getEncoded() error", e
                    );
                    InvalidKeySpecException ikse =
                      new InvalidKeySpecException();
                    ikse.initCause(e);
                    throw ikse;
                }
                try {
                    // The second constructor argument is passed as null; an exception of any type
                    // from building the spec or the key is turned into an InvalidKeySpecException
                    // below.
                    KuznechikKeySpec k = new KuznechikKeySpec(encodedKey, null);
                    secretKey = new GostKuznechikKey(k);
                } catch(Exception e) {
                    // Only the length of the encoded bytes is logged, not the key material itself.
                    JCPLogger.error("decode error: ",
                      Integer.valueOf(encodedKey.length));
                    JCPLogger.error(e);
                    InvalidKeySpecException ikse =
                      new InvalidKeySpecException();
                    ikse.initCause(e);
                    throw ikse;
                }
            }
        } catch(InvalidKeySpecException ikse) {
            // Both inner failure paths land here, so they are logged again before being rethrown;
            // JCPLogger.exit runs only on success.
            JCPLogger.error(ikse);
            throw ikse;
        }
        JCPLogger.exit();
        return secretKey;
    }

    protected javax.crypto.SecretKey engineTranslateKey(
      javax.crypto.SecretKey key)
      throws InvalidKeyException
    {
        // Keys from other sources cannot be translated; every call throws.
        throw new InvalidKeyException("Unsupported engineTranslateKey");
    }

}

/*
 * Tests private keys by signing with them and maps certificate type codes to GOST key algorithm
 * names. checkPrivateKey builds a Signature on the configured provider, taking the algorithm from
 * the key when none is given, and can sign a sample. isPrivateKeyUsable wraps that check and turns
 * any exception into false. isKeyAllowedForDh reads the key's spec to decide whether the two 2012
 * algorithms may be used for Diffie-Hellman.
 */
package ru.ZalteVio.ssl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;
import ru.ZalteVio.JCP.Key.PrivateKeyInterface;
import ru.ZalteVio.ssl.util.ParamUtil;
import ru.ZalteVio.ssl.util.cpSSLConfig;

public class PrivateKeyChecker {

    public static void checkPrivateKey(String description, String algorithm, PrivateKey privateKey, boolean doSign)
            throws NoSuchProviderException,
            NoSuchAlgorithmException,
            InvalidKeyException,
            SignatureException {
        SSLLogger.subEnter();

        SSLLogger.subTrace("Checking private key: " + description + " (do sign: " + doSign + ")...");
        // A null algorithm means the signature algorithm is derived from the key itself.
        String signAlgorithm = algorithm == null
                ? ParamUtil.resolveSignatureAlgorithmByKey(privateKey)
                : algorithm;
        Signature signature = Signature.getInstance(signAlgorithm, cpSSLConfig.getDefaultDigestSignatureSSLProvider());
        // initSign alone already fails if the provider rejects the key; signing one sample byte
        // additionally exercises the key in real use.
        signature.initSign(privateKey);
        if (doSign) {
            signature.update("1".getBytes());
            signature.sign();
        }
        SSLLogger.subTrace("Private key " + description + " has been checked.");

        SSLLogger.subExit();
    }

    public static boolean isPrivateKeyUsable(String name, PrivateKey key) {
        SSLLogger.subTrace("Checking private key: " + name + "...");
        try {
            // When isJCP is false no test runs and every key is reported usable.
            if (cpSSLConfig.isJCP())
                checkPrivateKey(name, null, key, false);
            return true;
        } catch (Exception e) {
            SSLLogger.subTraceFormat("Test of private key {0} failed.", name);
            SSLLogger.ignoredException(e);
            return false;
        }
    }

    public static boolean isKeyAllowedForDh(PrivateKey key) {
        // Precondition: the key must be an InternalGostPrivateKey, otherwise this cast throws
        // ClassCastException.
        InternalGostPrivateKey ikey = (InternalGostPrivateKey) key;
        PrivateKeyInterface spec = (PrivateKeyInterface) ikey.getSpec();
        String alg = key.getAlgorithm();

        // Keys of any other algorithm are always allowed; the two 2012 algorithms are allowed only
        // when their spec permits DH.
        return !(alg.equalsIgnoreCase("GOST3410_2012_256") ||
                alg.equalsIgnoreCase("GOST3410_2012_512")) ||
                (spec.isDhAllowed() && (alg.equalsIgnoreCase("GOST3410_2012_256") ||
                        alg.equalsIgnoreCase("GOST3410_2012_512")));
    }

    public static String[] toAlgorithmNames(byte[] keyTypes) {
        // The result parallels the input, with res[i] naming keyTypes[i], and an empty input gives
        // an empty array.
        String[] res = new String[keyTypes.length];

        int i = 0;
        // Each byte is masked with 0xFF to get a value from 0 to 255, so byte -18 maps to 238;
        // codes other than 238 and 239 fall back to GOST3410EL.
        for (byte keyType : keyTypes) {
            // certificate type codes 238 and 239 denote GOST R 34.10-2012 keys
            switch (keyType & 0xFF) {
                case 238:
                    res[i] = "GOST3410_2012_256";
                    break;
                case 239:
                    res[i] = "GOST3410_2012_512";
                    break;
                default:
                    res[i] = "GOST3410EL";
                    break;
            }
            i++;
        }
        return res;
    }
}

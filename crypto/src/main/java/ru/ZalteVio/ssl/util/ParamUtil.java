package ru.ZalteVio.ssl.util;

import java.security.PrivateKey;

import ru.ZalteVio.JCP.JCP;

/**
 * Chooses algorithms for TLS keys.
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    /**
     * The signature algorithm that goes with the key's algorithm.
     */
    public static String resolveSignatureAlgorithmByKey(PrivateKey key) {
        String alg = key.getAlgorithm();
        if (JCP.GOST_EL_2012_256_NAME.equalsIgnoreCase(alg) || JCP.GOST_DH_2012_256_NAME.equalsIgnoreCase(alg)) {
            return JCP.GOST_SIGN_2012_256_NAME;
        }
        if (JCP.GOST_EL_2012_512_NAME.equalsIgnoreCase(alg) || JCP.GOST_DH_2012_512_NAME.equalsIgnoreCase(alg)) {
            return JCP.GOST_SIGN_2012_512_NAME;
        }
        if (JCP.RSA_NAME.equalsIgnoreCase(alg) || JCP.CP_RSA_NAME.equalsIgnoreCase(alg)) {
            return JCP.SIGN_SHA256_RSA_NAME;
        }
        return JCP.GOST_EL_SIGN_NAME;
    }
}

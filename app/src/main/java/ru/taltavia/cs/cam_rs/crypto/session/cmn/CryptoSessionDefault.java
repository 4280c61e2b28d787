package ru.taltavia.cs.cam_rs.crypto.session.cmn;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;

/**
 * The crypto settings of a session: ephemeral keys on P-256 ("secp256r1", JWK crv "P-256") from
 * the platform's providers and its SecureRandom.
 */
public class CryptoSessionDefault {

    public static final String CURVE = "secp256r1";
    public static final String JWK_CURVE = "P-256";
    /** Bytes of one P-256 coordinate. */
    public static final int COORDINATE_LENGTH = 32;

    private final SecureRandom random = new SecureRandom();

    public KeyPair generateEphemeralKeyPair() throws java.security.GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(CURVE), random);
        return generator.generateKeyPair();
    }

    public SecureRandom getRandom() {
        return random;
    }
}

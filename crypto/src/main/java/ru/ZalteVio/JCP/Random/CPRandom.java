/*
 * Serves the random generator by passing every engine call straight to one platform SecureRandom
 * made with the instance. nextBytes gives code holding a CPRandom, such as key creation, the same
 * bytes. check() is a standalone test that draws two 32-byte blocks from a fresh instance.
 */
package ru.ZalteVio.JCP.Random;

import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.util.Arrays;

/**
 * The provider's random generator ("SecureRandom.CPRandom"), seeded by the platform's
 * SecureRandom.
 */
public class CPRandom extends SecureRandomSpi {

    private static final int TEST_BLOCK = 32;

    private final SecureRandom source = new SecureRandom();

    public CPRandom() {
    }

    /**
     * Public entry for callers that hold a CPRandom directly rather than through SecureRandom.
     */
    public void nextBytes(byte[] bytes) {
        engineNextBytes(bytes);
    }

    @Override
    protected void engineSetSeed(byte[] seed) {
        source.setSeed(seed);
    }

    @Override
    protected void engineNextBytes(byte[] bytes) {
        source.nextBytes(bytes);
    }

    @Override
    protected byte[] engineGenerateSeed(int numBytes) {
        return source.generateSeed(numBytes);
    }

    /**
     * Continuous test: two successive blocks must differ and not be all zero.
     */
    public static void check() {
        CPRandom random = new CPRandom();
        byte[] a = new byte[TEST_BLOCK];
        byte[] b = new byte[TEST_BLOCK];
        random.nextBytes(a);
        random.nextBytes(b);
        // Identical successive blocks, or an all-zero first block, fail the test with the
        // unchecked RandomRefuseException.
        if (Arrays.equals(a, b) || Arrays.equals(a, new byte[TEST_BLOCK])) {
            throw new RandomRefuseException("Random generator test failed");
        }
    }
}

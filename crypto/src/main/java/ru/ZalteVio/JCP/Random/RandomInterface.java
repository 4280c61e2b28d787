package ru.ZalteVio.JCP.Random;

/**
 * A source of random bytes of the provider.
 */
public interface RandomInterface {

    int getRandomState();

    boolean isReady();

    /**
     * Fills buf[start .. start+len); throws RandomRefuseException when it cannot.
     */
    void makeRandom(byte[] buf, int start, int len);

    void setRandomSeed(byte[] seed);

    void setRandomSeed(RandomInterface random);
}

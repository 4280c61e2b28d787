/*
 * Draws random chars over the full 0 to 65535 range from a private SecureRandom.
 */
package ru.ZalteVio.JCP.Random.pipe;

import java.security.SecureRandom;

/**
 * Gives random characters.
 */
public class CharSource {

    private final SecureRandom random = new SecureRandom();

    public char nextChar() {
        return (char) random.nextInt(Character.MAX_VALUE + 1);
    }
}

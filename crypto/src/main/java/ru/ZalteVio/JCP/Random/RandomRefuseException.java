package ru.ZalteVio.JCP.Random;

/**
 * A random source refused to produce bytes.
 */
public class RandomRefuseException extends RuntimeException {

    public RandomRefuseException() {
        super("Random generator refused");
    }

    public RandomRefuseException(String message) {
        super(message);
    }
}

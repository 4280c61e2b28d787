package ru.ZalteVio.Install;

/**
 * The installer was given arguments it does not know.
 */
public class ArgumentException extends Exception {

    public ArgumentException(String message) {
        super(message);
    }
}

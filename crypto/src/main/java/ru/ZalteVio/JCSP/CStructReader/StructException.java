package ru.ZalteVio.JCSP.CStructReader;

/**
 * A C structure could not be read or written.
 */
public class StructException extends Exception {

    public StructException(String message) {
        super(message);
    }

    public StructException(Throwable cause) {
        super(cause);
    }
}

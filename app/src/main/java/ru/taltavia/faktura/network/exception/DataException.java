package ru.taltavia.faktura.network.exception;

/**
 * The server's answer (or data stored on the device) can't be read.
 */
public final class DataException extends ResourcesException {

    private static final long serialVersionUID = -5318393170514387470L;

    public DataException(final int resId) {
        super(resId);
    }

    public DataException(final int resId, final Throwable cause) {
        super(resId, cause);
    }
}

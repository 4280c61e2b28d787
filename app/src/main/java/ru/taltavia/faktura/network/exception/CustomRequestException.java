package ru.taltavia.faktura.network.exception;

import android.os.Bundle;

/**
 * The server answered with an error code of its own (the "result" of the reply, see
 * ErrorHandler.processErrors), with its message and, for some codes, details for the screen.
 */
public class CustomRequestException extends Exception {

    private static final long serialVersionUID = -2038262749713546812L;

    private final int errorCode;
    private Bundle details;

    public CustomRequestException(final int errorCode) {
        this.errorCode = errorCode;
    }

    public CustomRequestException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Bundle getDetails() {
        return details;
    }

    /**
     * @return this exception, so that it can be thrown at once
     */
    public CustomRequestException setDetails(final Bundle details) {
        this.details = details;
        return this;
    }
}

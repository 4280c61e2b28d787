/*
 * Carries a connection failure as a resource-based or text message, optionally with an HTTP status
 * code and a redirect target. The status stays -1 unless a constructor sets it. The
 * resource-and-code constructor records the server's response code.
 */
package ru.taltavia.faktura.network.exception;

import java.net.HttpURLConnection;

/**
 * There are connection problems.
 */
public final class ConnectionException extends ResourcesException {

    /**
     * The serial version UID of this class. Needed for serialization.
     */
    private static final long serialVersionUID = 8332239194179834181L;
    /**
     * connection status code
     */
    private int mStatusCode = -1;

    private String mRedirectionUrl;

    public ConnectionException(final int resId) {
        super(resId);
    }

    public ConnectionException(final int resId, final Throwable cause) {
        super(resId, cause);
    }

    /**
     * Marks a redirect: stores the target URL and fixes the status at 301, whatever the original
     * redirect code was.
     */
    public ConnectionException(final String message, String redirectionUrl) {
        super(message);
        mRedirectionUrl = redirectionUrl;
        mStatusCode = HttpURLConnection.HTTP_MOVED_PERM;
    }

    public ConnectionException(final int resId, final int statusCode) {
        super(resId);
        mStatusCode = statusCode;
    }

    public String getRedirectionUrl() {
        return mRedirectionUrl;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

}

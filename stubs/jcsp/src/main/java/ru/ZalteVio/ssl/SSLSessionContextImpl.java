/*
 * STAND-IN for the JTLS session cache: the platform's session context, counted.
 */
package ru.ZalteVio.ssl;

import java.util.Enumeration;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

public class SSLSessionContextImpl implements SSLSessionContext {

    private final SSLSessionContext delegate;

    SSLSessionContextImpl(SSLSessionContext delegate) {
        this.delegate = delegate;
    }

    /**
     * Number of sessions in the cache.
     */
    public int getSessionsAmount() {
        int n = 0;
        // With a null platform context the count is 0, though every other method here would throw
        // NullPointerException.
        if (delegate != null) {
            for (Enumeration<byte[]> ids = delegate.getIds(); ids.hasMoreElements(); ids.nextElement()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public SSLSession getSession(byte[] sessionId) {
        return delegate.getSession(sessionId);
    }

    @Override
    public Enumeration<byte[]> getIds() {
        return delegate.getIds();
    }

    @Override
    public void setSessionTimeout(int seconds) {
        delegate.setSessionTimeout(seconds);
    }

    @Override
    public int getSessionTimeout() {
        return delegate.getSessionTimeout();
    }

    @Override
    public void setSessionCacheSize(int size) {
        delegate.setSessionCacheSize(size);
    }

    @Override
    public int getSessionCacheSize() {
        return delegate.getSessionCacheSize();
    }
}

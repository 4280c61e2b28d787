/*
 * STAND-IN for the JTLS TLS context: the platform's TLS 1.2 context does the work.
 */
package ru.ZalteVio.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SSLContextImpl extends SSLContextSpi {

    static final String PROTOCOL = "TLSv1.2";

    private final SSLContext delegate;

    public SSLContextImpl() throws NoSuchAlgorithmException {
        // JTLS must be skipped here: it aliases TLSv1.2 to this class, so taking its context would
        // construct SSLContextImpl again, without end.
        delegate = SSLContext.getInstance(PROTOCOL, JTLS.platformProvider("SSLContext", PROTOCOL));
    }

    @Override
    protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) throws KeyManagementException {
        delegate.init(km, tm, sr);
    }

    @Override
    protected SSLSocketFactory engineGetSocketFactory() {
        return delegate.getSocketFactory();
    }

    @Override
    protected SSLServerSocketFactory engineGetServerSocketFactory() {
        return delegate.getServerSocketFactory();
    }

    @Override
    protected SSLEngine engineCreateSSLEngine() {
        return delegate.createSSLEngine();
    }

    @Override
    protected SSLEngine engineCreateSSLEngine(String host, int port) {
        return delegate.createSSLEngine(host, port);
    }

    @Override
    protected SSLSessionContext engineGetServerSessionContext() {
        return new SSLSessionContextImpl(delegate.getServerSessionContext());
    }

    @Override
    protected SSLSessionContext engineGetClientSessionContext() {
        return new SSLSessionContextImpl(delegate.getClientSessionContext());
    }
}

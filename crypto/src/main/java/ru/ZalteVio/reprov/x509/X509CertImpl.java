/*
 * Parses DER certificate bytes, trying the platform X.509 factory first and Bouncy Castle only if
 * that one throws. The getters read from the parsed certificate. Equality and hashing both rest on
 * the re-encoded bytes, so the two stay consistent.
 */
package ru.ZalteVio.reprov.x509;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * An X.509 certificate parsed from its DER bytes; GOST certificates the platform cannot read are
 * parsed by Bouncy Castle.
 */
public class X509CertImpl {

    private final X509Certificate cert;

    public X509CertImpl(byte[] encoded) throws CertificateException {
        X509Certificate parsed;
        try {
            parsed = parse(CertificateFactory.getInstance("X.509"), encoded);
        } catch (CertificateException e) {
            // The platform's exception is dropped. If this attempt also fails, its
            // CertificateException reaches the caller. A new, unregistered provider object is made
            // on every fallback.
            parsed = parse(CertificateFactory.getInstance("X.509", new BouncyCastleProvider()), encoded);
        }
        this.cert = parsed;
    }

    private static X509Certificate parse(CertificateFactory cf, byte[] encoded) throws CertificateException {
        // Only the first certificate in the bytes is read. A null array throws
        // NullPointerException here, which neither attempt catches.
        return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encoded));
    }

    public Principal getSubjectDN() {
        return cert.getSubjectDN();
    }

    public BigInteger getSerialNumber() {
        return cert.getSerialNumber();
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return cert.getEncoded();
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Two objects are equal when their encodings match byte for byte. instanceof lets
            // subclass instances compare equal as well. If encoding fails, they are simply
            // unequal.
            return o instanceof X509CertImpl && Arrays.equals(getEncoded(), ((X509CertImpl) o).getEncoded());
        } catch (CertificateEncodingException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            // This hashes the same bytes that equals compares, so equal objects get equal hashes.
            // If encoding fails, the hash is 0.
            return Arrays.hashCode(getEncoded());
        } catch (CertificateEncodingException e) {
            return 0;
        }
    }
}

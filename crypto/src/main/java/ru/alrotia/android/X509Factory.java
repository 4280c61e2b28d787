/*
 * A CertificateFactorySpi for X.509 that parses certificates, cert paths and CRLs with a "secure"
 * platform factory. If any parsed X.509 item has a null or empty signature algorithm OID, it
 * parses the same bytes again with a "default" factory. Each stream-based method first reads its
 * whole input into a byte array via readBytes, so the bytes can be parsed a second time. The
 * static initializer picks the provider names for both factories from entries on the provider
 * registered as AndroidX509CSP, or falls back to fixed names. Only single-certificate parsing
 * repositions a markable caller stream after the parsed certificate.
 */
package ru.alrotia.android;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Provider;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateFactorySpi;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class X509Factory extends CertificateFactorySpi {
    public static final String THIS_FACTORY_NAME = "AndroidX509CSP";
    public static final String DEFAULT_PROVIDER_NAME = "AndroidOpenSSL";
    public static final String SECURE_PROVIDER_NAME = "GmsCore_OpenSSL";
    /**
     * This field must be initialized before the static block below, which reads its provider.
     * Static initializers run in textual order, so this declaration has to stay above that block.
     * If no provider with this name is installed, createFactory throws and class initialization
     * fails.
     */
    public static final CertificateFactory THIS_FACTORY = createFactory(THIS_FACTORY_NAME);
    public static final CertificateFactory DEFAULT_FACTORY;
    public static final CertificateFactory SECURE_FACTORY;
    public static final String X509_ALGORITHM = "X.509";

    public X509Factory() {
    }

    private static CertificateFactory createFactory(String providerName) {
        try {
            return CertificateFactory.getInstance(X509_ALGORITHM, providerName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        // Input is copied in 524288-byte (512 KiB) chunks until read returns a count of zero or
        // less.
        byte[] buffer = new byte[524288];

        byte [] output;
        try {
            int readed;
            while((readed = inputStream.read(buffer, 0, buffer.length)) > 0) {
                bufferStream.write(buffer, 0, readed);
            }

            byte[] result = bufferStream.toByteArray();
            output =  result;
        } finally {
            try {
                // Only the in-memory buffer is closed here; the input stream stays open and
                // belongs to the caller.
                bufferStream.close();
            } catch (Exception ignored) {

            }
        }

        return output;
    }

    @Override
    public Certificate engineGenerateCertificate(InputStream inputStream) throws CertificateException {
        byte[] bytes;
        boolean markable = inputStream.markSupported();
        try {
            if (markable) {
                // The mark allows up to Integer.MAX_VALUE bytes, so reset still works after
                // readBytes has drained the entire stream.
                inputStream.mark(Integer.MAX_VALUE);
            }
            bytes = readBytes(inputStream);
        } catch (IOException e) {
            throw new CertificateException("Could not read stream: " + e.getMessage(), e);
        }

        ByteArrayInputStream parsedStream = new ByteArrayInputStream(bytes);
        // The secure factory always parses first; the default factory is used only as a fallback.
        Certificate result = SECURE_FACTORY.generateCertificate(parsedStream);
        boolean useDefault = false;
        if (result instanceof X509Certificate) {
            String sigOID = ((X509Certificate)result).getSigAlgOID();
            // Only X.509 results are checked; other certificate types are returned from the secure
            // factory as they are.
            if (sigOID == null || sigOID.length() == 0) {
                useDefault = true;
            }
        }

        if (useDefault) {
            // A fresh stream over the same bytes is needed because the first parse consumed the
            // earlier one.
            parsedStream = new ByteArrayInputStream(bytes);
            result = DEFAULT_FACTORY.generateCertificate(parsedStream);
        }

        if (markable) {
            // Position the caller's stream just after the certificate that was parsed.
            try {
                inputStream.reset();
                // The bytes consumed by the parser equal the total read minus what it left unread.
                // For example, with 1500 bytes read and 300 left unread, remaining is 1200, and
                // the caller's stream is skipped 1200 bytes so the next call starts at byte 1200.
                long remaining = bytes.length - parsedStream.available();
                while (remaining > 0) {
                    // skip may advance less than requested, so the loop repeats. It stops early if
                    // skip makes no progress, which avoids an endless loop.
                    long skipped = inputStream.skip(remaining);
                    if (skipped <= 0) {
                        break;
                    }
                    remaining -= skipped;
                }
            } catch (IOException e) {
                throw new CertificateException("Could not read stream: " + e.getMessage(), e);
            }
        }

        return result;
    }

    @Override
    public CertPath engineGenerateCertPath(InputStream inputStream) throws CertificateException {
        // A null encoding makes the call below use the factory's default cert path encoding.
        return this.engineGenerateCertPath(inputStream, null);
    }

    @Override
    public CertPath engineGenerateCertPath(InputStream inputStream, String s) throws CertificateException {
        byte[] bytes;
        try {
            bytes = readBytes(inputStream);
        } catch (IOException e) {
            throw new CertificateException("Could not read stream: " + e.getMessage(), e);
        }

        CertPath result;
        if (s != null) {
            result = SECURE_FACTORY.generateCertPath(new ByteArrayInputStream(bytes), s);
        } else {
            result = SECURE_FACTORY.generateCertPath(new ByteArrayInputStream(bytes));
        }

        boolean useDefault = false;
        Iterator it = result.getCertificates().iterator();

        while(it.hasNext()) {
            Certificate cert = (Certificate)it.next();
            if (cert instanceof X509Certificate) {
                String sigOID = ((X509Certificate)cert).getSigAlgOID();
                // The first X.509 certificate with a missing OID switches the whole path to the
                // default factory. Certificates of other types are not checked.
                if (useDefault || sigOID == null || sigOID.length() == 0) {
                    useDefault = true;
                    break;
                }
            }
        }

        if (useDefault) {
            if (s != null) {
                result = DEFAULT_FACTORY.generateCertPath(new ByteArrayInputStream(bytes), s);
            } else {
                result = DEFAULT_FACTORY.generateCertPath(new ByteArrayInputStream(bytes));
            }
        }

        return result;
    }

    @Override
    public CertPath engineGenerateCertPath(List<? extends Certificate> list) throws CertificateException {
        // A list of already-built certificates has no bytes to re-parse, so this method and the
        // encodings query go to the secure factory with no fallback.
        return SECURE_FACTORY.generateCertPath(list);
    }

    @Override
    public Iterator<String> engineGetCertPathEncodings() {
        return SECURE_FACTORY.getCertPathEncodings();
    }

    @Override
    public Collection<? extends Certificate> engineGenerateCertificates(InputStream inputStream) throws CertificateException {
        byte[] bytes;
        try {
            bytes = readBytes(inputStream);
        } catch (IOException e) {
            throw new CertificateException("Could not read stream: " + e.getMessage(), e);
        }

        Collection result = SECURE_FACTORY.generateCertificates(new ByteArrayInputStream(bytes));
        boolean useDefault = false;
        Iterator it = result.iterator();

        while(it.hasNext()) {
            Certificate cert = (Certificate)it.next();
            if (cert instanceof X509Certificate) {
                String sigOID = ((X509Certificate)cert).getSigAlgOID();
                if (useDefault || sigOID == null || sigOID.length() == 0) {
                    useDefault = true;
                    break;
                }
            }
        }

        // The fallback re-parses the entire input, so all returned certificates come from a single
        // factory.
        return useDefault ? DEFAULT_FACTORY.generateCertificates(new ByteArrayInputStream(bytes)) : result;
    }

    @Override
    public CRL engineGenerateCRL(InputStream inputStream) throws CRLException {
        byte[] bytes;
        try {
            bytes = readBytes(inputStream);
        } catch (IOException e) {
            throw new CRLException("Could not read stream: " + e.getMessage(), e);
        }

        CRL result = SECURE_FACTORY.generateCRL(new ByteArrayInputStream(bytes));
        boolean useDefault = false;
        if (result instanceof X509CRL) {
            String sigOid = ((X509CRL)result).getSigAlgOID();
            if (sigOid == null || sigOid.length() == 0) {
                useDefault = true;
            }
        }

        // As with certificates, a non-X.509 CRL is returned from the secure factory unchecked.
        return useDefault ? DEFAULT_FACTORY.generateCRL(new ByteArrayInputStream(bytes)) : result;
    }

    @Override
    public Collection<? extends CRL> engineGenerateCRLs(InputStream inputStream) throws CRLException {
        byte[] bytes;
        try {
            bytes = readBytes(inputStream);
        } catch (IOException e) {
            throw new CRLException("Could not read stream: " + e.getMessage(), e);
        }

        Collection result = SECURE_FACTORY.generateCRLs(new ByteArrayInputStream(bytes));
        boolean useDefault = false;
        Iterator it = result.iterator();

        while(it.hasNext()) {
            CRL crl = (CRL)it.next();
            if (crl instanceof X509CRL) {
                X509CRL x509Crl = (X509CRL)crl;
                String sigOid = x509Crl.getSigAlgOID();
                if (useDefault || sigOid == null || sigOid.length() == 0) {
                    useDefault = true;
                    break;
                }
            }
        }

        // The fallback replaces the whole collection, not only the CRL that had a missing OID.
        return useDefault ? DEFAULT_FACTORY.generateCRLs(new ByteArrayInputStream(bytes)) : result;
    }

    static {
        // X509Provider.register puts the two provider-name entries on the provider returned here.
        // A missing entry means the fixed name declared above is used.
        Provider thisProvider = THIS_FACTORY.getProvider();

        String defaultProviderName = (String)thisProvider.get(X509Provider.DEFAULT_ANDROID_PROVIDER);
        if (defaultProviderName == null) {
            defaultProviderName = DEFAULT_PROVIDER_NAME;
        }

        Log.d("X509CSP", "Default android provider: " + defaultProviderName);

        String secureProvider = (String)thisProvider.get(X509Provider.SECURE_ANDROID_PROVIDER);
        if (secureProvider == null) {
            secureProvider = SECURE_PROVIDER_NAME;
        }

        Log.d("X509CSP", "Secure android provider: " + secureProvider);
        // createFactory throws a RuntimeException if either named provider is not installed, which
        // makes loading this class fail.
        DEFAULT_FACTORY = createFactory(defaultProviderName);
        SECURE_FACTORY = createFactory(secureProvider);
    }
}

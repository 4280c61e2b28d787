/*
 * STAND-IN for the JCSP provider of the native CSP. GOST digests, signatures and X.509
 * certificates are handed on to Bouncy Castle; "CertStore" is a certificate store kept in a
 * password-protected file. Key containers of the CSP are not available.
 */
package ru.ZalteVio.JCSP;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;

public final class JCSP extends Provider {

    public static final String PROVIDER_NAME = "JCSP";
    public static final String INFO = "ZalteVio JCSP provider (stand-in)";

    private static final String BC_DIGEST = "org.bouncycastle.jcajce.provider.digest.GOST3411$";
    private static final String BC_ECGOST = "org.bouncycastle.jcajce.provider.asymmetric.";

    public JCSP() {
        super(PROVIDER_NAME, 5.0, INFO);
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                register();
                return null;
            }
        });
    }

    private void register() {
        put("MessageDigest.GOST3411", BC_DIGEST + "Digest");
        put("Alg.Alias.MessageDigest.1.2.643.2.2.9", "GOST3411");
        put("MessageDigest.GOST3411_2012_256", BC_DIGEST + "Digest2012_256");
        put("Alg.Alias.MessageDigest.1.2.643.7.1.1.2.2", "GOST3411_2012_256");
        put("MessageDigest.GOST3411_2012_512", BC_DIGEST + "Digest2012_512");
        put("Alg.Alias.MessageDigest.1.2.643.7.1.1.2.3", "GOST3411_2012_512");

        put("Signature.GOST3411withGOST3410EL", BC_ECGOST + "ecgost.SignatureSpi");
        put("Alg.Alias.Signature.1.2.643.2.2.3", "GOST3411withGOST3410EL");
        put("Signature.GOST3411_2012_256withGOST3410_2012_256", BC_ECGOST + "ecgost12.ECGOST2012SignatureSpi256");
        put("Alg.Alias.Signature.1.2.643.7.1.1.3.2", "GOST3411_2012_256withGOST3410_2012_256");
        put("Signature.GOST3411_2012_512withGOST3410_2012_512", BC_ECGOST + "ecgost12.ECGOST2012SignatureSpi512");
        put("Alg.Alias.Signature.1.2.643.7.1.1.3.3", "GOST3411_2012_512withGOST3410_2012_512");

        put("CertificateFactory.X.509", BC_ECGOST + "x509.CertificateFactory");
        put("Alg.Alias.CertificateFactory.X509", "X.509");

        put("KeyStore.CertStore", "ru.ZalteVio.JCSP.KeyStore.CertStore");
        // the CSP's random generator (the SDK's BioRNG step asks for it), on Bouncy Castle's DRBG
        put("SecureRandom.CPRandom", "org.bouncycastle.jcajce.provider.drbg.DRBG$Default");
    }
}

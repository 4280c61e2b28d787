/*
 * Signs and verifies with GOST R 34.10 by forwarding every engine call to a Bouncy Castle
 * Signature chosen once in the constructor. The no-argument constructor uses the default digest
 * OID. The name-based one maps a name to a 2012 digest OID. The OID-based one turns that OID into
 * a Bouncy Castle algorithm name and a signature length. The delegate keeps the usual init,
 * update, then sign or verify order.
 */
package ru.ZalteVio.JCP.Sign;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.util.Locale;
import java.util.ResourceBundle;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import ru.ZalteVio.JCP.JCP;
import ru.ZalteVio.JCP.tools.Starter;

/**
 * GOST R 34.10 signature with GOST R 34.11 digest (2001, 2012-256 or 2012-512, chosen by the
 * signature name or digest OID). The signing itself is done by Bouncy Castle; the provider's
 * self-tests must have passed first.
 */
public class GostElSign extends SignatureSpi {

    protected static final ResourceBundle resource =
            ResourceBundle.getBundle("ru.ZalteVio.JCP.Sign.resources.sign", Locale.getDefault());

    /**
     * One Bouncy Castle provider object is shared by all instances and passed straight to
     * getInstance, so it need not be registered with Security.
     */
    private static final Provider BC = new BouncyCastleProvider();

    private final Signature delegate;
    private final int signatureLength;

    public GostElSign() {
        this(JCP.GOST_DIGEST_OID, JCP.GOST_DIGEST_NAME);
    }

    /**
     * By signature name, e.g. "ZalteVioSignature_2012_256".
     */
    protected GostElSign(String signatureName) {
        // 2012_512 is tested before 2012_256; "ZalteVioSignature_2012_256" selects the 256-bit
        // OID, and a name with neither falls back to the default digest OID.
        this(signatureName.contains("2012_512") ? JCP.GOST_DIGEST_2012_512_OID
                : signatureName.contains("2012_256") ? JCP.GOST_DIGEST_2012_256_OID
                : JCP.GOST_DIGEST_OID, signatureName);
    }

    protected GostElSign(String dgstOid, String hashName) {
        // Runs first, ahead of the digest OID check and the delegate lookup.
        Starter.check(GostElSign.class);
        String algorithm;
        if (JCP.GOST_DIGEST_2012_512_OID.equals(dgstOid)) {
            algorithm = "GOST3411-2012-512WITHECGOST3410-2012-512";
            // A 512-bit key gives a 128-byte signature of two 64-byte values; the 256-bit and
            // default digests give 64 bytes.
            signatureLength = 128;
        } else if (JCP.GOST_DIGEST_2012_256_OID.equals(dgstOid)) {
            algorithm = "GOST3411-2012-256WITHECGOST3410-2012-256";
            signatureLength = 64;
        } else if (JCP.GOST_DIGEST_OID.equals(dgstOid)) {
            algorithm = "GOST3411WITHECGOST3410";
            signatureLength = 64;
        } else {
            // An unrecognised OID fails with the unchecked InvalidParameterException, naming both
            // the OID and the hash name.
            throw new InvalidParameterException("Unknown digest " + dgstOid + " (" + hashName + ")");
        }
        try {
            // Any lookup failure is wrapped in an unchecked IllegalStateException, so the
            // constructor declares no checked exception.
            delegate = Signature.getInstance(algorithm, BC);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Length of a signature in bytes.
     */
    protected int getSignatureLength() {
        return signatureLength;
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        delegate.initVerify(publicKey);
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        delegate.initSign(privateKey);
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        delegate.update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        delegate.update(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        return delegate.sign();
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        // Passes the whole array to the ranged form; a null sigBytes fails on reading its length.
        return engineVerify(sigBytes, 0, sigBytes.length);
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes, int offset, int length) throws SignatureException {
        return delegate.verify(sigBytes, offset, length);
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) {
        // This class takes no parameters; both deprecated string-parameter methods reject every
        // call.
        throw new InvalidParameterException("No parameters");
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) {
        throw new InvalidParameterException("No parameters");
    }
}

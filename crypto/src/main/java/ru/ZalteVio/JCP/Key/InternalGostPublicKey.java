/*
 * Wraps a GOST public-key specification as a java.security.PublicKey and presents it as an X.509
 * SubjectPublicKeyInfo. Each constructor stores a PublicKeyInterface and then derives the
 * algorithm name and key size from its parameter OID. getEncoded builds the structure through
 * getDecoded and BER-encodes it. Equality and hashing both rest on the raw key encoding plus the
 * parameter OID, and Java serialization is refused in both directions.
 */
package ru.ZalteVio.JCP.Key;

import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;
import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.OID;
import ru.ZalteVio.JCP.tools.JCPLogger;

@SuppressWarnings("NullableProblems")
public class InternalGostPublicKey implements PublicKey {
    protected PublicKeyInterface spec = null;
    
    protected String keyAlgorithm = null;
    protected int keySize = 0;

    public InternalGostPublicKey(PublicKeyInterface key) throws InvalidKeySpecException
    {
        // Both values must be present because equals, hashCode and getDecoded dereference them
        // without further checks.
        if (key.encode() == null || key.getParams() == null)
            throw new InvalidKeySpecException(
                        GostPrivateKey.resource.getString("NullParam"));
        spec = key;
        resolveAlgorithm(spec);
    }

    protected InternalGostPublicKey(byte[] encoded, boolean encryption) throws InvalidKeySpecException 
    {
        // resolveAlgorithm reads spec next, so decode must have assigned it first.
        decode(encoded, encryption);
        resolveAlgorithm(spec);
    }

    // Serialization of key objects is not supported.
    protected Object readResolve() throws ObjectStreamException {
        throw new NotSerializableException();
    }

    protected Object writeReplace() throws ObjectStreamException {
        throw new NotSerializableException();
    }

    /**
     * This implementation rejects every input with IllegalArgumentException; the byte-array
     * constructor's encryption flag arrives here as params.
     */
    public void decode(byte[] encoded, boolean params)
        throws InvalidKeySpecException
    {
        throw new IllegalArgumentException();
    }

    public boolean equals(Object key) {
        if (key == null)
            return false;
        if (key instanceof InternalGostPublicKey) {
            InternalGostPublicKey gostKey = (InternalGostPublicKey)key;
            if (!Arrays.equals(gostKey.spec.encode(), spec.encode()))
                return false;
            // Keys with identical bytes but different parameter sets compare unequal.
            if (!gostKey.spec.getParams().getOID().equals(spec.getParams().getOID()))
                return false;
            return true;
        } else
            return false;
    }

    public String getAlgorithm() {
        return keyAlgorithm;
    }

    public Object getDecoded() {
        Asn1BitString publicKey;
        Asn1OctetString raw;
        Asn1BerEncodeBuffer berBuf = new Asn1BerEncodeBuffer();
        raw = new Asn1OctetString(spec.encode());
        // A failure here is only logged, and whatever the buffer holds is still used below.
        try { raw.encode(berBuf); }
        catch (Asn1Exception e) {
            JCPLogger.thrown(e);
        }
        // The BER-encoded octet string becomes the content of the bit string.
        byte[] res = berBuf.getMsgCopy();
        publicKey = new Asn1BitString();
        // numbits counts bits, so the byte length is shifted left by 3; a 66-byte encoding gives
        // 528 bits, leaving no unused trailing bits.
        publicKey.numbits = res.length << 3;
        publicKey.value = res;
        berBuf.reset();
        // The params object must implement AlgIdInterface, or this cast throws ClassCastException.
        AlgorithmIdentifier algId = (AlgorithmIdentifier) ((AlgIdInterface) spec.getParams()).getDecoded();
        return new SubjectPublicKeyInfo(algId, publicKey);
    }

    public byte[] getEncoded() {
        // Stays null and is returned as null if encoding throws, since the exception is only
        // logged.
        byte[] encoded = null;
        try {
            Asn1BerEncodeBuffer berBuf = new Asn1BerEncodeBuffer();
            SubjectPublicKeyInfo spki = (SubjectPublicKeyInfo) this.getDecoded();
            spki.encode(berBuf);
            encoded = berBuf.getMsgCopy();
            berBuf.reset();
        } catch (Asn1Exception e) {
            JCPLogger.thrown(e);
        }
        return encoded;
    }

    public String getFormat() {
        return "X.509";
    }

    public KeyInterface getSpec() {
        return spec;
    }

    public int hashCode() {
        byte[] encoded = spec.encode();
        OID paramsOID = spec.getParams().getOID();
        int result = Arrays.hashCode(encoded);
        // Combines the same two fields that equals compares, so equal keys hash alike.
        return 31 * result + paramsOID.hashCode();
    }

    protected void resolveAlgorithm(PublicKeyInterface spec) {
		// Parameters for 2012-256 give 512, parameters for 2012-512 give 1024, and any other OID
		// falls back to GOST3410EL with 512.
		if (spec.getParams().getOID().equals(AlgIdSpec.OID_PARAMS_SIG_2012_256)) {
            keyAlgorithm = "GOST3410_2012_256";
            keySize = 512;
		} else if (spec.getParams().getOID().equals(AlgIdSpec.OID_PARAMS_SIG_2012_512)) {
                keyAlgorithm = "GOST3410_2012_512";
                keySize = 512*2;
		} else {
            keyAlgorithm = "GOST3410EL";
            keySize = 512;
		}
    }
}

/*
 * Holds a SEQUENCE of a required algorithm identifier followed by a required ENCRYPTED_HASH, with
 * BER decode and encode. decode clears both fields, then requires a constructed SEQUENCE tag (16)
 * and next a BIT STRING tag (3), throwing a missing-required exception if either is absent. encode
 * writes the hash before the algorithm identifier and then the SEQUENCE header, so both fields
 * must be non-null.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class SIGNATURE_1 extends Asn1Type {

    public AlgorithmIdentifier algorithmIdentifier;
    public ENCRYPTED_HASH encrypted;

    public SIGNATURE_1() { /* nothing to do */ }

    public SIGNATURE_1(final AlgorithmIdentifier algorithmIdentifier, final ENCRYPTED_HASH encrypted) {
        this.algorithmIdentifier = algorithmIdentifier;
        this.encrypted = encrypted;
    }

    public void init() {
        algorithmIdentifier = null;
        encrypted = null;
    }

    /**
     * With flag false, nLength must be the content length of a SEQUENCE header the caller has
     * already consumed.
     */
    public void decode(final Asn1BerDecodeBuffer asn1BerDecodeBuffer, final boolean flag, int nLength) throws Asn1Exception, IOException {
        if(flag) {
          nLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
        }
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, nLength);
        IntHolder len = new IntHolder();
        if(!asn1BerDecodeContext.matchElemTag((short)0, (short)32, 16, len, false))
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
        algorithmIdentifier = new AlgorithmIdentifier();
        algorithmIdentifier.decode(asn1BerDecodeBuffer, true, len.value);
        if(!asn1BerDecodeContext.matchElemTag((short)0, (short)0, 3, len, false))
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
        encrypted = new ENCRYPTED_HASH();
        encrypted.decode(asn1BerDecodeBuffer, true, len.value);
        // Another element carrying either field's tag after both are read is a repeat, and it
        // raises a sequence-order exception.
        if(!asn1BerDecodeContext.expired()) {
            Asn1Tag asn1Tag = asn1BerDecodeBuffer.peekTag();
            if(asn1Tag.equals((short)0, (short)32, 16) || asn1Tag.equals((short)0, (short)0, 3))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the sum of both fields' encoded lengths, plus the header length when flag is true.
     */
    public int encode(final Asn1BerEncodeBuffer asn1BerEncodeBuffer, final boolean flag) throws Asn1Exception {
        int nLength = 0;
        nLength += encrypted.encode(asn1BerEncodeBuffer, true);
        nLength += algorithmIdentifier.encode(asn1BerEncodeBuffer, true);
        if(flag)
            nLength += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, nLength);
        return nLength;
    }
}

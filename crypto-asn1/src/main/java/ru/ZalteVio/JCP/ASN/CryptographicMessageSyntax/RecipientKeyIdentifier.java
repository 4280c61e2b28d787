/*
 * Holds a SEQUENCE of a required key identifier (an OCTET STRING), an optional GeneralizedTime and
 * an optional OtherKeyAttribute, with BER decode and encode. The byte and string constructors wrap
 * raw values in the runtime types. decode clears the fields and reads the elements in fixed order,
 * so absent optional ones stay null. encode writes them last to first, then adds the SEQUENCE
 * header.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.SubjectKeyIdentifier;

public class RecipientKeyIdentifier extends Asn1Type {

    /**
     * Required: encode uses it with no null check, so it must be set before encoding.
     */
    public SubjectKeyIdentifier subjectKeyIdentifier;
    public Asn1GeneralizedTime date;
    public OtherKeyAttribute other;

    public RecipientKeyIdentifier() { /* nothing to do */ }

    public RecipientKeyIdentifier(SubjectKeyIdentifier subjectKeyIdentifier, Asn1GeneralizedTime date, OtherKeyAttribute other) {
        this.subjectKeyIdentifier = subjectKeyIdentifier;
        this.date = date;
        this.other = other;
    }

    public RecipientKeyIdentifier(SubjectKeyIdentifier subjectKeyIdentifier) {
        this.subjectKeyIdentifier = subjectKeyIdentifier;
    }

    public RecipientKeyIdentifier(final byte[] subjectKeyIdentifier, final String date, final OtherKeyAttribute other) {
        this.subjectKeyIdentifier = new SubjectKeyIdentifier(subjectKeyIdentifier);
        this.date = new Asn1GeneralizedTime(date);
        this.other = other;
    }

    public RecipientKeyIdentifier(final byte[] subjectKeyIdentifier) {
        this.subjectKeyIdentifier = new SubjectKeyIdentifier(subjectKeyIdentifier);
    }

    /**
     * decode calls this first so that optional fields missing from the input do not keep values
     * from an earlier decode.
     */
    public void init() {
        subjectKeyIdentifier = null;
        date = null;
        other = null;
    }

    /**
     * When flag is true, the SEQUENCE tag is matched and its length replaces nLength; otherwise
     * the caller has already read the header and passes the content length.
     */
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean flag, int nLength) throws Asn1Exception, IOException {
        if(flag) {
          nLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
        }
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, nLength);
        IntHolder len = new IntHolder();
        // Universal primitive tag 4 (OCTET STRING) must come first, and without it the decode
        // fails.
        if(!asn1BerDecodeContext.matchElemTag((short)0, (short)0, 4, len, false)) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
        }
        subjectKeyIdentifier = new SubjectKeyIdentifier();
        subjectKeyIdentifier.decode(asn1BerDecodeBuffer, true, len.value);
        // Tag 24 (GeneralizedTime) and then constructed tag 16 (SEQUENCE) are each tried once, so
        // the optional fields are recognized only in this order.
        if(asn1BerDecodeContext.matchElemTag((short)0, (short)0, 24, len, false)) {
            date = new Asn1GeneralizedTime(true);
            date.decode(asn1BerDecodeBuffer, true, len.value);
        }
        if(asn1BerDecodeContext.matchElemTag((short)0, (short)32, 16, len, false)) {
            other = new OtherKeyAttribute();
            other.decode(asn1BerDecodeBuffer, true, len.value);
        }
        // Leftover content whose tag matches a field already handled means a repeated or
        // misordered element. Other trailing tags are not checked here.
        if(!asn1BerDecodeContext.expired()) {
            Asn1Tag asn1Tag = asn1BerDecodeBuffer.peekTag();
            if(asn1Tag.equals((short)0, (short)0, 4) || asn1Tag.equals((short)0, (short)0, 24) || asn1Tag.equals((short)0, (short)32, 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the bytes written. Example: a 20-byte identifier alone encodes as 2 + 20 = 22 bytes,
     * and with flag true the SEQUENCE header adds 2, giving 24.
     */
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean flag) throws Asn1Exception {
        int nLength = 0;
        if(other != null) {
            nLength += other.encode(asn1BerEncodeBuffer, true);
        }
        if(date != null) {
            nLength += date.encode(asn1BerEncodeBuffer, true);
        }
        nLength += subjectKeyIdentifier.encode(asn1BerEncodeBuffer, true);
        if(flag) {
          nLength += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, nLength);
        }
        return nLength;
    }
}

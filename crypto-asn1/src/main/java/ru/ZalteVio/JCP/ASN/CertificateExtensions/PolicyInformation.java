/*
 * Decodes and encodes a PolicyInformation SEQUENCE: a required policy OID, followed, when bytes
 * remain, by the qualifiers kept as one undecoded element. Both fields are public and are reset by
 * init before each decode.
 */
package ru.ZalteVio.JCP.ASN.CertificateExtensions;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * PolicyInformation ::= SEQUENCE { policyIdentifier CertPolicyId, policyQualifiers SEQUENCE OF
 * PolicyQualifierInfo OPTIONAL }; the qualifiers are kept as their encoded SEQUENCE OF.
 */
public class PolicyInformation extends Asn1Type {

    public Asn1ObjectIdentifier policyIdentifier;
    public Asn1OpenType policyQualifiers;

    public PolicyInformation() {
    }

    /**
     * Clears both fields so values from an earlier decode do not survive into one without
     * qualifiers.
     */
    public void init() {
        policyIdentifier = null;
        policyQualifiers = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // Universal tag 6 is OBJECT IDENTIFIER; if the first element carries any other tag,
        // decoding throws Asn1MissingRequiredException.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 6, _tlen, false)) {
            policyIdentifier = new Asn1ObjectIdentifier();
            policyIdentifier.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Any bytes left after the OID are taken as the qualifiers, whatever their tag, and kept
        // whole.
        if (!_bContext.expired()) {
            policyQualifiers = new Asn1OpenType();
            policyQualifiers.decode(_aBuf, true, 0);
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        if (policyQualifiers != null) {
            _totLen += policyQualifiers.encode(_aBuf, true);
        }
        // policyIdentifier must be non-null by now; only the qualifiers may be absent.
        _totLen += policyIdentifier.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

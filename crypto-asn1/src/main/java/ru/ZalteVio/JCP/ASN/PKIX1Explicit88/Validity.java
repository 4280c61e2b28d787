/*
 * Converts a validity period, two Time values for the start and the end, to and from a BER
 * SEQUENCE. decode can consume the SEQUENCE tag and clears both fields. For each field it peeks
 * the next tag, accepts UTCTime or GeneralizedTime, and lets Time pick the alternative. encode
 * writes the end time before the start time because the buffer grows from its end. TBSCertificate
 * reads this type as its validity field.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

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

/**
 * Validity ::= SEQUENCE { notBefore Time, notAfter Time }.
 */
public class Validity extends Asn1Type {

    /**
     * Each bound may use either Time alternative, independently of the other. Both must be set
     * before encode.
     */
    public Time notBefore;
    public Time notAfter;

    public Validity() {
    }

    public void init() {
        notBefore = null;
        notAfter = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // The fields are cleared so a failed decode does not leave values from an earlier one.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // Tags 23 and 24 are UTCTime and GeneralizedTime. The tag is only peeked because Time
        // decodes it itself, and the expired test makes an empty sequence fail as a missing field
        // instead of reading beyond its bounds.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x00, 23) || _tag.equals((short)0x00, (short)0x00, 24))) {
            notBefore = new Time();
            notBefore.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // The second Time is notAfter; only its position tells it apart from notBefore.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x00, 23) || _tag.equals((short)0x00, (short)0x00, 24))) {
            notAfter = new Time();
            notAfter.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // A third Time left in the sequence is an order error. Other trailing tags are not
        // rejected.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x00, 23) || _tag.equals((short)0x00, (short)0x00, 24))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        _totLen += notAfter.encode(_aBuf, true);
        _totLen += notBefore.encode(_aBuf, true);

        // Example: two 15-byte UTCTime encodings give 30, and the header adds 2 bytes, so 32 is
        // returned. With _explicit false, only 30 is returned.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

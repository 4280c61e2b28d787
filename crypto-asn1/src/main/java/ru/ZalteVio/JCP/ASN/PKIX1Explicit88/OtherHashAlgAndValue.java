/*
 * Reads and writes a two-field BER SEQUENCE: an algorithm identifier followed by an OCTET STRING
 * of hash bytes. decode can consume the outer SEQUENCE tag, clears both fields, then requires each
 * field in order, throwing Asn1MissingRequiredException if either is absent. encode writes both
 * fields backwards, because the buffer fills from its end, and prefixes the SEQUENCE header when
 * asked.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * OtherHashAlgAndValue ::= SEQUENCE { hashAlgorithm AlgorithmIdentifier, hashValue OCTET STRING }.
 */
public class OtherHashAlgAndValue extends Asn1Type {

    /**
     * Both fields are required, and both must be non-null before encode.
     */
    public AlgorithmIdentifier hashAlgorithm;
    public Asn1OctetString hashValue;

    public OtherHashAlgAndValue() {
    }

    public void init() {
        hashAlgorithm = null;
        hashValue = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // With _expTag set, the SEQUENCE tag is consumed here and its length returned. Otherwise
        // the caller has already read an implicit tag and passes the content length.
        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // Universal constructed tag 16 is SEQUENCE, the form of AlgorithmIdentifier. Only the tag
        // is tested here; the nested decode, called with true, reads the tag itself.
        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            hashAlgorithm = new AlgorithmIdentifier();
            hashAlgorithm.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Universal primitive tag 4 is OCTET STRING, which must follow the identifier.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 4, _tlen, false)) {
            hashValue = new Asn1OctetString();
            hashValue.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Leftover content is rejected only when it repeats one of the two field tags, which means
        // the fields are out of order. Any other trailing element is left unread.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x20, 16) || _tag.equals((short)0x00, (short)0x00, 4))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        _totLen += hashValue.encode(_aBuf, true);
        _totLen += hashAlgorithm.encode(_aBuf, true);

        // Example: a 22-byte hashValue and a 14-byte hashAlgorithm give _totLen 36. The SEQUENCE
        // header then adds 2 bytes (the tag plus a one-byte length, since 36 is under 128), so 38
        // is returned.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

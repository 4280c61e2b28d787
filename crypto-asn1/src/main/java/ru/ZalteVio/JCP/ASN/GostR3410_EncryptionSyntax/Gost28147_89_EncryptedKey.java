/*
 * Converts a three-part key structure to and from BER. It holds a required OCTET STRING, an
 * optional OCTET STRING under an implicit context tag [0], and a required trailing OCTET STRING.
 * decode reads the fields in declared order inside a context bounded by the sequence length, and
 * rejects missing required fields or known tags left over at the end. encode writes the fields in
 * reverse into a buffer that fills from its end, then returns the number of bytes written.
 */
package ru.ZalteVio.JCP.ASN.GostR3410_EncryptionSyntax;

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
 * Gost28147-89-EncryptedKey ::= SEQUENCE { encryptedKey, maskKey [0] IMPLICIT OPTIONAL, macKey },
 * all OCTET STRINGs.
 */
public class Gost28147_89_EncryptedKey extends Asn1Type {

    /**
     * Required. decode throws Asn1MissingRequiredException unless the first element is a universal
     * OCTET STRING (class 0, primitive, number 4).
     */
    public Asn1OctetString encryptedKey;
    /**
     * Optional and implicitly tagged. On the wire it is a primitive [0] whose content is the raw
     * octets with no OCTET STRING tag, and null means absent.
     */
    public Asn1OctetString maskKey;
    public Asn1OctetString macKey;

    public Gost28147_89_EncryptedKey() {
    }

    public void init() {
        encryptedKey = null;
        maskKey = null;
        macKey = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // With _expTag false the caller has already read the tag and passes the content length in
        // _expTagLen.
        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Clears the fields so a reused instance cannot keep an optional value from an earlier
        // decode.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 4, _tlen, false)) {
            encryptedKey = new Asn1OctetString();
            encryptedKey.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // decode gets false because the [0] tag takes the place of the OCTET STRING tag, so it
        // reads _tlen.value content bytes directly.
        if (_bContext.matchElemTag((short)0x80, (short)0x00, 0, _tlen, true)) {
            maskKey = new Asn1OctetString();
            maskKey.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 4, _tlen, false)) {
            macKey = new Asn1OctetString();
            macKey.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Leftover bytes are an error only when they start with a tag this sequence already owns,
        // such as a second OCTET STRING after macKey.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x00, 4) || _tag.equals((short)0x80, (short)0x00, 0))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        _totLen += macKey.encode(_aBuf, true);
        // Example: a 4-byte maskKey gives 4 content bytes plus a 2-byte [0] header (class 0x80,
        // short-form length), which adds 6 to _totLen.
        if (maskKey != null) {
            _len = maskKey.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 0, _len);
        }
        _totLen += encryptedKey.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

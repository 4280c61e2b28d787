/*
 * Reads and writes a certificate identifier made of an issuer general name and an integer serial
 * number. The issuer is an untagged choice, so decode cannot match a single tag. It peeks the next
 * tag, accepts any of the nine context tags a GeneralName alternative may start with, and leaves
 * that tag to GeneralName.decode. The serial number follows as a universal INTEGER held as a big
 * integer; both fields are required in both directions.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralName;

/**
 * CertId ::= SEQUENCE { issuer GeneralName, serialNumber INTEGER }.
 */
public class CertId extends Asn1Type {

    public GeneralName issuer;
    public Asn1BigInteger serialNumber;

    public CertId() {
    }

    public void init() {
        issuer = null;
        serialNumber = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // When the content is already used up there is no tag to peek, and the null leads to the
        // missing-required exception below.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        // Tags [0], [3], [4] and [5] are accepted only in constructed form, and [1], [2], [6], [7]
        // and [8] only in primitive form; any other tag or form counts as a missing issuer.
        if (_tag != null && (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x00, 1) || _tag.equals((short)0x80, (short)0x00, 2) || _tag.equals((short)0x80, (short)0x20, 3) || _tag.equals((short)0x80, (short)0x20, 4) || _tag.equals((short)0x80, (short)0x20, 5) || _tag.equals((short)0x80, (short)0x00, 6) || _tag.equals((short)0x80, (short)0x00, 7) || _tag.equals((short)0x80, (short)0x00, 8))) {
            issuer = new GeneralName();
            // Length 0 is passed because the choice reads its own tag and length instead of taking
            // them from this sequence.
            issuer.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 2, _tlen, false)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // The leftover check covers both the issuer tags and INTEGER, so a repeated issuer or
        // serial number raises SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x00, 1) || _tag.equals((short)0x80, (short)0x00, 2) || _tag.equals((short)0x80, (short)0x20, 3) || _tag.equals((short)0x80, (short)0x20, 4) || _tag.equals((short)0x80, (short)0x20, 5) || _tag.equals((short)0x80, (short)0x00, 6) || _tag.equals((short)0x80, (short)0x00, 7) || _tag.equals((short)0x80, (short)0x00, 8) || _tag.equals((short)0x00, (short)0x00, 2))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        _totLen += serialNumber.encode(_aBuf, true);
        // Both fields must be set before encode, since neither is null-checked.
        _totLen += issuer.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

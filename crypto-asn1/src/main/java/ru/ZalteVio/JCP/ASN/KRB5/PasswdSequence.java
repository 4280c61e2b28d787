/*
 * Reads and writes a BER SEQUENCE holding two required octet strings, pwd under context tag [0]
 * and salt under [1]. decode reads the SEQUENCE header only when _expTag is set, resets both
 * fields, then requires [0] and then [1], throwing Asn1MissingRequiredException when either is
 * absent. encode emits salt first and pwd second because the buffer fills from the end, so both
 * fields must be non-null before encoding.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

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
 * PasswdSequence ::= SEQUENCE { pwd [0] OCTET STRING, salt [1] OCTET STRING }.
 */
public class PasswdSequence extends Asn1Type {

    public Asn1OctetString pwd;
    public Asn1OctetString salt;

    public PasswdSequence() {
    }

    public void init() {
        pwd = null;
        salt = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Resetting first means a decode that fails at salt leaves pwd set and salt null, rather
        // than values kept from an earlier call.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            pwd = new Asn1OctetString();
            pwd.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            salt = new Asn1OctetString();
            salt.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x20, 1))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        _len = salt.encode(_aBuf, true);
        // _totLen sums content and header: a 16-byte salt encoding plus a 2-byte [1] header adds
        // 18.
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        _len = pwd.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);

        // Leaving out the SEQUENCE header pairs with a decode called with _expTag false and an
        // outer length.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

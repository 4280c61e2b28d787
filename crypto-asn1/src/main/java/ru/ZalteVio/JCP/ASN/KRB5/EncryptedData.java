/*
 * Handles a three-field encrypted payload in BER: an integer under [0], an optional integer under
 * [1], and an OCTET STRING under [2]. Each field is wrapped in an explicit constructed context
 * tag. decode reads the fields in tag order within the sequence length and leaves kvno null when
 * [1] is absent. encode writes [2], then [1] if present, then [0], because the buffer fills from
 * the end.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * EncryptedData ::= SEQUENCE { etype [0] Int32, kvno [1] UInt32 OPTIONAL, cipher [2] OCTET STRING }.
 */
public class EncryptedData extends Asn1Type {

    public Asn1Integer etype;
    /**
     * Optional. decode leaves it null when no [1] follows etype, and encode skips it when null.
     */
    public Asn1Integer kvno;
    public Asn1OctetString cipher;

    public EncryptedData() {
    }

    public void init() {
        etype = null;
        kvno = null;
        cipher = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            etype = new Asn1Integer();
            etype.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // There is no else branch, so a missing [1] leaves kvno null and the same _tlen is reused
        // for the [2] match.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            kvno = new Asn1Integer();
            kvno.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 2, _tlen, true)) {
            cipher = new Asn1OctetString();
            cipher.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Example: elements ordered [0], [2], [1] decode etype, skip kvno, read cipher, then peek
        // the leftover [1] and throw Asn1SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x20, 1) || _tag.equals((short)0x80, (short)0x20, 2))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        _len = cipher.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
        // encode leaves out the whole [1] TLV rather than writing an empty one, which is what lets
        // decode see kvno as absent.
        if (kvno != null) {
            _len = kvno.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        }
        // etype and cipher must be non-null here because neither encode call is guarded.
        _len = etype.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

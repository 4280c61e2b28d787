/*
 * Decodes and encodes a SEQUENCE of three optional revocation references, each under an explicit
 * constructed context tag [0], [1] or [2]. decode tries the tags in that fixed order and keeps
 * only those present. encode writes the non-null fields last to first, wrapping each inner
 * encoding in its tag.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * CrlOcspRef ::= SEQUENCE { crlids [0] CRLListID OPTIONAL, ocspids [1] OcspListID OPTIONAL,
 * otherRev [2] OtherRevRefs OPTIONAL }.
 */
public class CrlOcspRef extends Asn1Type {

    /**
     * Any field may stay null. A null field is skipped by encode and left null by decode when its
     * tag is absent.
     */
    public CRLListID crlids;
    public OcspListID ocspids;
    public OtherRevRefs otherRev;

    public CrlOcspRef() {
    }

    public void init() {
        crlids = null;
        ocspids = null;
        otherRev = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Resets all three fields first, so tags missing from this input leave nulls rather than
        // earlier values.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // The last argument marks the tag as explicit. The inner value is then read with its own
        // tag, matching encode, which wraps a fully tagged inner encoding.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            crlids = new CRLListID();
            crlids.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            ocspids = new OcspListID();
            ocspids.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 2, _tlen, true)) {
            otherRev = new OtherRevRefs();
            otherRev.decode(_aBuf, true, _tlen.value);
        }

        // A leftover [0] to [2] tag means a repeat or a wrong order. For example, [1] then [0]
        // decodes ocspids, skips [2], then finds [0] and throws Asn1SeqOrderException.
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
        if (otherRev != null) {
            _len = otherRev.encode(_aBuf, true);
            // Adds the wrapper's size to the inner length. For example, a 10-byte inner value with
            // a 2-byte tag and length adds 12.
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
        }
        if (ocspids != null) {
            _len = ocspids.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        }
        if (crlids != null) {
            _len = crlids.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }

        // With all fields null, _totLen is 0, and only the SEQUENCE tag and a zero length are
        // written.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

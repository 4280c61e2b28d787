/*
 * Reads and writes a status block: a required integer status, an optional free-text sequence and
 * an optional failure bit string. decode clears the fields, then matches universal tags in
 * declared order inside a context limited to the sequence length. It rejects a leftover element
 * that repeats one of those tags. encode writes the present fields and adds the SEQUENCE header
 * only when asked.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CPPKIXCMP.PKIFreeText;

/**
 * PKIStatusInfo ::= SEQUENCE { status PKIStatus, statusString PKIFreeText OPTIONAL,
 * failInfo PKIFailureInfo OPTIONAL }.
 */
public class PKIStatusInfo extends Asn1Type {

    public Asn1Integer status;
    public PKIFreeText statusString;
    public Asn1BitString failInfo;

    public PKIStatusInfo() {
    }

    public void init() {
        status = null;
        statusString = null;
        failInfo = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // Tag 0x00/0x00/2 is the universal primitive INTEGER; if the first element is anything
        // else, the block is refused as missing its status.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 2, _tlen, false)) {
            status = new Asn1Integer();
            status.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // The optional fields are told apart by tag alone, SEQUENCE for statusString and BIT
        // STRING (3) for failInfo. If failInfo came first, this test would fail, failInfo would be
        // read, and the leftover SEQUENCE would raise SeqOrderException below.
        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            statusString = new PKIFreeText();
            statusString.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 3, _tlen, false)) {
            failInfo = new Asn1BitString();
            failInfo.decode(_aBuf, true, _tlen.value);
        }

        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x00, 2) || _tag.equals((short)0x00, (short)0x20, 16) || _tag.equals((short)0x00, (short)0x00, 3))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        if (failInfo != null) {
            _totLen += failInfo.encode(_aBuf, true);
        }
        if (statusString != null) {
            _totLen += statusString.encode(_aBuf, true);
        }
        // status is written unconditionally and must be set before encode.
        _totLen += status.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

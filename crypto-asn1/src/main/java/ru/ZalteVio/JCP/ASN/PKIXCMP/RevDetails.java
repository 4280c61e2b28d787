/*
 * Reads and writes revocation details: a required certificate template followed by optional CRL
 * entry extensions. Both are SEQUENCEs, so decode tells them apart by position only: the first
 * SEQUENCE is the template and a second one is the extensions. init clears both before decoding.
 * encode writes the extensions, then the template, behind an optional SEQUENCE header.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Extensions;
import ru.ZalteVio.JCP.ASN.PKIXCRMF.CertTemplate;

/**
 * RevDetails ::= SEQUENCE { certDetails CertTemplate, crlEntryDetails Extensions OPTIONAL }.
 */
public class RevDetails extends Asn1Type {

    public CertTemplate certDetails;
    public Extensions crlEntryDetails;

    public RevDetails() {
    }

    public void init() {
        certDetails = null;
        crlEntryDetails = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            certDetails = new CertTemplate();
            certDetails.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // This is reached only after certDetails has consumed the first SEQUENCE; content holding
        // a single SEQUENCE leaves crlEntryDetails null.
        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            crlEntryDetails = new Extensions();
            crlEntryDetails.decode(_aBuf, true, _tlen.value);
        }

        // A third SEQUENCE in the content is refused as out of order rather than skipped.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x20, 16))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        if (crlEntryDetails != null) {
            _totLen += crlEntryDetails.encode(_aBuf, true);
        }
        // certDetails has no null check and must be set before encode.
        _totLen += certDetails.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

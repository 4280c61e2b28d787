/*
 * Decodes and encodes a SEQUENCE of up to three OBJECT IDENTIFIERs for GOST R 34.10-2001 key
 * parameters. All three share the same universal tag, so fields are matched by position: the first
 * two are required and the third is optional. encode writes them back last to first.
 */
package ru.ZalteVio.JCP.ASN.GostR3410_2001_PKISyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * GostR3410-2001-PublicKeyParameters ::= SEQUENCE { publicKeyParamSet, digestParamSet,
 * encryptionParamSet OPTIONAL }, all OBJECT IDENTIFIERs.
 */
public class GostR3410_2001_PublicKeyParameters extends Asn1Type {

    /**
     * publicKeyParamSet and digestParamSet must be non-null before encode. encryptionParamSet may
     * be null.
     */
    public Asn1ObjectIdentifier publicKeyParamSet;
    public Asn1ObjectIdentifier digestParamSet;
    public Asn1ObjectIdentifier encryptionParamSet;

    public GostR3410_2001_PublicKeyParameters() {
    }

    public void init() {
        publicKeyParamSet = null;
        digestParamSet = null;
        encryptionParamSet = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Clears all three fields so an absent optional identifier is left null.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // Universal primitive 6 is the OBJECT IDENTIFIER tag. The first and second occurrences
        // fill the two required fields, and an absent one throws.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 6, _tlen, false)) {
            publicKeyParamSet = new Asn1ObjectIdentifier();
            publicKeyParamSet.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 6, _tlen, false)) {
            digestParamSet = new Asn1ObjectIdentifier();
            digestParamSet.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // A third identifier, if present, always becomes encryptionParamSet.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 6, _tlen, false)) {
            encryptionParamSet = new Asn1ObjectIdentifier();
            encryptionParamSet.decode(_aBuf, true, _tlen.value);
        }

        // A fourth identifier triggers the order error. For example, four OIDs decode the first
        // three, then the leftover fourth throws Asn1SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x00, 6))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Fields go last to first: the buffer fills from the end.
        if (encryptionParamSet != null) {
            // Skipped when null, so the output holds two or three identifiers.
            _totLen += encryptionParamSet.encode(_aBuf, true);
        }
        _totLen += digestParamSet.encode(_aBuf, true);
        _totLen += publicKeyParamSet.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

/*
 * Decodes and encodes the BER form of a basic OCSP response: an outer SEQUENCE holding the
 * response data, the signature algorithm, the signature and an optional explicitly tagged [0]
 * certificate list. Decode reads the fields in that fixed order, inside a context bounded by the
 * outer length, and fails on a missing required field or a field out of place. Encode writes the
 * fields in reverse and adds the SEQUENCE header last.
 */
package ru.ZalteVio.JCP.ASN.PKIXOCSP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

/**
 * BasicOCSPResponse ::= SEQUENCE { tbsResponseData, signatureAlgorithm, signature, certs [0] OPTIONAL }.
 * tbsResponseData is kept as its encoded bytes (what the signature covers), certs as its SEQUENCE OF.
 */
public class BasicOCSPResponse extends Asn1Type {

    public Asn1OpenType tbsResponseData;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;
    public Asn1OpenType certs;

    public BasicOCSPResponse() {
    }

    public void init() {
        tbsResponseData = null;
        signatureAlgorithm = null;
        signature = null;
        certs = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // With _expTag the outer SEQUENCE tag is read here and its length returned; without it the
        // caller has already read the tag and passes the length in.
        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Clears all four fields first, so an object decoded twice keeps nothing from the first
        // input, and an absent certs stays null.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            tbsResponseData = new Asn1OpenType();
            tbsResponseData.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            signatureAlgorithm = new AlgorithmIdentifier();
            signatureAlgorithm.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 3, _tlen, false)) {
            signature = new Asn1BitString();
            signature.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Context class, constructed, number 0 is the [0] wrapper; its absence is allowed and
        // leaves certs null.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            certs = new Asn1OpenType();
            certs.decode(_aBuf, true, _tlen.value);
        }

        // If bytes remain and the next tag belongs to a field already handled, an element is
        // repeated or misplaced; other tags are not rejected here.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x20, 16) || _tag.equals((short)0x00, (short)0x00, 3) || _tag.equals((short)0x80, (short)0x20, 0))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (certs != null) {
            _len = certs.encode(_aBuf, true);
            // Adds the [0] header around what certs wrote: for 300 bytes of content the header is
            // A0 82 01 2C, four bytes, so the running total grows by 304.
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }
        // The three required fields are written unconditionally, so they must be set before encode
        // is called.
        _totLen += signature.encode(_aBuf, true);
        _totLen += signatureAlgorithm.encode(_aBuf, true);
        _totLen += tbsResponseData.encode(_aBuf, true);

        // With _explicit false no SEQUENCE header is written, so an enclosing tag can stand in its
        // place.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

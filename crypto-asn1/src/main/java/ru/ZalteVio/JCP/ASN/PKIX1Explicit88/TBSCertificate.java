/*
 * Decodes and encodes the to-be-signed body of a certificate as a BER SEQUENCE of ten fields in
 * fixed order. decode walks them under one context that bounds the sequence: an optional version
 * in explicit [0], seven required fields checked in turn, then optional unique IDs in implicit [1]
 * and [2], and extensions in explicit [3]. encode writes the fields in reverse order, wrapping
 * tagged fields in their context headers after encoding their content, and adds the SEQUENCE
 * header when asked. Nested types such as Validity and SubjectPublicKeyInfo do their own decoding
 * and encoding.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * TBSCertificate (RFC 5280): version [0] EXPLICIT (null when absent, v1), serialNumber, signature,
 * issuer, validity, subject, subjectPublicKeyInfo, issuerUniqueID [1], subjectUniqueID [2], extensions [3].
 */
public class TBSCertificate extends Asn1Type {

    /**
     * Null means the [0] version field is absent, on decode and encode alike.
     */
    public Asn1Integer version;
    public Asn1BigInteger serialNumber;
    public AlgorithmIdentifier signature;
    public Name issuer;
    public Validity validity;
    public Name subject;
    public SubjectPublicKeyInfo subjectPublicKeyInfo;
    /**
     * Both unique IDs and the extensions are optional and null when absent. The other seven fields
     * must be set before encode.
     */
    public Asn1BitString issuerUniqueID;
    public Asn1BitString subjectUniqueID;
    public Extensions extensions;

    public TBSCertificate() {
    }

    public void init() {
        version = null;
        serialNumber = null;
        signature = null;
        issuer = null;
        validity = null;
        subject = null;
        subjectPublicKeyInfo = null;
        issuerUniqueID = null;
        subjectUniqueID = null;
        extensions = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Clearing first ensures that optional fields from an earlier decode of the same object do
        // not carry over.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // Explicit [0] is context class (0x80), constructed (0x20). The wrapper is matched here,
        // and the inner INTEGER still carries its own tag, hence decode with true.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            version = new Asn1Integer();
            version.decode(_aBuf, true, _tlen.value);
        }

        // serialNumber, signature, validity and subjectPublicKeyInfo are matched by tag here.
        // issuer and subject are only peeked, so Name reads its own tag.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 2, _tlen, false)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            signature = new AlgorithmIdentifier();
            signature.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // The expired test keeps the peek inside this sequence, so a body that ends early fails
        // with Asn1MissingRequiredException.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x20, 16))) {
            issuer = new Name();
            issuer.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Validity and both Names share SEQUENCE tag 16, so only their positions tell them apart.
        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            validity = new Validity();
            validity.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x20, 16))) {
            subject = new Name();
            subject.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            subjectPublicKeyInfo = new SubjectPublicKeyInfo();
            subjectPublicKeyInfo.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Implicit [1] is context primitive: its tag replaces the BIT STRING tag. The value is
        // therefore decoded with false and takes its length from _tlen.
        if (_bContext.matchElemTag((short)0x80, (short)0x00, 1, _tlen, true)) {
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(_aBuf, false, _tlen.value);
        }

        // [2] follows the same implicit pattern. Since both IDs are optional, a subjectUniqueID
        // can appear without an issuerUniqueID.
        if (_bContext.matchElemTag((short)0x80, (short)0x00, 2, _tlen, true)) {
            subjectUniqueID = new Asn1BitString();
            subjectUniqueID.decode(_aBuf, false, _tlen.value);
        }

        // The extensions use explicit [3], constructed, and the inner Extensions reads its own
        // tag.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 3, _tlen, true)) {
            extensions = new Extensions();
            extensions.decode(_aBuf, true, _tlen.value);
        }

        // A leftover element with any field tag is rejected as out of order. Tags not listed here
        // are not checked.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x00, (short)0x00, 2) || _tag.equals((short)0x00, (short)0x20, 16) || _tag.equals((short)0x80, (short)0x00, 1) || _tag.equals((short)0x80, (short)0x00, 2) || _tag.equals((short)0x80, (short)0x20, 3))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (extensions != null) {
            // The content is written first so its length is known for the [3] header. Example: 300
            // content bytes need a 4-byte header (the tag, 0x82, and two length bytes), adding
            // 304.
            _len = extensions.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 3, _len);
        }
        if (subjectUniqueID != null) {
            // Encoded with false, so no BIT STRING tag is written. The [2] primitive header then
            // takes its place, mirroring the implicit decode.
            _len = subjectUniqueID.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 2, _len);
        }
        if (issuerUniqueID != null) {
            _len = issuerUniqueID.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 1, _len);
        }
        // The seven required fields are written unconditionally, in reverse of their sequence
        // order.
        _totLen += subjectPublicKeyInfo.encode(_aBuf, true);
        _totLen += subject.encode(_aBuf, true);
        _totLen += validity.encode(_aBuf, true);
        _totLen += issuer.encode(_aBuf, true);
        _totLen += signature.encode(_aBuf, true);
        _totLen += serialNumber.encode(_aBuf, true);
        if (version != null) {
            // The inner INTEGER keeps its own tag and the [0] header goes around it. A version
            // value of 2 encodes as 3 bytes (02 01 02), so the field totals 5 (A0 03 plus those
            // 3).
            _len = version.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

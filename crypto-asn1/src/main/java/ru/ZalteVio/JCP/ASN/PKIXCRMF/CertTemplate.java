/*
 * Reads and writes a certificate template whose ten fields are all optional, each with a context
 * tag [0] to [9]. Most fields are implicitly tagged. decode passes false plus the length from the
 * context header, so the field type skips its own tag. encode writes the field without its tag and
 * wraps the content in the context tag. issuer [3] and subject [5] are explicit: the inner type
 * reads and writes its own tag inside the wrapper. decode accepts fields only in ascending tag
 * order.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Extensions;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Name;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;

/**
 * CertTemplate (RFC 4211): every field optional and tagged [0]..[9]; issuer and subject are Names
 * under explicit tags.
 */
public class CertTemplate extends Asn1Type {

    public Asn1Integer version;
    public Asn1BigInteger serialNumber;
    public AlgorithmIdentifier signingAlg;
    public Name issuer;
    public OptionalValidity validity;
    public Name subject;
    public SubjectPublicKeyInfo publicKey;
    public Asn1BitString issuerUID;
    public Asn1BitString subjectUID;
    public Extensions extensions;

    public CertTemplate() {
    }

    public void init() {
        version = null;
        serialNumber = null;
        signingAlg = null;
        issuer = null;
        validity = null;
        subject = null;
        publicKey = null;
        issuerUID = null;
        subjectUID = null;
        extensions = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // The context tag form follows the underlying type: primitive 0x00 for the INTEGER and BIT
        // STRING fields, constructed 0x20 for structured ones, so a field sent in the other form
        // is not matched here.
        if (_bContext.matchElemTag((short)0x80, (short)0x00, 0, _tlen, true)) {
            version = new Asn1Integer();
            // false tells the INTEGER its own tag was replaced; _tlen.value, taken from the [0]
            // header, is its content length.
            version.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x00, 1, _tlen, true)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 2, _tlen, true)) {
            signingAlg = new AlgorithmIdentifier();
            signingAlg.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 3, _tlen, true)) {
            issuer = new Name();
            // true here, unlike the implicit fields: inside the [3] wrapper the Name still carries
            // its own tag, which its decode reads and checks.
            issuer.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 4, _tlen, true)) {
            validity = new OptionalValidity();
            validity.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 5, _tlen, true)) {
            subject = new Name();
            subject.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 6, _tlen, true)) {
            publicKey = new SubjectPublicKeyInfo();
            publicKey.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x00, 7, _tlen, true)) {
            issuerUID = new Asn1BitString();
            issuerUID.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x00, 8, _tlen, true)) {
            subjectUID = new Asn1BitString();
            subjectUID.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 9, _tlen, true)) {
            extensions = new Extensions();
            extensions.decode(_aBuf, false, _tlen.value);
        }

        // Each field is tried once in ascending order, so one sent early is caught here. If [5]
        // arrives before [3], the [3] test fails, [4] fails, [5] is read, and the leftover [3]
        // then raises SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x00, 0) || _tag.equals((short)0x80, (short)0x00, 1) || _tag.equals((short)0x80, (short)0x20, 2) || _tag.equals((short)0x80, (short)0x20, 3) || _tag.equals((short)0x80, (short)0x20, 4) || _tag.equals((short)0x80, (short)0x20, 5) || _tag.equals((short)0x80, (short)0x20, 6) || _tag.equals((short)0x80, (short)0x00, 7) || _tag.equals((short)0x80, (short)0x00, 8) || _tag.equals((short)0x80, (short)0x20, 9))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (extensions != null) {
            // false drops the field's own tag, so _len is the content only, and the context tag
            // written next stands in its place.
            _len = extensions.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 9, _len);
        }
        if (subjectUID != null) {
            _len = subjectUID.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 8, _len);
        }
        if (issuerUID != null) {
            _len = issuerUID.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 7, _len);
        }
        if (publicKey != null) {
            _len = publicKey.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 6, _len);
        }
        if (subject != null) {
            // Names are written with their own tag, so the [5] wrapper's length covers the inner
            // tag, the inner length and the content.
            _len = subject.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 5, _len);
        }
        if (validity != null) {
            _len = validity.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 4, _len);
        }
        if (issuer != null) {
            _len = issuer.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 3, _len);
        }
        if (signingAlg != null) {
            _len = signingAlg.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
        }
        if (serialNumber != null) {
            _len = serialNumber.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 1, _len);
        }
        if (version != null) {
            // Worked size: version 2 gives one content byte from version.encode(false), and
            // encodeTagAndLength adds two bytes for the [0] tag and length, so _totLen grows by 3.
            _len = version.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 0, _len);
        }

        // An empty template still encodes: with every field null, _totLen is 0 and, with
        // _explicit, only a two-byte SEQUENCE header of length 0 is written.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

/*
 * Decodes and encodes the to-be-signed body of a revocation list as a BER SEQUENCE of seven
 * fields; four are optional and one is wrapped in context tag [0]. decode walks the fields in
 * order under one context that bounds the sequence. It tells the optional fields apart by the next
 * tag: an untagged INTEGER is the version, a second Time is nextUpdate, a SEQUENCE is the revoked
 * list, and [0] holds the extensions. encode writes the fields in reverse, skips null optional
 * fields, and adds the SEQUENCE header when asked.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * TBSCertList (RFC 5280): version, signature, issuer, thisUpdate, nextUpdate, revokedCertificates,
 * crlExtensions [0] EXPLICIT.
 */
public class TBSCertList extends Asn1Type {

    /**
     * version is optional, like nextUpdate, revokedCertificates and crlExtensions; null means
     * absent on both decode and encode. signature, issuer and thisUpdate must be set before
     * encode.
     */
    public Asn1Integer version;
    public AlgorithmIdentifier signature;
    public Name issuer;
    public Time thisUpdate;
    public Time nextUpdate;
    public _SeqOfTBSCertList_revokedCertificates_element revokedCertificates;
    public Extensions crlExtensions;

    public TBSCertList() {
    }

    public void init() {
        version = null;
        signature = null;
        issuer = null;
        thisUpdate = null;
        nextUpdate = null;
        revokedCertificates = null;
        crlExtensions = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        // Clearing first matters here: an optional field absent from this input would otherwise
        // keep its value from an earlier decode of the same object.
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // The version carries no context tag, so a leading INTEGER is taken as the version. If
        // there is none, the next element must be the signature.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 2, _tlen, false)) {
            version = new Asn1Integer();
            version.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            signature = new AlgorithmIdentifier();
            signature.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Name decodes its own tag, so the tag is only peeked. The expired test stops the peek
        // from reading past this sequence, turning a short input into
        // Asn1MissingRequiredException.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x20, 16))) {
            issuer = new Name();
            issuer.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Tags 23 (UTCTime) and 24 (GeneralizedTime) are the two Time alternatives; Time reads
        // whichever it finds.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x00, 23) || _tag.equals((short)0x00, (short)0x00, 24))) {
            thisUpdate = new Time();
            thisUpdate.decode(_aBuf, true, 0);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // A second Time directly after thisUpdate is nextUpdate. Any other tag here leaves
        // nextUpdate null and moves on.
        _tag = _bContext.expired() ? null : _aBuf.peekTag();
        if (_tag != null && (_tag.equals((short)0x00, (short)0x00, 23) || _tag.equals((short)0x00, (short)0x00, 24))) {
            nextUpdate = new Time();
            nextUpdate.decode(_aBuf, true, 0);
        }

        // A SEQUENCE here can only be the revoked list, because the earlier SEQUENCE-tagged fields
        // have already been consumed.
        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            revokedCertificates = new _SeqOfTBSCertList_revokedCertificates_element();
            revokedCertificates.decode(_aBuf, true, _tlen.value);
        }

        // Context-specific constructed [0] wraps the extensions explicitly. The outer tag is
        // matched here, and the inner decode reads the Extensions' own tag inside it.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            crlExtensions = new Extensions();
            crlExtensions.decode(_aBuf, true, _tlen.value);
        }

        // A leftover element that carries any field's tag means the fields came out of order, and
        // it is rejected. Unknown tags pass.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x00, 2) || _tag.equals((short)0x00, (short)0x20, 16) || _tag.equals((short)0x00, (short)0x00, 23) || _tag.equals((short)0x00, (short)0x00, 24) || _tag.equals((short)0x80, (short)0x20, 0))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (crlExtensions != null) {
            // The inner length must be known to write the [0] header around it. Example: 40 inner
            // bytes plus a 2-byte header add 42 to _totLen.
            _len = crlExtensions.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }
        if (revokedCertificates != null) {
            _totLen += revokedCertificates.encode(_aBuf, true);
        }
        if (nextUpdate != null) {
            _totLen += nextUpdate.encode(_aBuf, true);
        }
        _totLen += thisUpdate.encode(_aBuf, true);
        _totLen += issuer.encode(_aBuf, true);
        _totLen += signature.encode(_aBuf, true);
        // Version is written last because it comes first in the sequence. It is written bare, with
        // no context tag, matching decode.
        if (version != null) {
            _totLen += version.encode(_aBuf, true);
        }

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

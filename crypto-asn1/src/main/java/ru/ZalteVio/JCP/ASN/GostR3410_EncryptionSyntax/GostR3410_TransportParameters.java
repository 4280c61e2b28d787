/*
 * Reads and writes a BER SEQUENCE of three elements: a required OBJECT IDENTIFIER, an optional
 * public-key structure carried as constructed [0] implicit, and a required OCTET STRING. Decoding
 * takes them strictly in that order inside a context limited to the sequence length. Encoding
 * emits them last to first into a buffer that fills from its end, and the summed byte count
 * becomes the outer length. The nested SubjectPublicKeyInfo is read and written here without its
 * own tag.
 */
package ru.ZalteVio.JCP.ASN.GostR3410_EncryptionSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;

/**
 * GostR3410-TransportParameters ::= SEQUENCE { encryptionParamSet OBJECT IDENTIFIER,
 * ephemeralPublicKey [0] IMPLICIT SubjectPublicKeyInfo OPTIONAL, ukm OCTET STRING }.
 */
public class GostR3410_TransportParameters extends Asn1Type {

    /**
     * Required, matched as universal primitive tag 6.
     */
    public Asn1ObjectIdentifier encryptionParamSet;
    /**
     * Optional. It is null when the [0] element is absent and is left out of the output when null.
     */
    public SubjectPublicKeyInfo ephemeralPublicKey;
    /**
     * Required. It must come after the optional [0] element.
     */
    public Asn1OctetString ukm;

    public GostR3410_TransportParameters() {
    }

    public void init() {
        encryptionParamSet = null;
        ephemeralPublicKey = null;
        ukm = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 6, _tlen, false)) {
            encryptionParamSet = new Asn1ObjectIdentifier();
            encryptionParamSet.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // The tag is matched as constructed (0x20) because the implicit content is the body of
        // SubjectPublicKeyInfo's own sequence.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            ephemeralPublicKey = new SubjectPublicKeyInfo();
            ephemeralPublicKey.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x00, (short)0x00, 4, _tlen, false)) {
            ukm = new Asn1OctetString();
            ukm.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Example: elements ordered OID, ukm, [0] decode the OID, skip the optional check, take
        // ukm, then find [0] still pending and throw Asn1SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x00, 6) || _tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x00, (short)0x00, 4))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        _totLen += ukm.encode(_aBuf, true);
        if (ephemeralPublicKey != null) {
            _len = ephemeralPublicKey.encode(_aBuf, false);
            // Implicit tagging: encode(false) emits only SubjectPublicKeyInfo's content, and this
            // constructed [0] header takes the place of its SEQUENCE header.
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }
        // Written last so it lands first in the output; it must be non-null.
        _totLen += encryptionParamSet.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

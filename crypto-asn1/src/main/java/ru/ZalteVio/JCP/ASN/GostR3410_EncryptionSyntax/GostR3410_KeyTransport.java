/*
 * Wraps an encrypted session key and optional transport parameters as one BER SEQUENCE, handing
 * each part to its own type's decode and encode. The required first element is a universal
 * constructed SEQUENCE. The optional second element is a constructed [0] whose tag replaces the
 * parameters' own SEQUENCE tag.
 */
package ru.ZalteVio.JCP.ASN.GostR3410_EncryptionSyntax;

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

/**
 * GostR3410-KeyTransport ::= SEQUENCE { sessionEncryptedKey Gost28147-89-EncryptedKey,
 * transportParameters [0] IMPLICIT GostR3410-TransportParameters OPTIONAL }.
 */
public class GostR3410_KeyTransport extends Asn1Type {

    /**
     * Required. It is matched as a universal SEQUENCE tag (class 0, constructed 0x20, number 16)
     * and decoded by Gost28147_89_EncryptedKey, which reads that tag itself.
     */
    public Gost28147_89_EncryptedKey sessionEncryptedKey;
    public GostR3410_TransportParameters transportParameters;

    public GostR3410_KeyTransport() {
    }

    public void init() {
        sessionEncryptedKey = null;
        transportParameters = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x00, (short)0x20, 16, _tlen, false)) {
            sessionEncryptedKey = new Gost28147_89_EncryptedKey();
            sessionEncryptedKey.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // This match consumes the [0] header, so the nested decode is told not to expect a
        // SEQUENCE tag and receives the content length instead.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            transportParameters = new GostR3410_TransportParameters();
            transportParameters.decode(_aBuf, false, _tlen.value);
        }

        // A second SEQUENCE or [0] after the parsed fields means a duplicated or out-of-order
        // element and raises Asn1SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x00, (short)0x20, 16) || _tag.equals((short)0x80, (short)0x20, 0))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (transportParameters != null) {
            _len = transportParameters.encode(_aBuf, false);
            // The [0] header is written after its content because the buffer grows toward the
            // front, and its length argument must be the content length just returned.
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }
        // sessionEncryptedKey must be non-null here; it is written with its own SEQUENCE tag and
        // so lands first in the output.
        _totLen += sessionEncryptedKey.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

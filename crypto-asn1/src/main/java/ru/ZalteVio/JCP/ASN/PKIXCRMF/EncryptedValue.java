/*
 * Reads and writes an encrypted value: five optional, implicitly context-tagged fields [0] to [4],
 * followed by the required encrypted content as a universal BIT STRING. decode clears the fields
 * and tries each tag once in ascending order, with the length taken from the context header. It
 * requires the bit string last. encode writes the bit string first, then the present optional
 * fields from [4] down to [0], each wrapped in its context tag. Only encValue is needed for a
 * valid value.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

/**
 * EncryptedValue (RFC 4211): intendedAlg [0], symmAlg [1], encSymmKey [2], keyAlg [3],
 * valueHint [4], all IMPLICIT and OPTIONAL, then encValue.
 */
public class EncryptedValue extends Asn1Type {

    public AlgorithmIdentifier intendedAlg;
    public AlgorithmIdentifier symmAlg;
    public Asn1BitString encSymmKey;
    public AlgorithmIdentifier keyAlg;
    public Asn1OctetString valueHint;
    public Asn1BitString encValue;

    public EncryptedValue() {
    }

    public void init() {
        intendedAlg = null;
        symmAlg = null;
        encSymmKey = null;
        keyAlg = null;
        valueHint = null;
        encValue = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // The three algorithm identifiers are matched with constructed tags, and the key and hint
        // with primitive ones, following their underlying types; false lets each type use the
        // context header's length in place of its own header.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            intendedAlg = new AlgorithmIdentifier();
            intendedAlg.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            symmAlg = new AlgorithmIdentifier();
            symmAlg.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x00, 2, _tlen, true)) {
            encSymmKey = new Asn1BitString();
            encSymmKey.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 3, _tlen, true)) {
            keyAlg = new AlgorithmIdentifier();
            keyAlg.decode(_aBuf, false, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x00, 4, _tlen, true)) {
            valueHint = new Asn1OctetString();
            valueHint.decode(_aBuf, false, _tlen.value);
        }

        // encValue keeps its universal BIT STRING tag, so true is passed; content with only
        // optional fields and no bit string is refused as missing.
        if (_bContext.matchElemTag((short)0x00, (short)0x00, 3, _tlen, false)) {
            encValue = new Asn1BitString();
            encValue.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            // Any known tag left over means a repeat or a wrong order. For example, with keyAlg
            // [3] placed after encValue, the [3] test sees the bit string, encValue is read, and
            // the leftover [3] raises SeqOrderException.
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x20, 1) || _tag.equals((short)0x80, (short)0x00, 2) || _tag.equals((short)0x80, (short)0x20, 3) || _tag.equals((short)0x80, (short)0x00, 4) || _tag.equals((short)0x00, (short)0x00, 3))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        _totLen += encValue.encode(_aBuf, true);
        // encValue was written above without a null check, so it must be set before encode; the
        // optional fields follow from [4] down to [0].
        if (valueHint != null) {
            _len = valueHint.encode(_aBuf, false);
            // The primitive [4] header here and the constructed ones for the algorithm fields must
            // agree with the forms decode matches, or the value will not read back.
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 4, _len);
        }
        if (keyAlg != null) {
            _len = keyAlg.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 3, _len);
        }
        if (encSymmKey != null) {
            _len = encSymmKey.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 2, _len);
        }
        if (symmAlg != null) {
            _len = symmAlg.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        }
        if (intendedAlg != null) {
            _len = intendedAlg.encode(_aBuf, false);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
        }

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

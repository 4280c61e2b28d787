/*
 * Maps a pair of PrintableStrings, type and value, as one SEQUENCE to and from BER. It enforces a
 * length of 1 to 32768 characters on each. The sized check runs right after each field is decoded
 * and before each field is encoded. This class has no table lookup, and decode ends once both
 * strings are read.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class BuiltInDomainDefinedAttribute extends Asn1Type {

    public Asn1PrintableString type;
    public Asn1PrintableString value;

    public BuiltInDomainDefinedAttribute() {
    }

    public BuiltInDomainDefinedAttribute(Asn1PrintableString type,
                                         Asn1PrintableString value) {
        this.type = type;
        this.value = value;
    }

    public BuiltInDomainDefinedAttribute(String typeVal,
                                         String value) {
        this.type = new Asn1PrintableString(typeVal);
        this.value = new Asn1PrintableString(value);
    }

    public void init() {
        type = null;
        value = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf,
                _totLen);

        IntHolder _tlen = new IntHolder();

        // Both fields use universal tag 19, PrintableString, so the tag alone says nothing about
        // which field is which. Position decides.
        if (!_bContext.matchElemTag((short) 0x00, (short) 0x00, 0x13, _tlen,
                                    false))
            throw new Asn1MissingRequiredException(_aBuf);

        type = new Asn1PrintableString();
        type.decode(_aBuf, true, _tlen.value);
        // Rejects an empty string or one longer than 32768 as soon as it is decoded, before the
        // second field is read.
        if ((type.getLength() < 1) || (type.getLength() > 32768))
            throw new Asn1ConsVioException("type.getLength()",
                                           type.getLength());

        if (!_bContext.matchElemTag((short) 0x00, (short) 0x00, 0x13, _tlen,
                                    false))
            throw new Asn1MissingRequiredException(_aBuf);

        value = new Asn1PrintableString();
        value.decode(_aBuf, true, _tlen.value);
        if ((value.getLength() < 1) || (value.getLength() > 32768))
            throw new Asn1ConsVioException("value.getLength()",
                                           value.getLength());

        if (!_bContext.expired()) {
            Asn1Tag _curTag = _aBuf.peekTag();
            // A third PrintableString inside the SEQUENCE is an ordering error. Trailing elements
            // with any other tag pass this check.
            if (_curTag.equals((short) 0x00, (short) 0x00, 0x13))
                throw new Asn1SeqOrderException();
        }

    }

    /**
     * The value is validated and written before the type because the buffer fills backward. An
     * out-of-range type therefore throws only after the value bytes are already in the buffer.
     */
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        if ((value.getLength() < 1) || (value.getLength() > 32768))
            throw new Asn1ConsVioException("value.getLength()",
                                           value.getLength());

        _totLen += value.encode(_aBuf, true);

        if ((type.getLength() < 1) || (type.getLength() > 32768))
            throw new Asn1ConsVioException("type.getLength()",
                                           type.getLength());

        _totLen += type.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}

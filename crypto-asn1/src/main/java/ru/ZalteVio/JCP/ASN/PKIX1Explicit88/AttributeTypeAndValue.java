/*
 * Maps a type OID paired with a single value, as one SEQUENCE, to and from BER. decode requires
 * both elements, keeps the value as raw open-type bytes, then calls checkTC(true). checkTC looks
 * the OID up in _PKIX1Explicit88Values.SupportedAttributes and re-decodes the value into the
 * matching entry's type. encode calls checkTC(false), which only does the lookup, and then writes
 * value and type into a back-filled buffer.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class AttributeTypeAndValue extends Asn1Type {

    public Asn1ObjectIdentifier type;
    /**
     * Holds raw open-type bytes until checkTC swaps in a typed object, and stays raw when the type
     * is not in the table.
     */
    public Asn1Type value;

    public AttributeTypeAndValue() {
    }

    public AttributeTypeAndValue(Asn1ObjectIdentifier type,
                                 Asn1OpenType value) {
        this.type = type;
        this.value = value;
    }

    public AttributeTypeAndValue(int[] typeVal,
                                 Asn1Type value) {
        this.type = new Asn1ObjectIdentifier(typeVal);
        this.value = value;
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

        if (!_bContext.matchElemTag((short) 0x00, (short) 0x00, 0x06, _tlen,
                                    false))
            throw new Asn1MissingRequiredException(_aBuf);

        type = new Asn1ObjectIdentifier();
        type.decode(_aBuf, true, _tlen.value);

        // Unlike parameters in AlgorithmIdentifier, the value is required, so a SEQUENCE holding
        // only the OID throws.
        if (_bContext.expired())
            throw new Asn1MissingRequiredException(_aBuf);

        // The next element is read whole, whatever its tag.
        value = new Asn1OpenType();
        value.decode(_aBuf, true, 0);

        if (!_bContext.expired()) {
            Asn1Tag _curTag = _aBuf.peekTag();
            // A second OID after the value raises an ordering error. Any other trailing element is
            // left unread by this check.
            if (_curTag.equals((short) 0x00, (short) 0x00, 0x06))
                throw new Asn1SeqOrderException();
        }

        checkTC(true);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        checkTC(false);

        int _totLen = 0;

        // Written first because the buffer is filled from the back, so in the output the OID comes
        // before the value.
        _totLen += value.encode(_aBuf, true);
        _totLen += type.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

    public void checkTC(boolean toObj) throws Asn1Exception {
        ATTRIBUTE_CLASS attr = null;
        for (int i = 0; i < _PKIX1Explicit88Values.SupportedAttributes.length; i++) {
            if (_PKIX1Explicit88Values.SupportedAttributes[i].id.equals(type)) {
                attr = _PKIX1Explicit88Values.SupportedAttributes[i];
                break;
            }
        }

        if (attr == null)
            return;

        // Re-decodes the open type's bytes into a new instance of the table prototype's class. A
        // failure, including a value that is not an Asn1OpenType, is rethrown as an Asn1Exception.
        if (toObj) {
            try {
                Asn1BerDecodeBuffer _bBuf =
                    new Asn1BerDecodeBuffer(((Asn1OpenType)value).value);
                value = (Asn1Type) attr.Type.getClass().newInstance();
                value.decode(_bBuf, true, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new Asn1Exception("table constraint: value decode failed");
            }
        }
    }

}

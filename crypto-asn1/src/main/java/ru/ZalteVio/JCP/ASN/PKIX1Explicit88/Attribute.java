/*
 * Maps an attribute, a SEQUENCE of a type OID and a SET of values, to and from BER. decode reads
 * the OID, then hands the SET to Attribute_values, which leaves each value as raw open-type bytes.
 * It then calls checkTC(true), which finds the OID in _PKIX1Explicit88Values.SupportedAttributes
 * and re-decodes every value into that entry's type. encode writes values and then type into a
 * back-filled buffer.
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

public class Attribute extends Asn1Type {

    public Asn1ObjectIdentifier type;
    public Attribute_values values;

    public Attribute() {
    }

    public Attribute(Asn1ObjectIdentifier type,
                     Attribute_values values) {
        this.type = type;
        this.values = values;
    }

    public Attribute(int[] typeVal,
                     Attribute_values values) {
        this.type = new Asn1ObjectIdentifier(typeVal);
        this.values = values;
    }

    public void init() {
        type = null;
        values = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf,
                _totLen);

        IntHolder _tlen = new IntHolder();

        // The type must come first as universal tag 6 (OBJECT IDENTIFIER).
        if (!_bContext.matchElemTag((short) 0x00, (short) 0x00, 0x06, _tlen,
                                    false))
            throw new Asn1MissingRequiredException(_aBuf);

        type = new Asn1ObjectIdentifier();
        type.decode(_aBuf, true, _tlen.value);

        // The tag check is universal class, constructed (0x20), number 17, which is a SET. A
        // missing SET throws even when the type was read.
        if (!_bContext.matchElemTag((short) 0x00, (short) 0x20, 0x11, _tlen,
                                    false))
            throw new Asn1MissingRequiredException(_aBuf);

        values = new Attribute_values();
        values.decode(_aBuf, true, _tlen.value);

        if (!_bContext.expired()) {
            Asn1Tag _curTag = _aBuf.peekTag();
            // Leftover content that starts with either field's tag means the fields were out of
            // order or repeated. Other leftover tags are not checked here.
            if (_curTag.equals((short) 0x00, (short) 0x00, 0x06)
                || _curTag.equals((short) 0x00, (short) 0x20, 0x11))
                throw new Asn1SeqOrderException();
        }

        checkTC(true);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        checkTC(false);
        int _totLen = 0;

        // The buffer fills backward, so the SET is written before the OID to end up second.
        _totLen += values.encode(_aBuf, true);
        _totLen += type.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

    /**
     * Lookup is a linear scan taking the first match on type. Unknown types keep their values as
     * open types.
     */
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

        // The decoded values are built in a separate array and assigned only after every element
        // succeeds, so one bad element leaves values.elements unchanged. Each raw TLV gets its own
        // decode buffer and a new instance of the class of attr.Type.
        if (toObj) {
            try {
                Asn1Type res[] = new Asn1Type[values.elements.length];
                for (int i = 0; i < values.elements.length; i++) {
                    Asn1BerDecodeBuffer _bBuf =
                        new Asn1BerDecodeBuffer(((Asn1OpenType)values.elements[i]).value);
                    res[i] = (Asn1Type) attr.Type.getClass().newInstance();
                    res[i].decode(_bBuf, true, 0);
                }
                values.elements = res;
            } catch (Exception e) {
                e.printStackTrace();
                throw new Asn1Exception("table constraint: element decode failed");
            }
        }
    }

}

/*
 * Holds a set of attribute type-and-value pairs and converts it to and from BER, writing the set
 * in DER order. decode reads elements until the SET's content length is used up and stores them as
 * an array. encode first encodes each element into a scratch DER buffer, sorts those encodings,
 * then copies them into the caller's buffer.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * RelativeDistinguishedName ::= SET SIZE (1..MAX) OF AttributeTypeAndValue,
 * written in DER order.
 */
public class RelativeDistinguishedName extends Asn1Type {

    /**
     * After decode, the array order follows the input. In the output, the elements are always
     * sorted by their encoding, whatever the array order.
     */
    public AttributeTypeAndValue[] elements;

    public RelativeDistinguishedName() {
        elements = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SET) : _expTagLen;
        LinkedList<AttributeTypeAndValue> _list = new LinkedList<>();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        // Each element reads its own SEQUENCE tag, hence true and a length of 0. An empty SET ends
        // the loop at once and leaves a zero-length array.
        while (!_bContext.expired()) {
            AttributeTypeAndValue _e = new AttributeTypeAndValue();
            _e.decode(_aBuf, true, 0);
            _list.add(_e);
        }

        elements = new AttributeTypeAndValue[_list.size()];
        _list.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // DER: the elements go out sorted by their encodings.
        Asn1DerEncodeBuffer _buf = new Asn1DerEncodeBuffer();
        Asn1OctetString[] _enc = new Asn1OctetString[elements.length];
        for (int i = 0; i < elements.length; i++) {
            // _totLen sums the full element encodings, which are exactly the bytes copied out
            // later, so it equals the SET content length.
            _totLen += elements[i].encode(_buf, true);
            _enc[i] = new Asn1OctetString(_buf.getMsgCopy());
            // The reset makes sure the next copy holds only the next element's bytes.
            _buf.reset();
        }
        Arrays.sort(_enc);

        // Copied with false, so only the raw encoding bytes go out, with no OCTET STRING header.
        // Walking from the largest back to the smallest leaves the smallest first, since the
        // buffer fills from the end.
        for (int i = elements.length - 1; i >= 0; i--)
            _enc[i].encode(_aBuf, false);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SET, _totLen);

        return _totLen;
    }

}

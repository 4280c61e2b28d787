/*
 * Holds the non-empty SET OF values that belongs to an Attribute. decode reads each element as an
 * opaque open type. encode produces DER ordering by encoding each element on its own, sorting
 * those byte strings, and writing them in sorted order. Attribute.checkTC may replace elements
 * with typed objects after decoding.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class Attribute_values extends Asn1Type {

    /**
     * After decode the array's runtime type is Asn1OpenType[]. It can hold typed values only when
     * it is replaced with a new array, as Attribute.checkTC does.
     */
    public Asn1Type[] elements;

    public Attribute_values() {
        elements = null;
    }

    public Attribute_values(int elementsNum) {
        elements = new Asn1Type[elementsNum];
    }

    public Attribute_values(Asn1Type[] _elements) {
        elements = _elements;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SET) : _expTagLen;

        LinkedList _vList = new LinkedList();

        Asn1BerDecodeContext _ctx = new Asn1BerDecodeContext(_aBuf, _totLen);

        // Reads one TLV per pass until the SET's length is used up, without checking tags.
        while (!_ctx.expired()) {
            Asn1OpenType _tmp = new Asn1OpenType();
            _tmp.decode(_aBuf, true, 0);
            _vList.add(_tmp);
        }

        elements = new Asn1OpenType[_vList.size()];
        _vList.toArray(elements);

        // The size rule (at least one element) is checked only after all content is read, so an
        // empty SET throws rather than decoding to an empty array.
        if (elements.length < 1)
            throw new Asn1ConsVioException("elements.length", elements.length);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        if (elements.length < 1)
            throw new Asn1ConsVioException("elements.length", elements.length);

        int _totLen = 0;
        // A separate DER buffer is reset after each element, so every snapshot holds exactly one
        // element's encoding.
        Asn1BerEncodeBuffer _bBuf = new Asn1DerEncodeBuffer();
        Asn1OctetString _os[] = new Asn1OctetString[elements.length];

        // SET OF elements are DER-sorted by their encodings
        for (int i = elements.length - 1; i >= 0; i--) {
            _totLen += elements[i].encode(_bBuf, true);
            _os[i] = new Asn1OctetString(_bBuf.getMsgCopy());
            _bBuf.reset();
        }

        // Sorts the snapshots by Asn1OctetString's natural ordering.
        Arrays.sort(_os);

        // Walking the sorted array from last to first into the back-filled buffer leaves the
        // smallest encoding first in the output. The false argument writes the stored bytes with
        // no OCTET STRING tag around them.
        for (int i = elements.length - 1; i >= 0; i--) {
            _os[i].encode(_aBuf, false);
        }

        // _totLen was summed from the per-element encodes, which equals the bytes copied above, so
        // the SET header length matches the content.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SET, _totLen);

        return _totLen;

    }

}

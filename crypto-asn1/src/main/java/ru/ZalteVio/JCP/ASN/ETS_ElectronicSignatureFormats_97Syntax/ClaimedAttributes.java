/*
 * Holds a SEQUENCE OF Attribute as an array with BER decode and encode. Decoding collects
 * Attribute elements until the enclosing length runs out and copies them into a new array.
 * Encoding goes from the last element to the first and then prepends the SEQUENCE tag and length,
 * which gives output in array order.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Attribute;

/**
 * java class for ClaimedAttributes, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class ClaimedAttributes extends Asn1Type {

    /**
     * constructor
     */
    public ClaimedAttributes () {
        this.elements = null;
    }
    /**
     * constructor
     */
    public ClaimedAttributes (int n) {
        // The n slots start null and must all be set before encode, which encodes every element.
        this.elements = new Attribute[n];
    }
    /**
     * constructor
     */
    public ClaimedAttributes (Attribute[] value) {
        this.elements = value;
    }

    /**
     * decode type.
     */
    public void decode(Asn1BerDecodeBuffer _db, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        int content_len = explicit ?
                matchTag (_db, Asn1Tag.SEQUENCE) : implicitLen;
        java.util.LinkedList _list = new java.util.LinkedList();
        Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_db, content_len);

        // Reading stops when the content length is used up; an empty SEQUENCE gives a zero-length
        // array.
        while (! _dc.expired()) {
            Attribute _c = new Attribute();
            // Every Attribute matches its own tag, so explicit is true and the implicit length 0
            // is not used.
            _c.decode(_db, true, 0);
            _list.add(_c);
        }
        elements = new Attribute[_list.size()];
        _list.toArray(elements);
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // Reverse iteration pairs with the header being added last: with elements of 8 and 12
        // bytes the content is 20 bytes, and a 2-byte header makes the returned size 22.
        for (int i = elements.length - 1; i >= 0; i--)
                _size += elements[i].encode(_b, true);
        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public Attribute[] elements;

}

/*
 * Holds a SEQUENCE OF Certificate as a plain array and converts it to and from BER. Decoding reads
 * Certificate elements until the enclosing length is used up, then copies them into a new array.
 * Encoding walks the array from last to first and adds the SEQUENCE header after the content, so
 * the elements come out in array order.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Certificate;

/**
 * java class for CertificateValues, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CertificateValues extends Asn1Type {

    /**
     * constructor
     */
    public CertificateValues () {
        this.elements = null;
    }
    /**
     * constructor
     */
    public CertificateValues (int n) {
        // Creates n null slots; encode calls encode on every element, so each slot must be filled
        // first.
        this.elements = new Certificate[n];
    }
    /**
     * constructor
     */
    public CertificateValues (Certificate[] value) {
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

        // The context tracks the content length, so the loop ends exactly at the end of this
        // SEQUENCE; empty content yields a zero-length array, not null.
        while (! _dc.expired()) {
            Certificate _c = new Certificate();
            // Each Certificate reads its own tag and length, hence explicit true and 0 as the
            // unused implicit length.
            _c.decode(_db, true, 0);
            _list.add(_c);
        }
        elements = new Certificate[_list.size()];
        _list.toArray(elements);
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // The header is written after its content, so the buffer fills back to front; iterating
        // from the end leaves elements[0] first in the output.
        for (int i = elements.length - 1; i >= 0; i--)
                _size += elements[i].encode(_b, true);
        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public Certificate[] elements;

}

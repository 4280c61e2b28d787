/*
 * Holds a SEQUENCE OF CrlOcspRef as an array and converts it to and from BER. Decoding keeps
 * reading CrlOcspRef elements while content remains, then copies them into a new array. Encoding
 * handles the elements from last to first and adds the SEQUENCE tag and length once the content
 * size is known, yielding array order in the output.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * java class for CompleteRevocationRefs, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CompleteRevocationRefs extends Asn1Type {

    /**
     * constructor
     */
    public CompleteRevocationRefs () {
        this.elements = null;
    }
    /**
     * constructor
     */
    public CompleteRevocationRefs (int n) {
        // The n entries start null and need values before encode, which encodes each entry.
        this.elements = new CrlOcspRef[n];
    }
    /**
     * constructor
     */
    public CompleteRevocationRefs (CrlOcspRef[] value) {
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

        // Reading stops at the end of the content length; an empty SEQUENCE leaves a zero-length
        // array.
        while (! _dc.expired()) {
            CrlOcspRef _c = new CrlOcspRef();
            // CrlOcspRef reads its own tag, hence explicit true and an implicit length of 0.
            _c.decode(_db, true, 0);
            _list.add(_c);
        }
        elements = new CrlOcspRef[_list.size()];
        _list.toArray(elements);
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // Reverse iteration with the header written last keeps elements[0] first; e.g. 25 and 40
        // content bytes sum to 65, plus a 2-byte header gives 67.
        for (int i = elements.length - 1; i >= 0; i--)
                _size += elements[i].encode(_b, true);
        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public CrlOcspRef[] elements;

}

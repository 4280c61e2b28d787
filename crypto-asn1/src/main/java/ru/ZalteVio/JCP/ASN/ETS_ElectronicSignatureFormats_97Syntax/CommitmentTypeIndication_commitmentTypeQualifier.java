/*
 * Holds a non-empty SEQUENCE OF CommitmentTypeQualifier as an array and converts it to and from
 * BER. Decoding gathers elements until the enclosing length runs out, then enforces at least one.
 * Encoding checks the same lower bound before writing anything, walks the array backwards and
 * finishes with the SEQUENCE header.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * java class for CommitmentTypeIndication_commitmentTypeQualifier, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CommitmentTypeIndication_commitmentTypeQualifier extends Asn1Type {

    /**
     * constructor
     */
    public CommitmentTypeIndication_commitmentTypeQualifier () {
        this.elements = null;
    }
    /**
     * constructor
     */
    public CommitmentTypeIndication_commitmentTypeQualifier (int n) {
        // The n slots start null and must be filled before encode; n of 0 builds an array that
        // encode rejects.
        this.elements = new CommitmentTypeQualifier[n];
    }
    /**
     * constructor
     */
    public CommitmentTypeIndication_commitmentTypeQualifier (CommitmentTypeQualifier[] value) {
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

        // The loop ends where the content length ends, so only elements of this SEQUENCE are read.
        while (! _dc.expired()) {
            CommitmentTypeQualifier _c = new CommitmentTypeQualifier();
            _c.decode(_db, true, 0);
            _list.add(_c);
        }
        elements = new CommitmentTypeQualifier[_list.size()];
        _list.toArray(elements);
        // The size rule is checked only after every element is read, so an empty SEQUENCE is
        // consumed fully and then fails with Asn1ConsVioException carrying the length 0.
        if (elements.length < 1)
            throw new Asn1ConsVioException("elements.length", elements.length);
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // The check runs before any bytes are added, so a zero-length array fails without writing
        // into the buffer.
        if (!(elements.length >= 1))
            throw new Asn1ConsVioException("elements.length", elements.length);
        // Backwards iteration plus header-last leaves elements[0] first; e.g. qualifiers of 9 and
        // 14 bytes give 23 content bytes plus a 2-byte header, returning 25.
        for (int i = elements.length - 1; i >= 0; i--)
                _size += elements[i].encode(_b, true);
        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public CommitmentTypeQualifier[] elements;

}

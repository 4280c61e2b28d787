/*
 * _itEncKeyPairTypes_Type is a SEQUENCE OF AlgorithmIdentifier with no minimum size. decode
 * matches the SEQUENCE header when tagged; otherwise it relies on the length the caller passes. It
 * then reads AlgorithmIdentifier elements until that content length is consumed and stores them in
 * wire order. encode writes the elements in reverse into the back-filled buffer, then adds the
 * SEQUENCE header when tagged.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class _itEncKeyPairTypes_Type extends Asn1Type {

    public AlgorithmIdentifier[] elements;


    public _itEncKeyPairTypes_Type () {
        elements = null;
    }

    public _itEncKeyPairTypes_Type (int n) {
        elements = new AlgorithmIdentifier[n];
    }

    public _itEncKeyPairTypes_Type (AlgorithmIdentifier[] value) {
        this.elements = value;
    }

    /**
     * Decode _itEncKeyPairTypes_Type (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // Untagged, _len from the caller bounds the content. Tagged, the length comes from the
        // SEQUENCE header just read.
        if (_tagged) { _len = matchTag(_bd, Asn1Tag.SEQUENCE); }
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        // Each AlgorithmIdentifier is decoded with its own tag. Zero-length content gives an empty
        // array without error.
        while (! _ctxt1.expired())
        {
            AlgorithmIdentifier _e0 = new AlgorithmIdentifier ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        // The list is turned into an array sized to the number of elements actually decoded.
        elements = new AlgorithmIdentifier[_list.size()];
        _list.toArray (elements);
    }

    /**
     * Encode _itEncKeyPairTypes_Type (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // elements must be non-null. Walking backward keeps elements[0] first, because the buffer
        // is filled from its end.
        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        // Example: one 13-byte AlgorithmIdentifier returns 13 untagged, or 15 tagged with header
        // 30 0D.
        if (_tagged) {
            _valueLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SEQUENCE,
                            _valueLen);
        }

        return _valueLen;
    }

}

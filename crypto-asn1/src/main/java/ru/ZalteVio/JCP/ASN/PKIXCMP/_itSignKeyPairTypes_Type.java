/*
 * _itSignKeyPairTypes_Type is a SEQUENCE OF AlgorithmIdentifier with no size limit. decode reads
 * the SEQUENCE header when tagged, or uses the caller-supplied length, and decodes
 * AlgorithmIdentifier entries until the content is consumed. encode emits the entries
 * last-to-first into the back-filled buffer so they appear in array order, and prepends the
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

public class _itSignKeyPairTypes_Type extends Asn1Type {

    public AlgorithmIdentifier[] elements;


    public _itSignKeyPairTypes_Type () {
        elements = null;
    }

    public _itSignKeyPairTypes_Type (int n) {
        elements = new AlgorithmIdentifier[n];
    }

    public _itSignKeyPairTypes_Type (AlgorithmIdentifier[] value) {
        this.elements = value;
    }

    /**
     * Decode _itSignKeyPairTypes_Type (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // When tagged, the length in the SEQUENCE header replaces the caller's _len. Untagged, the
        // caller's value is trusted as is.
        if (_tagged) { _len = matchTag(_bd, Asn1Tag.SEQUENCE); }
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        // The loop stops once exactly the content length has been consumed. Entries are kept in
        // the order they appear.
        while (! _ctxt1.expired())
        {
            AlgorithmIdentifier _e0 = new AlgorithmIdentifier ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        // An empty SEQUENCE yields a zero-length array, since no minimum is enforced.
        elements = new AlgorithmIdentifier[_list.size()];
        _list.toArray (elements);
    }

    /**
     * Encode _itSignKeyPairTypes_Type (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // Each entry's encode includes its own header, and the returned lengths accumulate into
        // the content length.
        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        // Example: entries of 8 and 10 bytes give 18 bytes of content. Tagged, 30 12 raises the
        // return to 20; untagged, it stays 18.
        if (_tagged) {
            _valueLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SEQUENCE,
                            _valueLen);
        }

        return _valueLen;
    }
}

/*
 * RevRepContent_revCerts is a SEQUENCE OF CertId with at least one element, carried inside the
 * explicit context tag [0]. decode peels off [0] only when tagged, always requires the inner
 * SEQUENCE header, and decodes CertId elements until that length is spent. encode checks the
 * minimum size, writes the elements in reverse into the back-filled buffer, and adds the SEQUENCE
 * header, then the [0] header when tagged.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIXCRMF.CertId;

public class RevRepContent_revCerts extends Asn1Type {


    /**
     * Context-specific, constructed, number 0. This is the [0] tag that RevRepContent matches for
     * its optional revCerts field.
     */
    public static final Asn1Tag TAG = new Asn1Tag (
            (short)128,
            (short)32,
            (int)0
    );


    public CertId[] elements;


    public RevRepContent_revCerts () {
        elements = null;
    }

    public RevRepContent_revCerts (int n) {
        elements = new CertId[n];
    }

    public RevRepContent_revCerts (CertId[] value) {
        this.elements = value;
    }

    /**
     * Decode RevRepContentrevCerts (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // When untagged, _len is overwritten by the SEQUENCE header that comes next, so the
        // caller's length is never used.
        if (_tagged) { _len = matchTag(_bd, TAG); }
        _len = matchTag(_bd, Asn1Tag.SEQUENCE);

        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        // Each CertId reads its own tag and length, so the loop stops once the SEQUENCE content
        // length is consumed.
        while (! _ctxt1.expired())
        {
            CertId _e0 = new CertId ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        elements = new CertId[_list.size()];
        _list.toArray (elements);

        // Zero elements is a constraint violation and raises an exception carrying the actual
        // count.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException
                    (
                            "elements.length", elements.length);
        }
    }

    /**
     * Encode RevRepContentrevCerts (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // elements must be non-null and hold at least one entry. Otherwise nothing is encoded.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException
                    (
                            "elements.length", elements.length);
        }

        // Iterating from the last index down keeps element 0 first in the output, because the
        // buffer is written from the back.
        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        _valueLen +=
                _be.encodeTagAndLength(
                        Asn1Tag.SEQUENCE,
                        _valueLen);

        // Example: two CertIds of 20 bytes each are 40 bytes of content. 30 28 brings that to 42,
        // and A0 2A brings it to 44.
        if (_tagged) {
            _valueLen += _be.encodeTagAndLength(TAG, _valueLen);
        }

        return _valueLen;
    }

}

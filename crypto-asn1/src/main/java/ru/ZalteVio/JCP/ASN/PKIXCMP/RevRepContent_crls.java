/*
 * RevRepContent_crls is a non-empty SEQUENCE OF CertificateList, held as an array and carried
 * under the explicit tag [1]. decode strips the [1] wrapper when tagged, then always reads a
 * SEQUENCE header and decodes elements until its length is used up. encode writes the elements
 * last-to-first into the back-filled buffer, then adds the SEQUENCE header, then the [1] header
 * when tagged.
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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.CertificateList;

public class RevRepContent_crls extends Asn1Type {


    /**
     * Context-specific, constructed, number 1. This is the [1] wrapper that RevRepContent looks
     * for before it hands off here.
     */
    public static final Asn1Tag TAG = new Asn1Tag (
            (short)128,
            (short)32,
            (int)1
    );


    public CertificateList[] elements;


    public RevRepContent_crls () {
        elements = null;
    }

    public RevRepContent_crls (int n) {
        elements = new CertificateList[n];
    }

    public RevRepContent_crls (CertificateList[] value) {
        this.elements = value;
    }

    /**
     * Decode RevRepContentcrls (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // The tag is explicit, so there are two headers. The outer [1] is matched only when
        // tagged, but the inner SEQUENCE header is always required, and its length bounds the
        // element loop.
        if (_tagged) { _len = matchTag(_bd, TAG); }
        _len = matchTag(_bd, Asn1Tag.SEQUENCE);

        // Elements are collected in a list because their count is not known until the content runs
        // out.
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        while (! _ctxt1.expired())
        {
            CertificateList _e0 = new CertificateList ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        elements = new CertificateList[_list.size()];
        _list.toArray (elements);

        // An empty list decodes without error here, then fails this check. A count of zero is
        // rejected after parsing.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException
                    (
                            "elements.length", elements.length);
        }
    }

    /**
     * Encode RevRepContentcrls (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // The size rule is checked before anything is written, so a failing call adds no bytes.
        // elements must be non-null.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException
                    (
                            "elements.length", elements.length);
        }

        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        // Example: three lists of 100 bytes each make 300 bytes of content. That needs the
        // long-form length 82 01 2C, so the SEQUENCE header adds 4 bytes and the total is 304.
        _valueLen +=
                _be.encodeTagAndLength(
                        Asn1Tag.SEQUENCE,
                        _valueLen);

        if (_tagged) {
            // The [1] header wraps the whole SEQUENCE, including its own header. 304 bytes of
            // SEQUENCE becomes 308 with A1 82 01 30.
            _valueLen += _be.encodeTagAndLength(TAG, _valueLen);
        }

        return _valueLen;
    }

}
